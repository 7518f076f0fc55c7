/*
 * Serializable value object for one contact: id, names, motto, region, message, remark, address,
 * group, sex and three int type codes. It only stores and returns values. No setter checks its
 * input, and unset fields stay null, or 0 for the int codes.
 */
package com.yuntongxun.ecdemo.ui.contact;

import java.io.Serializable;

/**
 * 联系人(旧版IM)
 */
public class ECContacts implements Serializable {

    /**
     * The fixed UID keeps serialized contacts readable by later builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String contactid;
    private String fmotto;
    private String fname;
    private String fnotename;
    private String fregion;
    private String message;
    private String nickname;
    private String remark;
    private String address;
    private int fconsult_type;
    private int fdoc_type;
    private String fgroup;
    private String fsex;
    private int type;

    /**
     * Leaves every field unset; callers fill it through the setters afterwards.
     */
    public ECContacts() {
    }

    /**
     * Sets only the id; every other string stays null and the three type codes stay 0.
     */
    public ECContacts(String contactid) {
        this.contactid = contactid;
    }

    public String getContactid() {
        return contactid;
    }

    public void setContactid(String contactid) {
        this.contactid = contactid;
    }

    public String getFmotto() {
        return fmotto;
    }

    public void setFmotto(String fmotto) {
        this.fmotto = fmotto;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFnotename() {
        return fnotename;
    }

    public void setFnotename(String fnotename) {
        this.fnotename = fnotename;
    }

    public String getFregion() {
        return fregion;
    }

    public void setFregion(String fregion) {
        this.fregion = fregion;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getFconsult_type() {
        return fconsult_type;
    }

    public void setFconsult_type(int fconsult_type) {
        this.fconsult_type = fconsult_type;
    }

    public int getFdoc_type() {
        return fdoc_type;
    }

    public void setFdoc_type(int fdoc_type) {
        this.fdoc_type = fdoc_type;
    }

    public String getFgroup() {
        return fgroup;
    }

    public void setFgroup(String fgroup) {
        this.fgroup = fgroup;
    }

    public String getFsex() {
        return fsex;
    }

    public void setFsex(String fsex) {
        this.fsex = fsex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
