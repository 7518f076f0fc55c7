package com.android.sqwsxms.utils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加解密（二维码中的手机号、卡号等），密文为大写十六进制字符串
 */
public class EncryptDES {

    /** 密钥（8字节） */
    private static final String KEY = "sqwsxms8";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * 加密
     */
    public static String encode(String data) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes(UTF8));
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * 解密
     */
    public static String decode(String data) throws Exception {
        byte[] bytes = new byte[data.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(data.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes), UTF8);
    }

    private static Cipher cipher(int mode) throws Exception {
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, keyFactory.generateSecret(new DESKeySpec(KEY.getBytes(UTF8))));
        return cipher;
    }
}
