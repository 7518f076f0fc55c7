/*
 * Holds one user's profile as String fields. Most fields have setters, so the object can be
 * updated in code after it is filled and then serialized and passed on as a whole. FBDATE,
 * FHEIGHT, FNICKNAME, FSBBM1 to FSBBM3, FSEX, FSTEP, FWC and FWEIGHT have getters but no setters,
 * so they change only when a new instance is filled by reflection or deserialization.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;

/**
 * 登录用户信息(旧版接口，字段名为大写)
 */
public class UserBean implements Serializable {

    /**
     * Fixed at 1 so a stored or passed instance still deserializes after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * All values, including FMONEY, FSCORE, LATITUDE and LONGITUDE, are Strings. Callers parse
     * them and must handle null, empty or non-numeric text.
     */
    private String FACCOUNT;
    private String FADD_GPS;
    private String FBDATE;
    private String FCID;
    private String FHEIGHT;
    private String FICON;
    private String FMONEY;
    private String FMOTTO;
    private String FNAME;
    private String FNICKNAME;
    private String FPASS;
    private String FPUSHABLE;
    private String FSBBM1;
    /**
     * FSBBM1, FSBBM2 and FSBBM3 are three fixed slots read independently; any slot the source
     * omits stays null.
     */
    private String FSBBM2;
    private String FSBBM3;
    private String FSCORE;
    private String FSEX;
    private String FSID;
    private String FSTEP;
    private String FSTOKEN;
    private String FTOKEN;
    private String FTYPE;
    private String FVOIP;
    private String FVTOKEN;
    private String FWC;
    private String FWEIGHT;
    private String LATITUDE;
    private String LONGITUDE;

    public String getFACCOUNT() {
        return FACCOUNT;
    }

    public void setFACCOUNT(String FACCOUNT) {
        this.FACCOUNT = FACCOUNT;
    }

    public String getFADD_GPS() {
        return FADD_GPS;
    }

    public void setFADD_GPS(String FADD_GPS) {
        this.FADD_GPS = FADD_GPS;
    }

    /**
     * Read-only: FBDATE has no setter, so a new value shows up here only through a newly filled
     * instance.
     */
    public String getFBDATE() {
        return FBDATE;
    }

    public String getFCID() {
        return FCID;
    }

    public void setFCID(String FCID) {
        this.FCID = FCID;
    }

    public String getFHEIGHT() {
        return FHEIGHT;
    }

    public String getFICON() {
        return FICON;
    }

    public void setFICON(String FICON) {
        this.FICON = FICON;
    }

    public String getFMONEY() {
        return FMONEY;
    }

    public void setFMONEY(String FMONEY) {
        this.FMONEY = FMONEY;
    }

    public String getFMOTTO() {
        return FMOTTO;
    }

    public void setFMOTTO(String FMOTTO) {
        this.FMOTTO = FMOTTO;
    }

    public String getFNAME() {
        return FNAME;
    }

    public void setFNAME(String FNAME) {
        this.FNAME = FNAME;
    }

    public String getFNICKNAME() {
        return FNICKNAME;
    }

    public String getFPASS() {
        return FPASS;
    }

    public void setFPASS(String FPASS) {
        this.FPASS = FPASS;
    }

    public String getFPUSHABLE() {
        return FPUSHABLE;
    }

    public void setFPUSHABLE(String FPUSHABLE) {
        this.FPUSHABLE = FPUSHABLE;
    }

    public String getFSBBM1() {
        return FSBBM1;
    }

    public String getFSBBM2() {
        return FSBBM2;
    }

    public String getFSBBM3() {
        return FSBBM3;
    }

    public String getFSCORE() {
        return FSCORE;
    }

    public void setFSCORE(String FSCORE) {
        this.FSCORE = FSCORE;
    }

    public String getFSEX() {
        return FSEX;
    }

    public String getFSID() {
        return FSID;
    }

    public void setFSID(String FSID) {
        this.FSID = FSID;
    }

    public String getFSTEP() {
        return FSTEP;
    }

    public String getFSTOKEN() {
        return FSTOKEN;
    }

    public void setFSTOKEN(String FSTOKEN) {
        this.FSTOKEN = FSTOKEN;
    }

    public String getFTOKEN() {
        return FTOKEN;
    }

    /**
     * FTOKEN and FSTOKEN are separate fields with separate setters; updating one leaves the other
     * unchanged.
     */
    public void setFTOKEN(String FTOKEN) {
        this.FTOKEN = FTOKEN;
    }

    public String getFTYPE() {
        return FTYPE;
    }

    public void setFTYPE(String FTYPE) {
        this.FTYPE = FTYPE;
    }

    public String getFVOIP() {
        return FVOIP;
    }

    public void setFVOIP(String FVOIP) {
        this.FVOIP = FVOIP;
    }

    public String getFVTOKEN() {
        return FVTOKEN;
    }

    public void setFVTOKEN(String FVTOKEN) {
        this.FVTOKEN = FVTOKEN;
    }

    public String getFWC() {
        return FWC;
    }

    public String getFWEIGHT() {
        return FWEIGHT;
    }

    public String getLATITUDE() {
        return LATITUDE;
    }

    /**
     * LATITUDE and LONGITUDE are set by two separate calls, so set both before sharing or
     * serializing the object to keep the pair consistent.
     */
    public void setLATITUDE(String LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public String getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(String LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }
}
