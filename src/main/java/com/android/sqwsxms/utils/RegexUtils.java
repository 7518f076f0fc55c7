package com.android.sqwsxms.utils;

/**
 * 正则校验
 */
public class RegexUtils {

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean checkMobile(String mobile) {
        return matches("^1[3-9]\\d{9}$", mobile);
    }

    /**
     * 电话号码：手机号或固定电话(可带区号)
     */
    public static boolean checkPhone(String phone) {
        return checkMobile(phone) || matches("^(0\\d{2,3}-?)?\\d{7,8}$", phone);
    }

    /**
     * 非负整数
     */
    public static boolean checkDigit(String digit) {
        return matches("^\\d+$", digit);
    }

    /**
     * 数字(整数或小数，可为负)
     */
    public static boolean checkNumber(String number) {
        return matches("^-?\\d+(\\.\\d+)?$", number);
    }

    /**
     * 最多两位小数的非负数
     */
    public static boolean checkDecimals2(String decimals) {
        return matches("^\\d+(\\.\\d{1,2})?$", decimals);
    }

    /**
     * 大写字母
     */
    public static boolean checkCapitalLetter(String letter) {
        return matches("^[A-Z]+$", letter);
    }

    /**
     * 15位身份证号
     */
    public static boolean isIDCard15(String idCard) {
        return matches("^[1-9]\\d{7}((0[1-9])|(1[0-2]))((0[1-9])|([12]\\d)|(3[01]))\\d{3}$", idCard);
    }

    /**
     * 18位身份证号
     */
    public static boolean isIDCard18(String idCard) {
        return matches("^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(1[0-2]))((0[1-9])|([12]\\d)|(3[01]))\\d{3}[0-9Xx]$", idCard);
    }

    private static boolean matches(String regex, String input) {
        return input != null && input.matches(regex);
    }
}
