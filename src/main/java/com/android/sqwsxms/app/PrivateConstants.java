package com.android.sqwsxms.app;

public class PrivateConstants {
    /*
     * 替换为开发者的华为开发者账号 ID
     */
    public static final String HW_PUSH_APPID = "";
    /*
     * 替换为开发者的 App 业务 ID
     */
    public static final long HW_PUSH_BUZID = 0;
    /*
     * 替换为开发者的 XIAOMI APP ID
     */
    public static final String XM_PUSH_APPID = "";
    /*
     * 替换为开发者的 XIAOMI APP KEY
     */
    public static final String XM_PUSH_APPKEY = "";
    /*
     * 替换为开发者的 XIAOMI 业务 ID
     */
    public static final long XM_PUSH_BUZID = 0;
    /*
     * 替换为开发者的 OPPO APP ID
     */
    public static final String OPPO_PUSH_APPID = "";
    /*
     * 替换为开发者的 OPPO APP KEY
     */
    public static final String OPPO_PUSH_APPKEY = "";
    /*
     * 替换为开发者的 OPPO APP SECRET
     */
    public static final String OPPO_PUSH_APPSECRET = "";
    /*
     * 替换为开发者的 OPPO 业务 ID
     */
    public static final long OPPO_PUSH_BUZID = 0;
	/*
     * 替换为开发者的 vivo APP ID
     */
    public static final String VIVO_PUSH_APPID = "";
    /*
     * 替换为开发者的 vivo APP KEY
    */
    public static final String VIVO_PUSH_APPKEY = "";
    /*
     * 替换为开发者的 vivo 业务 ID
     */
    public static final long VIVO_PUSH_BUZID = 0;
    /**
     * 替换为开发者的 Google FCM业务ID
     */
    public static final long GOOGLE_FCM_PUSH_BUZID = 0;
    /*
     *  替换为开发者的魅族APPID
     */
    public static final String MZ_PUSH_APPID = "";
    /*
     * 替换为开发者的魅族APPKEY
     */
    public static final String MZ_PUSH_APPKEY = "";
    /*
     * 替换为开发者的魅族推送ID
     */
    public static final long MZ_PUSH_BUZID = 0;
    /*
     * 替换为开发者在bugly上注册的APPID，用于集成bugly功能。
     */
    public static final String BUGLY_APPID = "";
}
