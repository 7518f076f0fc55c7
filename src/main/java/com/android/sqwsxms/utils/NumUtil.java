package com.android.sqwsxms.utils;

/**
 * 数字判断
 */
public class NumUtil {

    /**
     * 是否为整数，如 "12"
     */
    public static boolean isNum(String str) {
        return str != null && str.matches("^-?\\d+$");
    }

    /**
     * 是否为数字(整数或小数)，如 "12"、"36.5"
     */
    public static boolean isNumber(String str) {
        return str != null && str.matches("^-?\\d+(\\.\\d+)?$");
    }
}
