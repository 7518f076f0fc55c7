/*
 * Static string checks, mostly of one shape: null or "" returns false, then Pattern.matches tests
 * the whole string against one regex. Pattern.matches compiles the pattern on each call and must
 * match the entire input, so the ^ and $ anchors add nothing. isFloatByTwoPoint, isUnlawfulChar
 * and isSpecializaChar use trim() instead of the null check. isExec takes the caller's own pattern
 * with no guard.
 */
package com.android.sqwsxms.utils;

import java.util.regex.Pattern;

/**
 * 验证工具集合。
 */
public class ValidateTools {
    /**
     * 验证是否是电话号码（座机或手机）
     *
     * @param phoneNumber 被验证字符串
     */
    public static boolean isPhone(String phoneNumber) {
        if (phoneNumber == null || "".equals(phoneNumber))
            return false;
        // Three alternatives: an area code of 0 plus 2–3 digits followed by a dash or space, or 0
        // plus 2–4 digits in parentheses, then 6–8 digits. Or a 6–8 digit number not starting with
        // 0. Or an optional 0 and then 11 digits whose first is 1–9.
        String regex = "^(?:0[0-9]{2,3}[-\\s]{1}|\\(0[0-9]{2,4}\\))[0-9]{6,8}$|^[1-9]{1}[0-9]{5,7}$|^0?[1-9]{1}[0-9]{10}$";
        return Pattern.matches(regex, phoneNumber);
    }
    /**
     * 验证是否是注册用户名，字母开头，5－20个字母、数字、点或下划线
     * @param loginName
     */
    public static boolean isRegisterUserName(String loginName){
        if (loginName == null || "".equals(loginName))
            return false;
        // One letter, then 4 to 19 letters, digits, dots or underscores, giving 5–20 characters in
        // total.
        String regex = "^[a-zA-Z]{1}([a-zA-Z0-9]|[._]){4,19}$";
        return Pattern.matches(regex, loginName);
    }
    /**
     * 验证是否是手机
     * @param mobile
     * @return
     */
    public static boolean isMobile(String mobile) {
        if (mobile == null || "".equals(mobile))
            return false;
        // An optional prefix of "0", "(ddd)" or "ddd-", then 1, a digit from 3 to 9, and nine more
        // digits.
        String regex = "^(0|(\\(\\d{3}\\))|(\\d{3}\\-))?1[3456789]\\d{9}";
        return Pattern.matches(regex, mobile);
    }
    /**
     * 验证是否是邮箱
     * @param email
     * @return
     */
    public static boolean isEmail(String email) {
        if (email == null || "".equals(email))
            return false;
        // Both the local part and the domain must start and end with a word character, and the
        // final label must be 2 or 3 word characters.
        String regex = "(?:\\w[-._\\w]*\\w@\\w[-._\\w]*\\w\\.\\w{2,3}$)";
        return Pattern.matches(regex, email);
    }

    /**
     * 验证是否是身份证号
     * @param idCard
     * @return
     */
    public static boolean isIDCard(String idCard) {
        if (idCard == null || "".equals(idCard))
            return false;
        // Because Pattern.matches needs a full match, the alternatives accept exactly 10, 13 or 15
        // digits, or 17 digits followed by a digit, X or x.
        String regex = "^\\d{10}|\\d{13}|\\d{15}|\\d{17}[\\dXx]$";
        return Pattern.matches(regex, idCard);
    }

    /**
     * 验证是否是URL(仅供参考!)
     * @param url
     * @return
     */
    public static boolean isUrl(String url) {
        if (url == null || "".equals(url))
            return false;
        // Any word-character scheme is accepted; the host stops at the first "/" or ":", then
        // comes an optional port, then a path with no "#" or whitespace.
        String regex = "(\\w+)://([^/:]+)(:\\d*)?([^#\\s]*)";
        return Pattern.matches(regex, url);
    }

    /**
     * 验证是否是HTTP(S)或FTP地址
     */
    public static boolean isHttpUrl(String httpUrl) {
        if (httpUrl == null || "".equals(httpUrl))
            return false;
        String regex = "(http|https|ftp)://([^/:]+)(:\\d*)?([^#\\s]*)";
        return Pattern.matches(regex, httpUrl);
    }

    /**
     * 验证是否是非负数（包含0和正整数）。
     * @param number
     * @return
     */
    public static boolean isNumber(String number) {
        if (number == null || "".equals(number))
            return false;
        String regex = "^\\d+$";
        return Pattern.matches(regex, number);
    }

    /**
     * 验证是否是日期(xxxx-xx-xx)
     */
    public static boolean isDate(String dateStr) {
        if (dateStr == null || "".equals(dateStr))
            return false;
        // A 4-digit year starting 19 or 20, or any 2 digits, then a dash or whitespace, a month
        // whose first digit is 0 or 1 and a day whose first digit is 0–3.
        String regex = "^((((19){1}|(20){1})\\d{2})|\\d{2})[-\\s]{1}[01]{1}\\d{1}[-\\s]{1}[0-3]{1}\\d{1}$";
        return Pattern.matches(regex, dateStr);
    }

    public static boolean isZip(String zip) {
        if (zip == null || "".equals(zip))
            return false;
        String regex = "^[0-9]{6}$";
        return Pattern.matches(regex, zip);
    }

    public static boolean isNonSpecialChar(String str) {
        if (str == null || "".equals(str))
            return false;
        String regex = "^[^'\"\\;,:-<>\\s]+$";
        return Pattern.matches(regex, str);
    }

