/*
 * Forwards the network connectivity check to utils.NetworkUtil, so the older screens keep calling
 * this class.
 */
package com.android.sqwsxms.sdk;

import android.content.Context;

import com.android.sqwsxms.utils.NetworkUtil;

/**
 * 网络工具（旧版界面使用，同 utils.NetworkUtil）
 */
public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtil.isNetworkConnected(context);
    }
}
