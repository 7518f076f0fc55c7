/*
 * Network availability check used by the live-streaming code.
 */
package com.android.sqwsxms.tencent.qcloud.xiaozhibo.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 工具类
 */
public class TCUtils {

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service means the method reports no network.
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // Returns true only when an active network exists and is connected; a network that is
        // still connecting counts as unavailable.
        return info != null && info.isConnected();
    }
}
