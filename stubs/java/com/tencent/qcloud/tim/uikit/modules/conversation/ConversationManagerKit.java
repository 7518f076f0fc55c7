// Stand-in for com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit (Tencent TUIKit, not published).
// Conversations and messages live in this process's memory, per logged-in user: a sent message is stored and
// listed, its conversation's last message follows it, IMEventListeners and unread watchers are told.
// Nothing is delivered anywhere, so no message is ever received.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.text.TextUtils;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConversationManagerKit {
    private static final String MODULE = "ConversationManagerKit";
    /** 未登录 */
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;

    private static final ConversationManagerKit instance = new ConversationManagerKit();

    /** 登录用户 -> 会话（按最近活动排在最后） */
    private final Map<String, LinkedHashMap<String, V2TIMConversation>> mConversations = new HashMap<>();
    /** 登录用户 + 会话 ID -> 消息 */
    private final Map<String, List<V2TIMMessage>> mMessages = new HashMap<>();
    private final List<MessageUnreadWatcher> mUnreadWatchers = new ArrayList<>();
    private long mMsgSeq;

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    private static String conversationID(ChatInfo chatInfo) {
        return new V2TIMConversation(chatInfo.getType(), chatInfo.getId()).getConversationID();
    }

    private LinkedHashMap<String, V2TIMConversation> conversations() {
        String user = TIMManager.getInstance().getLoginUser();
        LinkedHashMap<String, V2TIMConversation> map = mConversations.get(user);
        if (map == null) {
            map = new LinkedHashMap<>();
            mConversations.put(user, map);
        }
        return map;
    }

    private List<V2TIMMessage> messages(String conversationID) {
        String key = TIMManager.getInstance().getLoginUser() + "/" + conversationID;
        List<V2TIMMessage> list = mMessages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            mMessages.put(key, list);
        }
        return list;
    }

    /**
     * 当前用户的会话，最近活动的在前
     */
    public List<V2TIMConversation> getConversationList() {
        List<V2TIMConversation> list = new ArrayList<>(conversations().values());
        Collections.reverse(list);
        return list;
    }

    /**
     * 某个会话的消息，按发送顺序
     */
    public List<V2TIMMessage> getMessages(ChatInfo chatInfo) {
        return new ArrayList<>(messages(conversationID(chatInfo)));
    }

    /**
     * 发送文本消息：保存到会话中，成功时回调新消息
     */
    public void sendTextMessage(ChatInfo chatInfo, String text, IUIKitCallBack callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        if (TextUtils.isEmpty(self)) {
            callBack.onError(MODULE, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String id = conversationID(chatInfo);
        LinkedHashMap<String, V2TIMConversation> map = conversations();
        V2TIMConversation conversation = map.remove(id);
        if (conversation == null) {
            conversation = new V2TIMConversation(chatInfo.getType(), chatInfo.getId());
        }
        map.put(id, conversation);
        if (!TextUtils.isEmpty(chatInfo.getChatName())) {
            conversation.setShowName(chatInfo.getChatName());
        }
        V2TIMMessage message = new V2TIMMessage(self + "-" + (++mMsgSeq), self, text,
                System.currentTimeMillis() / 1000, true);
        messages(id).add(message);
        conversation.setLastMessage(message);
        callBack.onSuccess(message);
        for (IMEventListener listener : TUIKit.getIMEventListeners()) {
            listener.onRefreshConversation(Collections.singletonList(conversation));
        }
        notifyUnread();
    }

    /**
     * 会话消息标为已读
     */
    public void setReadMessage(ChatInfo chatInfo) {
        V2TIMConversation conversation = conversations().get(conversationID(chatInfo));
        if (conversation != null && conversation.getUnreadCount() > 0) {
            conversation.setUnreadCount(0);
            notifyUnread();
        }
    }

    /**
     * 当前用户所有会话的未读总数
     */
    public int getUnreadTotal() {
        // Nothing in this stub ever sets a conversation's unread count above zero, so this total
        // stays 0. The real kit sums the unread counts that the IM SDK reports for received
        // messages.
        int total = 0;
        for (V2TIMConversation conversation : conversations().values()) {
            total += conversation.getUnreadCount();
        }
        return total;
    }

    private void notifyUnread() {
        int total = getUnreadTotal();
        for (MessageUnreadWatcher watcher : new ArrayList<>(mUnreadWatchers)) {
            watcher.updateUnread(total);
        }
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!mUnreadWatchers.contains(watcher)) {
            mUnreadWatchers.add(watcher);
        }
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        mUnreadWatchers.remove(watcher);
    }

    /**
     * 释放会话界面资源：移除未读数监听（会话数据保留）
     */
    public void destroyConversation() {
        mUnreadWatchers.clear();
    }

    /**
     * 会话未读总数监听器
     */
    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }
}
