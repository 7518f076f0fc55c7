/*
 * Fixed values for the older screens: the hospital org code, agreement type keys, signing service
 * codes and prices in yuan. The Strings and floats here are compile-time constants that are copied
 * into the classes using them, so changing one needs those classes rebuilt too.
 */
package com.android.sqwsxms.ui;

import com.android.sqwsxms.app.Dictionary;

/**
 * 旧版界面常量：医院编码、协议类型、签约服务类型与价格
 */
public class Constants {

    /** 医院编码 */
    public static final String HOSPITAL_ORG_CODE = "692180318970449920";

    /** 百捷设备 */
    public static final String F_BIOLAND_DEVICE = Dictionary.F_BIOLAND_DEVICE;

    /** 协议类型（showUserAgreement 的 ftype） */
    public static final String P_CONSULT_AGREEMENT1 = "P_CONSULT_AGREEMENT1"; // 免费咨询
    /**
     * Each key is passed unchanged as the agreement type string, so it must match the value the
     * receiving side expects.
     */
    public static final String P_CONSULT_AGREEMENT2 = "P_CONSULT_AGREEMENT2"; // 收费咨询
    public static final String P_SIGN_AGREEMENT1 = "P_SIGN_AGREEMENT1"; // 自定价
    public static final String P_SIGN_AGREEMENT2 = "P_SIGN_AGREEMENT2"; // A
    public static final String P_SIGN_AGREEMENT3 = "P_SIGN_AGREEMENT3"; // B
    public static final String P_SIGN_AGREEMENT4 = "P_SIGN_AGREEMENT4"; // C
    public static final String P_SIGN_AGREEMENT5 = "P_SIGN_AGREEMENT5"; // V1
    public static final String P_SIGN_AGREEMENT6 = "P_SIGN_AGREEMENT6"; // V2
    public static final String P_SIGN_AGREEMENT7 = "P_SIGN_AGREEMENT7"; // V3
    public static final String P_SIGN_AGREEMENT8 = "P_SIGN_AGREEMENT8"; // 管委企业
    public static final String A_WARING_AGREEMENT = "A_WARING_AGREEMENT"; // 测试说明
    public static final String A_COMPETITION_AGREEMENT = "A_COMPETITION_AGREEMENT"; // 健康竞赛

    /** 签约服务类型 */
    public static final String Signing_Service_ZDJ = "V0"; // 自定价
    /**
     * Service codes match the price constants by name suffix, for example Signing_Service_A is
     * priced by Signing_Service_Price_A.
     */
    public static final String Signing_Service_A = "A0";
    public static final String Signing_Service_B = "B0";
    public static final String Signing_Service_C = "C0";
    public static final String Signing_Service_V1 = "V1";
    public static final String Signing_Service_V2 = "V2";
    /**
     * This constant's suffix is V3_1, but its code value is V3.
     */
    public static final String Signing_Service_V3_1 = "V3";
    /**
     * There are no price constants here for GWQY or the self-priced V0.
     */
    public static final String Signing_Service_GWQY = "GWQY"; // 管委企业

    /** 签约服务价格（元） */
    public static final float Signing_Service_Price_A = 100f;
    public static final float Signing_Service_Price_B = 200f;
    public static final float Signing_Service_Price_C = 300f;
    public static final float Signing_Service_Price_V1 = 120f;
    public static final float Signing_Service_Price_V2 = 360f;
    public static final float Signing_Service_Price_V3_1 = 600f;
}
