/*
 * Flat bean for one row of a message list. It carries the nine fields that Message also has, plus
 * a result, a relation type, a validity value, three String flags and four sender details declared
 * together. Every field has a plain getter and setter, and because equals and hashCode are not
 * overridden, rows compare by identity. No method here converts to or from Message.
 */
package com.android.sqwsxms.mvp.model.SystemMessage;

import java.util.Date;

public class MessageListModel {
    /**
     * A nullable Integer, so a row without an id returns null here, and unboxing that null into an
     * int throws NullPointerException.
     */
    private Integer fid;
    private Date fdate;
    private String fmessageType;
    private String fmessageBody;
    private String ftoUserId;
    private String ftoUserType;
    private String fstate;
    private String fapplyId;
    private String frelationId;   //关联id
    /**
     * Free text with no structure enforced by this class; it can be null.
     */
    private String comment;          //返回结果
    private String frelationType;     //关联类型
    private String fvalid;
    /**
     * The three flags are Strings rather than booleans, so each can also be null and has to be
     * compared as text.
     */
    private String eachAttention;          //是否相互关注
    private String fagree;          //是否同意
    private String isApply;         //是否申请



    /**
     * The four sender fields share one declaration, all start null, and are independent of
     * ftoUserId and ftoUserType, so nothing keeps sender and recipient consistent.
     */
    private String ffromUserId,
            ffromUserName,
            ffromUserType,
            ffromUserAvatar;

    public Integer getFid() {
        return fid;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public Date getFdate() {
        return fdate;
    }

    public void setFdate(Date fdate) {
        this.fdate = fdate;
    }

    public String getFmessageType() {
        return fmessageType;
    }

    public void setFmessageType(String fmessageType) {
        this.fmessageType = fmessageType;
    }

    public String getFmessageBody() {
        return fmessageBody;
    }

    public void setFmessageBody(String fmessageBody) {
        this.fmessageBody = fmessageBody;
    }

    public String getFtoUserId() {
        return ftoUserId;
    }

    public void setFtoUserId(String ftoUserId) {
        this.ftoUserId = ftoUserId;
    }

    public String getFtoUserType() {
        return ftoUserType;
    }

    public void setFtoUserType(String ftoUserType) {
        this.ftoUserType = ftoUserType;
    }

    public String getFstate() {
        return fstate;
    }

    public void setFstate(String fstate) {
        this.fstate = fstate;
    }

    public String getFapplyId() {
        return fapplyId;
    }

    public void setFapplyId(String fapplyId) {
        this.fapplyId = fapplyId;
    }

    public String getFrelationId() {
        return frelationId;
    }

    public void setFrelationId(String frelationId) {
        this.frelationId = frelationId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getFrelationType() {
        return frelationType;
    }

    public void setFrelationType(String frelationType) {
        this.frelationType = frelationType;
    }

    public String getFvalid() {
        return fvalid;
    }

    public void setFvalid(String fvalid) {
        this.fvalid = fvalid;
    }

    public String getEachAttention() {
        return eachAttention;
    }

    public void setEachAttention(String eachAttention) {
        this.eachAttention = eachAttention;
    }

    public String getFagree() {
        return fagree;
    }

    public void setFagree(String fagree) {
        this.fagree = fagree;
    }

    public String getIsApply() {
        return isApply;
    }

    public void setIsApply(String isApply) {
        this.isApply = isApply;
    }

    public String getFfromUserId() {
        return ffromUserId;
    }

    public void setFfromUserId(String ffromUserId) {
        this.ffromUserId = ffromUserId;
    }

    public String getFfromUserType() {
        return ffromUserType;
    }

    public void setFfromUserType(String ffromUserType) {
        this.ffromUserType = ffromUserType;
    }

    public String getFfromUserAvatar() {
        return ffromUserAvatar;
    }

    public void setFfromUserAvatar(String ffromUserAvatar) {
        this.ffromUserAvatar = ffromUserAvatar;
    }

    public String getFfromUserName() {
        return ffromUserName;
    }

    public void setFfromUserName(String ffromUserName) {
        this.ffromUserName = ffromUserName;
    }
}
