/*
 * Validates an ID number after trimming it. A 15-character number is accepted on format alone; an
 * 18-character number must also match its check character, which is computed from a weighted sum
 * of the first 17 digits.
 */
package com.android.sqwsxms.sdk;

import com.android.sqwsxms.utils.RegexUtils;

/**
 * 身份证号校验：15位按格式校验，18位另校验最后一位校验码
 */
public class VerifyIdCard {

    /**
     * One weight per position for the first 17 digits; CHECK_CODE is indexed by the weighted sum
     * modulo 11.
     */
    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODE = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public boolean verify(String idCard) {
        if (idCard == null) {
            return false;
        }
        idCard = idCard.trim();
        if (RegexUtils.isIDCard15(idCard)) {
            return true;
        }
        if (!RegexUtils.isIDCard18(idCard)) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHT[i];
        }
        // The remainder is in the range 0 to 10 and picks the expected last character, for example
        // remainder 2 expects X; toUpperCase also accepts a lowercase x.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODE[sum % 11];
    }
}
