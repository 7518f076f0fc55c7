/*
 * Serializable message record whose seven core fields (id, date, type, body, recipient id,
 * recipient type and state) define its equality, its hash and its text form. The apply id and
 * relation id are stored alongside but take part in none of those three. equals and hashCode walk
 * the same seven getters in the same order, so messages that are equal always hash alike, and
 * toString embeds that same hash. The accessors only store and return values; nothing validates or
 * derives them.
 */
package com.android.sqwsxms.mvp.model.SystemMessage;

import java.io.Serializable;
import java.util.Date;

public class Message implements Serializable {
    /**
     * Fixed version id for Java serialization: streams written with this value can still be read
     * after fields are added, but changing it makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Integer rather than int, so a message with no id yet can hold null; equals and hashCode
     * handle that null explicitly.
     */
    private Integer fid;
    private Date fdate;
    private String fmessageType;
    private String fmessageBody;
    private String ftoUserId;
    private String ftoUserType;
    private String fstate;
    /**
     * Not compared in equals or hashCode, so two messages that differ only here count as equal and
     * collapse to a single entry in a HashSet.
     */
    private String fapplyId;
    /**
     * Like fapplyId, left out of equals, hashCode and toString.
     */
    private String frelationId;

    /**
     * 获取主键id
     *
     * @return FId - 主键id
     */
    public Integer getFid() {
        return fid;
    }

    /**
     * 设置主键id
     *
     * @param fid 主键id
     */
    public void setFid(Integer fid) {
        this.fid = fid;
    }

    /**
     * 获取时间
     *
     * @return FDate - 时间
     */
    public Date getFdate() {
        return fdate;
    }

    /**
     * 设置时间
     *
     * @param fdate 时间
     */
    public void setFdate(Date fdate) {
        this.fdate = fdate;
    }

    /**
     * 获取消息类型
     *
     * @return FMessageType - 消息类型
     */
    public String getFmessageType() {
        return fmessageType;
    }

    /**
     * 设置消息类型
     *
     * @param fmessageType 消息类型
     */
    public void setFmessageType(String fmessageType) {
        this.fmessageType = fmessageType;
    }

    /**
     * 获取消息内容
     *
     * @return FMessageBody - 消息内容
     */
    public String getFmessageBody() {
        return fmessageBody;
    }

    /**
     * 设置消息内容
     *
     * @param fmessageBody 消息内容
     */
    public void setFmessageBody(String fmessageBody) {
        this.fmessageBody = fmessageBody;
    }

    /**
     * 获取用户id
     *
     * @return FToUserId - 用户id
     */
    public String getFtoUserId() {
        return ftoUserId;
    }

    /**
     * 设置用户id
     *
     * @param ftoUserId 用户id
     */
    public void setFtoUserId(String ftoUserId) {
        this.ftoUserId = ftoUserId;
    }

    /**
     * 获取用户类型
     *
     * @return FToUserType - 用户类型
     */
    public String getFtoUserType() {
        return ftoUserType;
    }

    /**
     * 设置用户类型
     *
     * @param ftoUserType 用户类型
     */
    public void setFtoUserType(String ftoUserType) {
        this.ftoUserType = ftoUserType;
    }

    /**
     * 获取否已读
     *
     * @return FState - 否已读
     */
    public String getFstate() {
        return fstate;
    }

    /**
     * 设置否已读
     *
     * @param fstate 否已读
     */
    public void setFstate(String fstate) {
        this.fstate = fstate;
    }

    //申请Id
    public String getFapplyId() {
        return fapplyId;
    }

    public void setFapplyId(String fapplyId) {
        this.fapplyId = fapplyId;
    }

    /**
     * 获取关联id
     */
    public String getFrelationId() {
        return frelationId;
    }

    public void setFrelationId(String frelationId) {
        this.frelationId = frelationId;
    }

    @Override
    public boolean equals(Object that) {
        // The same reference short-circuits to true before any field is read.
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // Requires an exact class match rather than instanceof, so an instance of a subclass is
        // never equal to a plain Message even with identical fields.
        if (getClass() != that.getClass()) {
            return false;
        }
        Message other = (Message) that;
        // Each field uses the null-safe pattern: both null counts as a match, exactly one null is
        // a mismatch, otherwise the field's own equals decides; the && chain stops at the first
        // field that differs.
        return (this.getFid() == null ? other.getFid() == null : this.getFid().equals(other.getFid()))
                && (this.getFdate() == null ? other.getFdate() == null : this.getFdate().equals(other.getFdate()))
                && (this.getFmessageType() == null ? other.getFmessageType() == null : this.getFmessageType().equals(other.getFmessageType()))
                && (this.getFmessageBody() == null ? other.getFmessageBody() == null : this.getFmessageBody().equals(other.getFmessageBody()))
                && (this.getFtoUserId() == null ? other.getFtoUserId() == null : this.getFtoUserId().equals(other.getFtoUserId()))
                && (this.getFtoUserType() == null ? other.getFtoUserType() == null : this.getFtoUserType().equals(other.getFtoUserType()))
                && (this.getFstate() == null ? other.getFstate() == null : this.getFstate().equals(other.getFstate()));
    }

    @Override
    public int hashCode() {
        // Folds the same seven fields as equals with the multiplier 31, and a null field
        // contributes 0. With every field null the result is 31^7 = 27512614111, which wraps in
        // int arithmetic to 1742810335.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getFid() == null) ? 0 : getFid().hashCode());
        result = prime * result + ((getFdate() == null) ? 0 : getFdate().hashCode());
        result = prime * result + ((getFmessageType() == null) ? 0 : getFmessageType().hashCode());
        result = prime * result + ((getFmessageBody() == null) ? 0 : getFmessageBody().hashCode());
        result = prime * result + ((getFtoUserId() == null) ? 0 : getFtoUserId().hashCode());
        result = prime * result + ((getFtoUserType() == null) ? 0 : getFtoUserType().hashCode());
        result = prime * result + ((getFstate() == null) ? 0 : getFstate().hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // getSimpleName reports the runtime class, so a subclass prints its own name here.
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // Prints the same hash that equal messages share; null fields below print as the text
        // null, and fapplyId and frelationId are not printed at all.
        sb.append("Hash = ").append(hashCode());
        sb.append(", fid=").append(fid);
        sb.append(", fdate=").append(fdate);
        sb.append(", fmessageType=").append(fmessageType);
        sb.append(", fmessageBody=").append(fmessageBody);
        sb.append(", ftoUserId=").append(ftoUserId);
        sb.append(", ftoUserType=").append(ftoUserType);
        sb.append(", fstate=").append(fstate);
        // The constant is always 1, so this part of the output never varies.
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }
}
