// Stand-in for FastBle's com.clj.fastble.utils.HexUtil (FastBle 2.x, JitPack only): byte/hex text
// conversions.
package com.clj.fastble.utils;

public class HexUtil {

    private static final String DIGITS = "0123456789ABCDEF";

    /** Two lower-case hex digits per byte, optionally space separated; null for no data. */
    public static String formatHexString(byte[] data, boolean addSpace) {
        if (data == null || data.length < 1) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
            if (addSpace) {
                sb.append(' ');
            }
        }
        return sb.toString().trim();
    }

    /** Hex text (either case) to bytes, two digits per byte; null for empty text. */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        char[] hexChars = hexString.trim().toUpperCase().toCharArray();
        byte[] d = new byte[hexChars.length / 2];
        for (int i = 0; i < d.length; i++) {
            d[i] = (byte) (DIGITS.indexOf(hexChars[i * 2]) << 4 | DIGITS.indexOf(hexChars[i * 2 + 1]));
        }
        return d;
    }
}
