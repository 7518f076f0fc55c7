/*
 * Serializable holder for one doctor's record, with fields named after uppercase keys, so it can
 * travel in a Bundle or Intent extra. Most fields can only be read from outside through getters; a
 * few have setters so code can change them on this object.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;

/**
 * 医生信息(旧版接口)
 */
public class MyDoctorBean implements Serializable {

    /**
     * Fixed at 1, so the serialized form keeps one version. Without it Java computes a version
     * from the class shape, and any field change would stop older serialized data from being read.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field is a String, whatever value it carries, so callers must parse before doing
     * arithmetic; each field is null until assigned.
     */
    private String FACCOUNT;
    private String FBRIEF;
    private String FCHARGE_CONSULT;
    private String FCHARGE_FLAG;
    private String FCHARGE_MONTH;
    private String FCHARGE_QUARTER;
    private String FCHARGE_TYPE;
    private String FCHARGE_YEAR;
    private String FEXPERT_DISEASE;
    private String FGROUP;
    private String FICON;
    private String FMONEY;
    private String FNAME;
    private String FOFFICE_NAME;
    private String FOFFI_NAME;
    private String FONLINE;
    private String FOP_EDATE;
    private String FOP_SDATE;
    private String FOP_TYPE;
    private String FORG;
    private String FST;
    private String FTITLE;
    private String FTYPE;
    private String F_RED_ENVELOPE;
    private String F_VIP_SIGNING;
    private String FONDUTY;
    private String openChattingNum;

    public String getFACCOUNT() {
        return FACCOUNT;
    }

    public String getFBRIEF() {
        return FBRIEF;
    }

    public String getFCHARGE_CONSULT() {
        return FCHARGE_CONSULT;
    }

    /**
     * Setters change only this object; nothing here tells other holders of the record about the
     * change.
     */
    public void setFCHARGE_CONSULT(String FCHARGE_CONSULT) {
        this.FCHARGE_CONSULT = FCHARGE_CONSULT;
    }

    public String getFCHARGE_FLAG() {
        return FCHARGE_FLAG;
    }

    public void setFCHARGE_FLAG(String FCHARGE_FLAG) {
        this.FCHARGE_FLAG = FCHARGE_FLAG;
    }

    public String getFCHARGE_MONTH() {
        return FCHARGE_MONTH;
    }

    public String getFCHARGE_QUARTER() {
        return FCHARGE_QUARTER;
    }

    public String getFCHARGE_TYPE() {
        return FCHARGE_TYPE;
    }

    public void setFCHARGE_TYPE(String FCHARGE_TYPE) {
        this.FCHARGE_TYPE = FCHARGE_TYPE;
    }

    public String getFCHARGE_YEAR() {
        return FCHARGE_YEAR;
    }

    public void setFCHARGE_YEAR(String FCHARGE_YEAR) {
        this.FCHARGE_YEAR = FCHARGE_YEAR;
    }

    public String getFEXPERT_DISEASE() {
        return FEXPERT_DISEASE;
    }

    public String getFGROUP() {
        return FGROUP;
    }

    public String getFICON() {
        return FICON;
    }

    public String getFMONEY() {
        return FMONEY;
    }

    public String getFNAME() {
        return FNAME;
    }

    public String getFOFFICE_NAME() {
        return FOFFICE_NAME;
    }

    public String getFOFFI_NAME() {
        return FOFFI_NAME;
    }

    public String getFONLINE() {
        return FONLINE;
    }

    public String getFOP_EDATE() {
        return FOP_EDATE;
    }

    public String getFOP_SDATE() {
        return FOP_SDATE;
    }

    public String getFOP_TYPE() {
        return FOP_TYPE;
    }

    public String getFORG() {
        return FORG;
    }

    public String getFST() {
        return FST;
    }

    public void setFST(String FST) {
        this.FST = FST;
    }

    public String getFTITLE() {
        return FTITLE;
    }

    public String getFTYPE() {
        return FTYPE;
    }

    public String getF_RED_ENVELOPE() {
        return F_RED_ENVELOPE;
    }

    public void setF_RED_ENVELOPE(String F_RED_ENVELOPE) {
        this.F_RED_ENVELOPE = F_RED_ENVELOPE;
    }

    public String getF_VIP_SIGNING() {
        return F_VIP_SIGNING;
    }

    /**
     * FONDUTY and openChattingNum can be set from outside, but this class gives no getter for
     * either.
     */
    public void setFONDUTY(String FONDUTY) {
        this.FONDUTY = FONDUTY;
    }

    public void setOpenChattingNum(String openChattingNum) {
        this.openChattingNum = openChattingNum;
    }
}
