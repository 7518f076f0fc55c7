package com.android.sqwsxms.utils;

import android.util.Log;

/**
 * 日志
 */
public class TLog {

    private static final String LOG_PREFIX = "sqwsxms_";
    public static boolean DEBUG = true;

    public static String getLogUtilsTag(Class<?> clazz) {
        return LOG_PREFIX + clazz.getSimpleName();
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }
}
