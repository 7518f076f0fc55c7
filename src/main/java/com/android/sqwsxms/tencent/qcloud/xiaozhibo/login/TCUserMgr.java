/*
 * Keeps the IM user ID and signature in DrpApplication.appPreferences and logs the UI kit in with
 * them. loginLoacal must store the pair before autoLoginLocal can log in, and hasUser tells
 * whether an ID is stored. The singleton has no fields of its own, so all of its state lives in
 * the preferences.
 */
package com.android.sqwsxms.tencent.qcloud.xiaozhibo.login;

import android.util.Log;

import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.signature.GenerateTestUserSig;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

/**
 * 腾讯云账号管理：登录信息保存在本地偏好设置中，退出登录时随偏好设置一起清空
 */
public class TCUserMgr {
    private static final String TAG = "TCUserMgr";
    private static final String KEY_USER_ID = "tc_user_id";
    private static final String KEY_USER_SIG = "tc_user_sig";

    private static TCUserMgr instance;

    /**
     * Lazily creates the shared instance; synchronized so that concurrent first calls get the same
     * object.
     */
    public static synchronized TCUserMgr getInstance() {
        if (instance == null) {
            instance = new TCUserMgr();
        }
        return instance;
    }

    /**
     * 本地是否保存有登录用户
     */
    public boolean hasUser() {
        // An ID that is missing or whitespace-only counts as no user.
        return !StringUtils.isTrimEmpty(DrpApplication.appPreferences.getString(KEY_USER_ID, ""));
    }

    /**
     * 本地登录：保存用户名和签名（没有直播业务服务器，密码不需要校验）
     */
    public void loginLoacal(String userId, String password) {
        DrpApplication.appPreferences.put(KEY_USER_ID, userId);
        // The signature is computed once here and stored, and autoLoginLocal reuses it without
        // computing it again.
        DrpApplication.appPreferences.put(KEY_USER_SIG, GenerateTestUserSig.genTestUserSig(userId));
    }

    /**
     * 用本地保存的用户自动登录IM
     */
    public void autoLoginLocal() {
        // Tries only while the SDK reports the logged-out state; while logging in or already
        // logged in it returns, so no second login is started.
        if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGOUT) {
            return;
        }
        // Both values fall back to empty strings when nothing is stored, so callers can check
        // hasUser before calling this method.
        String userId = DrpApplication.appPreferences.getString(KEY_USER_ID, "");
        String userSig = DrpApplication.appPreferences.getString(KEY_USER_SIG, "");
        // The result is only logged; a failed login is not retried here.
        TUIKit.login(userId, userSig, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.i(TAG, "autoLoginLocal success");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e(TAG, "autoLoginLocal failed: " + errCode + " " + errMsg);
            }
        });
    }
}
