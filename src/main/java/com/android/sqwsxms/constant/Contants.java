package com.android.sqwsxms.constant;

/**
 * 广播常量
 */
public class Contants {

    /** 饮食搜索记录已更新 */
    public static final String DIET_SEARCH_ACTION = "com.android.sqwsxms.DIET_SEARCH";
}
