/*
 * Two emptiness checks: isEmpty tests length only, and isNullOrEmpty trims the toString form of
 * any object.
 */
package com.android.sqwsxms.sdk;

/**
 * 字符串判空
 */
public class StringUtils {

    /**
     * null 或 ""
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null，或者字符串内容为空(去掉首尾空格后)
     */
    public static boolean isNullOrEmpty(Object obj) {
        // For example "  " is not empty for isEmpty but is empty for isNullOrEmpty.
        return obj == null || obj.toString().trim().length() == 0;
    }
}
