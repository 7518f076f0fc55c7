/*
 * Forwards info messages to TLog under the fixed tag "SQWSLog".
 */
package com.android.sqwsxms.util;

import com.android.sqwsxms.utils.TLog;

/**
 * 日志（旧版界面使用，输出同 TLog）
 */
public class SQWSLog {

    private static final String TAG = "SQWSLog";

    public static void i(String msg) {
        TLog.i(TAG, msg);
    }
}
