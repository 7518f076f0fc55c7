// Stand-in for com.tencent.imsdk.TIMManager of the Tencent IM SDK (imsdk AAR, native; cannot run on a JVM).
// Login and logout happen only in this process: the logged-in user is kept in memory, nothing is sent.
package com.tencent.imsdk;

import android.text.TextUtils;

public class TIMManager {
    /** 参数非法 */
    public static final int ERR_INVALID_PARAMETERS = 6017;

    private static final TIMManager instance = new TIMManager();

    private String loginUser = "";

    public static TIMManager getInstance() {
        return instance;
    }

    /**
     * 登录：用户名和签名不能为空
     */
    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            callBack.onError(ERR_INVALID_PARAMETERS, "identifier or userSig is empty");
            return;
        }
        loginUser = identifier;
        callBack.onSuccess();
    }

    /**
     * 当前登录的用户，未登录时为空串
     */
    public String getLoginUser() {
        return loginUser;
    }

    public void logout(TIMCallBack callBack) {
        loginUser = "";
        callBack.onSuccess();
    }
}
