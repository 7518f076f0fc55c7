// Stand-in for com.tencent.qcloud.tim.uikit.base.IMEventListener (Tencent TUIKit, not published).
// The ConversationManagerKit stand-in calls onRefreshConversation when a conversation changes.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/**
 * IM 事件监听，子类按需覆盖
 */
public abstract class IMEventListener {
    /** 被踢下线 */
    public void onForceOffline() {
    }

    /** 用户票据过期 */
    public void onUserSigExpired() {
    }

    /** 收到新消息 */
    public void onNewMessage(V2TIMMessage message) {
    }

    /** 会话刷新 */
    public void onRefreshConversation(List<V2TIMConversation> conversations) {
    }
}
