package com.android.sqwsxms.app;

/**
 * 设备二维码中 ftype 的取值
 */
public class Dictionary {

    /** 百捷三合一（血糖、尿酸、胆固醇） */
    public static final String F_BIOLAND_DEVICE = "BIOLAND";
    /** 百捷血糖仪 */
    public static final String F_BIOLAND_XTY = "BIOLAND_XTY";
    /** 百捷血压计 */
    public static final String F_BIOLAND_XYJ = "BIOLAND_XYJ";
    /** 多功能一体机 */
    public static final String F_ZSZJ_DGN_YTJ = "ZSZJ_DGN_YTJ";
    /** 血糖尿酸仪 */
    public static final String F_ZSZJ_XTNS = "ZSZJ_XTNS";
}
