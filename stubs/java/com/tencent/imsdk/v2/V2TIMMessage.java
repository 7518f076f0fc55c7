// Stand-in for com.tencent.imsdk.v2.V2TIMMessage of the Tencent IM SDK (imsdk AAR, native; cannot run on a JVM).
// A text message kept in the app's memory by the ConversationManagerKit stand-in.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    private final String msgID;
    private final String sender;
    private final String text;
    private final long timestamp;
    private final boolean self;

    public V2TIMMessage(String msgID, String sender, String text, long timestamp, boolean self) {
        this.msgID = msgID;
        this.sender = sender;
        this.text = text;
        this.timestamp = timestamp;
        this.self = self;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    /** 文本内容 */
    public String getText() {
        return text;
    }

    /** 发送时间，单位秒 */
    public long getTimestamp() {
        return timestamp;
    }

    /** 是否自己发出的消息 */
    public boolean isSelf() {
        return self;
    }
}
