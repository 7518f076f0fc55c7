package com.android.sqwsxms.app;

/**
 * 常量：机构编码、各协议/规则页地址
 */
public class Constants {

    /** 机构编码 */
    public static final String forg_code = "692180318970449920";

    /** 监测记录列表当前行（一级节点绘制时归零） */
    public static int position = 0;

    /** 协议页地址，ftype 为协议类型 */
    private static final String AGREEMENT_URL = "http://www.health-server.example:8804/agreement/showAgreement?ftype=";

    /** 用户协议 */
    public static final String P_USER_AGREEMENT = AGREEMENT_URL + "P_USER_AGREEMENT";
    /** 关于我们 */
    public static final String P_ABOUT_AGREEMENT = AGREEMENT_URL + "P_ABOUT_AGREEMENT";
    /** 咨询协议（收费） */
    public static final String P_CONSULT_AGREEMENT2 = AGREEMENT_URL + "P_CONSULT_AGREEMENT2";
    /** 签约协议：自定价 V0 */
    public static final String P_SIGN_AGREEMENT1 = AGREEMENT_URL + "P_SIGN_AGREEMENT1";
    /** 签约协议：A0 */
    public static final String P_SIGN_AGREEMENT2 = AGREEMENT_URL + "P_SIGN_AGREEMENT2";
    /** 签约协议：B0 */
    public static final String P_SIGN_AGREEMENT3 = AGREEMENT_URL + "P_SIGN_AGREEMENT3";
    /** 签约协议：V1 */
    public static final String P_SIGN_AGREEMENT5 = AGREEMENT_URL + "P_SIGN_AGREEMENT5";
    /** 签约协议：V2 */
    public static final String P_SIGN_AGREEMENT6 = AGREEMENT_URL + "P_SIGN_AGREEMENT6";
    /** 监测达标规则 */
    public static final String A_DD_AGREEMENT = AGREEMENT_URL + "A_DD_AGREEMENT";
    /** 预警规则 */
    public static final String A_WARING_AGREEMENT = AGREEMENT_URL + "A_WARING_AGREEMENT";
}
