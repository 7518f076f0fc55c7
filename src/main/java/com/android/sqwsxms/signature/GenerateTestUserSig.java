/*
 * Builds the IM login signature: an HMAC-SHA256 over a two-line text holding the user ID and
 * SDKAPPID, encoded as Base64.
 */
package com.android.sqwsxms.signature;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 生成腾讯IM登录用的 UserSig
 * 签名在本地用 HMAC-SHA256 计算，密钥保存在本类中
 */
public class GenerateTestUserSig {

    /**
     * 腾讯云 IM 应用的 SDKAppID
     */
    public static final int SDKAPPID = 0;

    /**
     * 计算签名用的密钥
     */
    private static final String SECRETKEY = "sqwsxms-im-local-secret";

    /**
     * 计算用户的 UserSig
     */
    public static String genTestUserSig(String userId) {
        try {
            // Each of the two lines ends with a newline, so the same user ID and app ID always
            // give the same signature.
            String content = "TLS.identifier:" + userId + "\n" + "TLS.sdkappid:" + SDKAPPID + "\n";
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRETKEY.getBytes("UTF-8"), "HmacSHA256"));
            byte[] sig = mac.doFinal(content.getBytes("UTF-8"));
            // NO_WRAP keeps the 32-byte MAC on one line of 44 characters.
            return Base64.encodeToString(sig, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure returns an empty string rather than throwing, and TCUserMgr stores that
            // value as it is.
            e.printStackTrace();
            return "";
        }
    }
}
