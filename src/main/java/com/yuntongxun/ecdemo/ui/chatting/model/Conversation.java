/*
 * Serializable holder of one conversation's contact id, content, time, message type, session id
 * and unread count. It has plain getters and setters with no checks; unset strings stay null and
 * numbers stay 0.
 */
package com.yuntongxun.ecdemo.ui.chatting.model;

import java.io.Serializable;

/**
 * 会话(旧版IM)
 */
public class Conversation implements Serializable {

    /**
     * A fixed UID lets Java serialization read back instances written by builds whose fields stay
     * compatible, rather than failing on a differently computed ID.
     */
    private static final long serialVersionUID = 1L;

    private String contactId;
    private String content;
    private long dateTime;
    private int msgType;
    private String sessionId;
    private int unreadCount;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
