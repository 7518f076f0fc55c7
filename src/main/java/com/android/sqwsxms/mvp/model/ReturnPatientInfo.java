/*
 * Plain mutable record of a patient's profile: identity, name and pinyin, avatar and QR address,
 * nickname and motto, signing and follow status codes, and a hospital code. It has getters and
 * setters only. The birth date and the processing date are java.util.Date, while every other
 * field, including the status codes, is a String. Any date parsing therefore happens wherever the
 * object is filled.
 */
package com.android.sqwsxms.mvp.model;

import java.util.Date;

/*
  返回登陆状态的患者信息
 */
public class ReturnPatientInfo {

    private String fid;  //对应用户表主键id
    private String fsex;//1:男   2:女
    /**
     * Date is mutable, and the getter returns the stored reference itself, so changing the
     * returned Date changes this record too.
     */
    private Date fbdate;  //出生年月日
    private String fname;//姓名
    private String fidcd; //身份证号
    private String fnamePy;//姓名拼音
    private String ficon;//头像
    /**
     * A Date here, whereas UserBean keeps its fdate as a String, so copying between the two
     * classes needs a conversion.
     */
    private Date fdate;//处理日期
    private String fnickname;//昵称
    private String fmotto;//说话
    private String faccount;//登录账号
    /**
     * Compared as text; the 1 and 2 codes are not enforced here, and any other string is stored as
     * it is.
     */
    private String fstate;//签约状态:1：签约 2，未签约
    private String fmutual;//1:已关注  2: 未关注
    private String favatar;  //二维码地址
    private String fcode; // 病区医院编码

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFsex() {
        return fsex;
    }

    public void setFsex(String fsex) {
        this.fsex = fsex;
    }

    public Date getFbdate() {
        return fbdate;
    }

    /**
     * Stores the caller's Date reference without copying it, so later changes the caller makes to
     * that Date show through.
     */
    public void setFbdate(Date fbdate) {
        this.fbdate = fbdate;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }


    public String getFidcd() {
        return fidcd;
    }

    public void setFidcd(String fidcd) {
        this.fidcd = fidcd;
    }

    public String getFnamePy() {
        return fnamePy;
    }

    public void setFnamePy(String fnamePy) {
        this.fnamePy = fnamePy;
    }

    public String getFicon() {
        return ficon;
    }

    public void setFicon(String ficon) {
        this.ficon = ficon;
    }

    public Date getFdate() {
        return fdate;
    }

    public void setFdate(Date fdate) {
        this.fdate = fdate;
    }

    public String getFnickname() {
        return fnickname;
    }

    public void setFnickname(String fnickname) {
        this.fnickname = fnickname;
    }

    public String getFmotto() {
        return fmotto;
    }

    public void setFmotto(String fmotto) {
        this.fmotto = fmotto;
    }

    public String getFaccount() {
        return faccount;
    }

    public void setFaccount(String faccount) {
        this.faccount = faccount;
    }

    public String getFstate() {
        return fstate;
    }

    public void setFstate(String fstate) {
        this.fstate = fstate;
    }

    public String getFmutual() {
        return fmutual;
    }

    public void setFmutual(String fmutual) {
        this.fmutual = fmutual;
    }

    public String getFavatar() {
        return favatar;
    }

    public void setFavatar(String favatar) {
        this.favatar = favatar;
    }

    public String getFcode() {
        return fcode;
    }

    public void setFcode(String fcode) {
        this.fcode = fcode;
    }
}
