/*
 * Holds one patient entry as String fields that can be set in code through setters as well as
 * filled by deserialization. The accessors are not symmetric: FSTATE and FTYPE can only be read.
 * FMOTTO, FNICKNAME, FSID, FSTOKEN, FVOIP, FVTOKEN and ROWNUM_ can only be written, so values
 * stored in those seven travel with the object when it is serialized but cannot be read back
 * through this class.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;

/**
 * 患者信息(旧版接口)
 */
public class PatientBean implements Serializable {

    /**
     * Fixed at 1, so serialized patients written before a compatible field change still load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every value is a String, so any numeric use needs parsing by the caller, which must handle
     * null and non-numeric text.
     */
    private String FACCOUNT;
    private String FBDATE;
    private String FHEIGHT;
    private String FICON;
    private String FIDCD;
    private String FNAME;
    private String FNOTENAME;
    private String FSEX;
    private String FSTATE;
    private String FSTEP;
    private String FTYPE;
    private String FWC;
    private String FWEIGHT;
    private String FMOTTO;
    private String FNICKNAME;
    private String FSID;
    private String FSTOKEN;
    private String FVOIP;
    private String FVTOKEN;
    private String ROWNUM_;

    public String getFACCOUNT() {
        return FACCOUNT;
    }

    public void setFACCOUNT(String FACCOUNT) {
        this.FACCOUNT = FACCOUNT;
    }

    public String getFBDATE() {
        return FBDATE;
    }

    public void setFBDATE(String FBDATE) {
        this.FBDATE = FBDATE;
    }

    public String getFHEIGHT() {
        return FHEIGHT;
    }

    public void setFHEIGHT(String FHEIGHT) {
        this.FHEIGHT = FHEIGHT;
    }

    public String getFICON() {
        return FICON;
    }

    public void setFICON(String FICON) {
        this.FICON = FICON;
    }

    public String getFIDCD() {
        return FIDCD;
    }

    public void setFIDCD(String FIDCD) {
        this.FIDCD = FIDCD;
    }

    public String getFNAME() {
        return FNAME;
    }

    public void setFNAME(String FNAME) {
        this.FNAME = FNAME;
    }

    public String getFNOTENAME() {
        return FNOTENAME;
    }

    public void setFNOTENAME(String FNOTENAME) {
        this.FNOTENAME = FNOTENAME;
    }

    public String getFSEX() {
        return FSEX;
    }

    public void setFSEX(String FSEX) {
        this.FSEX = FSEX;
    }

    /**
     * Read-only here: with no setter, FSTATE keeps whatever deserialization put in it, or null for
     * an instance made in code.
     */
    public String getFSTATE() {
        return FSTATE;
    }

    public String getFSTEP() {
        return FSTEP;
    }

    public void setFSTEP(String FSTEP) {
        this.FSTEP = FSTEP;
    }

    public String getFTYPE() {
        return FTYPE;
    }

    public String getFWC() {
        return FWC;
    }

    public void setFWC(String FWC) {
        this.FWC = FWC;
    }

    public String getFWEIGHT() {
        return FWEIGHT;
    }

    public void setFWEIGHT(String FWEIGHT) {
        this.FWEIGHT = FWEIGHT;
    }

    /**
     * This setter and the ones below have no matching getter, so code that needs these values
     * again must keep its own copy.
     */
    public void setFMOTTO(String FMOTTO) {
        this.FMOTTO = FMOTTO;
    }

    public void setFNICKNAME(String FNICKNAME) {
        this.FNICKNAME = FNICKNAME;
    }

    public void setFSID(String FSID) {
        this.FSID = FSID;
    }

    public void setFSTOKEN(String FSTOKEN) {
        this.FSTOKEN = FSTOKEN;
    }

    public void setFVOIP(String FVOIP) {
        this.FVOIP = FVOIP;
    }

    public void setFVTOKEN(String FVTOKEN) {
        this.FVTOKEN = FVTOKEN;
    }

    public void setROWNUM_(String ROWNUM_) {
        this.ROWNUM_ = ROWNUM_;
    }
}