    /**
     * 判断正整数
     * @param str
     * @return
     */
    public static boolean isPositiveIntegers(String str){
        if (str == null || "".equals(str))
            return false;
        // At least one non-zero digit is required, so "007" passes and "000" fails.
        String regex = "^[0-9]*[1-9][0-9]*$";
        return Pattern.matches(regex, str);
    }

    /**
     *  非正整数
     * @param str
     * @return
     */
    public static boolean isNonPositiveIntegers(String str){
        if (str == null || "".equals(str))
            return false;
        // "-5", "-0" and "000" pass; "0-" and "5" fail.
        String regex = "^((-\\d+)|(0+))$";
        return Pattern.matches(regex, str);
    }

    /**
     * 负整数
     * @param str
     * @return
     */
    public static boolean isNegativeIntegers(String str){
        if (str == null || "".equals(str))
            return false;
        String regex = "^-[0-9]*[1-9][0-9]*$";
        return Pattern.matches(regex, str);
    }
    /**
     * 整数
     * @param str
     * @return
     */
    public static boolean isInteger(String str){
        if (str == null || "".equals(str))
            return false;
        String regex = "^-?\\d+$";
        return Pattern.matches(regex, str);
    }

    /**
     * 非负浮点数（包括正浮点数和零）
     * @param str
     * @return
     */
    public static boolean isNonNegativeRationalNumbers(String str){
        if (str == null || "".equals(str))
            return false;
        String regex = "^\\d+(\\.\\d+)?$";
        return Pattern.matches(regex, str);
    }

    /**
     * 正浮点数
     * @param str
     * @return
     */
    public static boolean isPositiveRationalNumbers(String str){
        if (str == null || "".equals(str))
            return false;
        // The three alternatives need a non-zero digit after the point, before the point, or in a
        // bare integer, so "0.5" and "3" pass while "0.0" fails.
        String regex = "^(([0-9]+\\.[0-9]*[1-9][0-9]*)|([0-9]*[1-9][0-9]*\\.[0-9]+)|([0-9]*[1-9][0-9]*))$";
        return Pattern.matches(regex, str);
    }

    /**
     * 非正浮点数（包括负浮点数和零）
     * @return
     */
    public static boolean isNonPositiveRationalNumbers(String str){
        if (str == null || "".equals(str))
            return false;
        // A minus sign with any digits, or zeros with optional zero decimals, so "-1.5" and "0.00"
        // pass.
        String regex = "^((-\\d+(\\.\\d+)?)|(0+(\\.0+)?))$";
        return Pattern.matches(regex, str);
    }

    /**
     * qq号
     * @param qq
     * @return
     */
    public static boolean isQQ(String qq){
        if (qq == null || "".equals(qq))
            return false;
        // The first digit is 1–9 and four to nine more digits follow, giving 5–10 digits.
        String regex = "^[1-9]\\d{4,9}$";
        return Pattern.matches(regex, qq);
    }

    /**
     * 字母组成（普通话拼音+英文字母）
     * @param str
     * @return
     */
    public static boolean isLetter(String str){
        if (str == null || "".equals(str))
            return false;
        String regex= "^[A-Za-z]+$";
        return Pattern.matches(regex, str);
    }

    /**
     * 大字母
     * @param str
     * @return
     */
    public static boolean isUpwardLetter(String str){
        if (str == null || "".equals(str))
            return false;
        String regex= "^[A-Z]+$";
        return Pattern.matches(regex, str);
    }

    /**
     * 小字母
     * @param str
     * @return
     */
    public static boolean isLowerLetter(String str){
        if (str == null || "".equals(str))
            return false;
        String regex= "^[a-z]+$";
        return Pattern.matches(regex, str);
    }

    /**
     * 中文
     * @param chinese
     * @return
     */
    public static boolean isChinese(String chinese){
        if (chinese == null || "".equals(chinese))
            return false;
        // Every character must lie in the code-point range written in the class.
        String regex = "^[\u0391-\uFFE5]+$";
        return Pattern.matches(regex, chinese);
    }

    /**
     * 保留两位小数的正数
     * @param str
     * @return
     */
    public static boolean isFloatByTwoPoint(String str) {
        // A null argument throws NullPointerException here, unlike the guarded checks above;
        // whitespace-only input returns false.
        if (str.trim().equals("")) return false;
        // Up to two decimal places, so "3.14" passes and "3.141" fails.
        String regex = "^[0-9]+(\\.[0-9]{1,2})?$";
        return Pattern.matches(regex, str);
    }

    /**
     * @param strValue 要验证的字符串
     * @param regexp
     *            正则表达式模式
     * @return 是否匹配
     */
    public static boolean isExec(String strValue, String regexp) {
        // No null or empty check, so an empty strValue is tested against the given pattern like
        // any other input.
        return Pattern.matches(regexp, strValue);
    }

    /**
     * 不允许有特殊字符
     * @param str
     * @return
     */
    public static boolean isUnlawfulChar(String str){
        if (str.trim().equals("")) return false;
        // The * would allow an empty string, but the trim check above has already returned false
        // for blank input.
        String regex = "^[^'\"\\;,:-<>~!@#$%^&*()_+=/{}?.\\s]*$";
        return Pattern.matches(regex, str);
    }

    /**
     * 自定义特殊的数字
     * @param str
     * @return
     */
    public static boolean isSpecializaChar(String str){
        if (str.trim().equals("")) return false;
        // Digits with an optional ".0" only: "12.0" passes and "12.5" fails.
        String regex = "^[0-9]+(\\.[0]{1})?$";
        return Pattern.matches(regex, str);
    }

    public static void main(String[] args) {
        // "27712126410" starts with 2 and has none of the allowed prefixes, so isMobile prints
        // false.
        System.out.println(isMobile("27712126410"));
    }
}
