// Stand-in for com.tencent.imsdk.v2.V2TIMConversation of the Tencent IM SDK (imsdk AAR, native; cannot run on a JVM).
// A conversation kept in the app's memory by the ConversationManagerKit stand-in.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final String conversationID;
    private final int type;
    private final String targetID;
    private String showName;
    private V2TIMMessage lastMessage;
    private int unreadCount;

    public V2TIMConversation(int type, String targetID) {
        this.type = type;
        this.targetID = targetID;
        this.conversationID = (type == V2TIM_GROUP ? "group_" : "c2c_") + targetID;
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    /** 单聊对方的 ID，群聊时为 null */
    public String getUserID() {
        return type == V2TIM_GROUP ? null : targetID;
    }

    /** 群 ID，单聊时为 null */
    public String getGroupID() {
        return type == V2TIM_GROUP ? targetID : null;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(V2TIMMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
