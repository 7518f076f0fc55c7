package com.android.sqwsxms.utils;

import java.nio.charset.Charset;

/**
 * 字符串与十六进制转换
 */
public class StringToByteUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * 字符串转十六进制字符串，如 "1" 得到 "31"
     */
    public static String str2HexStr(String str) {
        StringBuilder sb = new StringBuilder();
        for (byte b : str.getBytes(Charset.forName("UTF-8"))) {
            sb.append(HEX[(b & 0xf0) >> 4]);
            sb.append(HEX[b & 0x0f]);
        }
        return sb.toString();
    }
}
