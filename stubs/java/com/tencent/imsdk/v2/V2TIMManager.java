// Stand-in for com.tencent.imsdk.v2.V2TIMManager of the Tencent IM SDK (imsdk AAR, native; cannot run on a JVM).
// The login status follows the in-memory login of the TIMManager stand-in.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import com.tencent.imsdk.TIMManager;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager instance = new V2TIMManager();

    public static V2TIMManager getInstance() {
        return instance;
    }

    public int getLoginStatus() {
        return TextUtils.isEmpty(TIMManager.getInstance().getLoginUser()) ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }
}
