// Stand-in for com.tencent.qcloud.tim.uikit.TUIKit (Tencent TUIKit, not published; in the upstream demo a source module).
// Init, login and logout succeed locally through the TIMManager stand-in; nothing is delivered anywhere.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.ArrayList;
import java.util.List;

public class TUIKit {
    private static final String MODULE = "TUIKit";

    private static Context sAppContext;
    private static final List<IMEventListener> sIMEventListeners = new ArrayList<>();

    /**
     * 初始化，在 Application.onCreate 中调用
     */
    public static void init(Context context, int sdkAppID) {
        // The sdkAppID argument is ignored. The real TUIKit passes it on to start up the IM SDK,
        // which this stub never does.
        sAppContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void login(String userid, String usersig, final IUIKitCallBack callback) {
        TIMManager.getInstance().login(userid, usersig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }
        });
    }

    public static void unInit() {
        ConversationManagerKit.getInstance().destroyConversation();
        sIMEventListeners.clear();
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !sIMEventListeners.contains(listener)) {
            sIMEventListeners.add(listener);
        }
    }

    public static List<IMEventListener> getIMEventListeners() {
        return new ArrayList<>(sIMEventListeners);
    }
}
