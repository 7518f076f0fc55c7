/*
 * Maps one system-message category to a greenDAO table row. Each row holds the category's type,
 * name, content text, owning user, icon resource id and unread count, each with a plain getter and
 * setter.
 */
package com.android.sqwsxms.mvp.model.DataBase;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 系统消息类型（每种一行）
 */
@Entity
public class SystemNoticeBean {

    /**
     * Null on insert lets greenDAO assign the autoincrement key.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * The unique constraint covers msgId alone, not msgId together with userId. Each msgId value
     * can therefore occupy only one row in the table, whatever its userId.
     */
    @Unique
    private String msgId;  // msg01..msg06
    private String msgType;
    private String msgName;
    private String msgContent;
    private String userId;  // 所属用户账号
    /**
     * Plain int, so an unset icon reads as 0.
     */
    private int img;  // 图标资源id
    /**
     * Defaults to 0. The setter stores any value, negative included, so callers that decrement the
     * count must check the lower bound themselves.
     */
    private int unreadCount;  // 未读数

    public SystemNoticeBean(Long id, String msgId, String msgType, String msgName, String msgContent, String userId, int img, int unreadCount) {
        this.id = id;
        this.msgId = msgId;
        this.msgType = msgType;
        this.msgName = msgName;
        this.msgContent = msgContent;
        this.userId = userId;
        this.img = img;
        this.unreadCount = unreadCount;
    }

    public SystemNoticeBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgType() {
        return this.msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgName() {
        return this.msgName;
    }

    public void setMsgName(String msgName) {
        this.msgName = msgName;
    }

    public String getMsgContent() {
        return this.msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getImg() {
        return this.img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
