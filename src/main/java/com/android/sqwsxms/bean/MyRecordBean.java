/*
 * Holds one record as String fields with getters only. With no setters, the fields can be filled
 * only through reflection or deserialization, and they read as null until then.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;

/**
 * 化验检查/用药/饮食记录(旧版接口)
 */
public class MyRecordBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String FDATE;
    private String FDOSAGE;
    private String FID;
    private String FNAME;
    private String FNOTE;
    private String FPARAM;
    /**
     * FPIC1 to FPIC3 are three fixed slots read independently. A slot the source leaves out stays
     * null, so callers must check each one before use.
     */
    private String FPIC1;
    private String FPIC2;
    private String FPIC3;
    private String FTIME;
    private String FTIMES;
    private String FTYPE;

    public String getFDATE() {
        return FDATE;
    }

    public String getFDOSAGE() {
        return FDOSAGE;
    }

    public String getFID() {
        return FID;
    }

    public String getFNAME() {
        return FNAME;
    }

    public String getFNOTE() {
        return FNOTE;
    }

    public String getFPARAM() {
        return FPARAM;
    }

    public String getFPIC1() {
        return FPIC1;
    }

    public String getFPIC2() {
        return FPIC2;
    }

    public String getFPIC3() {
        return FPIC3;
    }

    public String getFTIME() {
        return FTIME;
    }

    public String getFTIMES() {
        return FTIMES;
    }

    public String getFTYPE() {
        return FTYPE;
    }
}
