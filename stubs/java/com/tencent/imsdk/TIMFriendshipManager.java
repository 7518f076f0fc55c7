// Stand-in for com.tencent.imsdk.TIMFriendshipManager of the Tencent IM SDK (imsdk AAR, native; cannot run on a JVM).
// The profile change is accepted for a logged-in user; nothing is sent.
package com.tencent.imsdk;

import android.text.TextUtils;

import java.util.HashMap;

public class TIMFriendshipManager {
    /** 未登录 */
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;

    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /**
     * 修改自己的资料（昵称、角色、头像等），需要已登录
     */
    public void modifySelfProfile(HashMap<String, Object> profileMap, TIMCallBack callBack) {
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            callBack.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        callBack.onSuccess();
    }
}
