/*
 * Holds one application record as a plain mutable bean: eighteen String fields, three int fields
 * and one Date, each read and written through its own getter and setter with no validation and no
 * derived values. Nothing ties the fields to one another, so a caller may fill any subset and the
 * rest stay null or zero. The class does not override equals or hashCode, so two records with
 * identical contents compare unequal unless they are the same object.
 */
package com.android.sqwsxms.mvp.model.SystemMessage;

import java.util.Date;

public class ApplyRecordModel {
    /**
     * All String fields share this one declaration and start null; status-like values such as
     * fvalid and fstate are kept as text, so comparisons against them need String.equals rather
     * than ==.
     */
    private String fid,           //主键id
            fsender,       //代表发起方id
            fcode,         //hjk
            fsenderAccount,
            fsenderIden,         //立即匡账号
            fapplyType,    //申请类型
            freceiver,      //接收方id
            freceiverIden,       //立即匡账号
            fvalid,         //状态
            fmessage,       //消息
            ftitle,
            ftitleName,
            fstate,         //接受状态
            fname,
            fsex,
            ficon,
            foffi,
            foffiName;
    /**
     * These are primitives, so a record whose setters were never called reads 0 here instead of
     * null, and a real 0 cannot be told apart from an unset value.
     */
    private int fcardTypeId,
            fage,
            fconsultCount;
    /**
     * Unlike the int fields, this stays null until setFsendTime is called, so code that formats or
     * compares it has to check for null first.
     */
    private Date fsendTime;  //发送时间

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFsender() {
        return fsender;
    }

    public void setFsender(String fsender) {
        this.fsender = fsender;
    }

    public String getFsenderIden() {
        return fsenderIden;
    }

    public void setFsenderIden(String fsenderIden) {
        this.fsenderIden = fsenderIden;
    }

    public String getFapplyType() {
        return fapplyType;
    }

    public void setFapplyType(String fapplyType) {
        this.fapplyType = fapplyType;
    }

    public String getFreceiver() {
        return freceiver;
    }

    public void setFreceiver(String freceiver) {
        this.freceiver = freceiver;
    }

    public String getFreceiverIden() {
        return freceiverIden;
    }

    public void setFreceiverIden(String freceiverIden) {
        this.freceiverIden = freceiverIden;
    }

    public String getFvalid() {
        return fvalid;
    }

    public void setFvalid(String fvalid) {
        this.fvalid = fvalid;
    }

    public String getFmessage() {
        return fmessage;
    }

    public void setFmessage(String fmessage) {
        this.fmessage = fmessage;
    }

    /**
     * Returns the stored Date object itself, not a copy, so a caller that mutates it also changes
     * this record.
     */
    public Date getFsendTime() {
        return fsendTime;
    }

    /**
     * Keeps the caller's Date reference as given; later changes the caller makes to that object
     * show up here too.
     */
    public void setFsendTime(Date fsendTime) {
        this.fsendTime = fsendTime;
    }

    public String getFoffi() {
        return foffi;
    }

    public void setFoffi(String foffi) {
        this.foffi = foffi;
    }

    public String getFoffiName() {
        return foffiName;
    }

    public void setFoffiName(String foffiName) {
        this.foffiName = foffiName;
    }

    public String getFtitle() {
        return ftitle;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public String getFtitleName() {
        return ftitleName;
    }

    public void setFtitleName(String ftitleName) {
        this.ftitleName = ftitleName;
    }

    public String getFstate() {
        return fstate;
    }

    public void setFstate(String fstate) {
        this.fstate = fstate;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFsex() {
        return fsex;
    }

    public void setFsex(String fsex) {
        this.fsex = fsex;
    }

    public String getFicon() {
        return ficon;
    }

    public void setFicon(String ficon) {
        this.ficon = ficon;
    }

    /**
     * Reads 0 when setFage was never called, so 0 is not proof that an age was supplied.
     */
    public int getFage() {
        return fage;
    }

    public void setFage(int fage) {
        this.fage = fage;
    }

    public int getFcardTypeId() {
        return fcardTypeId;
    }

    public void setFcardTypeId(int fcardTypeId) {
        this.fcardTypeId = fcardTypeId;
    }

    public String getFcode() {
        return fcode;
    }

    public void setFcode(String fcode) {
        this.fcode = fcode;
    }

    /**
     * Same default as the other int fields: 0 until setFconsultCount runs.
     */
    public int getFconsultCount() {
        return fconsultCount;
    }

    public void setFconsultCount(int fconsultCount) {
        this.fconsultCount = fconsultCount;
    }

    public String getFsenderAccount() {
        return fsenderAccount;
    }

    public void setFsenderAccount(String fsenderAccount) {
        this.fsenderAccount = fsenderAccount;
    }
}
