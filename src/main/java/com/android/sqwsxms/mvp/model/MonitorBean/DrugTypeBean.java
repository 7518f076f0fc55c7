/*
 * Holds one medication category as three String values (name, code and type) under upper-case
 * field names that the getters and setters repeat, such as getFCODE, with no validation or
 * equality logic.
 */
package com.android.sqwsxms.mvp.model.MonitorBean;

/**
 * 用药种类model
 */
public class DrugTypeBean {
    private String FNAME;
    private String FCODE;
    private String FTYPE;

    public String getFCODE() {
        return FCODE;
    }

    public void setFCODE(String FCODE) {
        this.FCODE = FCODE;
    }

    public String getFNAME() {
        return FNAME;
    }

    public void setFNAME(String FNAME) {
        this.FNAME = FNAME;
    }

    public String getFTYPE() {
        return FTYPE;
    }

    public void setFTYPE(String FTYPE) {
        this.FTYPE = FTYPE;
    }
}
