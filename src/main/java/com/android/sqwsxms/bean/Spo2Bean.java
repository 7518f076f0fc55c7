/*
 * Holds one reading as sixteen String fields exposed through getters only. They are filled by
 * reflection or deserialization and are null when a value is missing.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;

/**
 * 血氧记录(旧版接口)
 */
public class Spo2Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String AVGSPO2;
    private String AVGXL;
    private String FBATCH;
    private String FDATE;
    private String FFLAG;
    private String FMIN;
    private String FNUM;
    /**
     * FTIME and ftime differ only in case and are two separate fields, read through getFTIME and
     * getFtime. A value filled into one does not appear in the other, so callers must read the one
     * their data actually set.
     */
    private String FTIME;
    private String FTW;
    private String FXL;
    private String FXYBHD;
    private String FXYSJ;
    private String ftime;
    private String MAXXL;
    private String MINSPO2;
    private String MINXL;

    public String getAVGSPO2() {
        return AVGSPO2;
    }

    public String getAVGXL() {
        return AVGXL;
    }

    public String getFBATCH() {
        return FBATCH;
    }

    public String getFDATE() {
        return FDATE;
    }

    public String getFFLAG() {
        return FFLAG;
    }

    public String getFMIN() {
        return FMIN;
    }

    public String getFNUM() {
        return FNUM;
    }

    public String getFTIME() {
        return FTIME;
    }

    public String getFTW() {
        return FTW;
    }

    public String getFXL() {
        return FXL;
    }

    public String getFXYBHD() {
        return FXYBHD;
    }

    public String getFXYSJ() {
        return FXYSJ;
    }

    public String getFtime() {
        return ftime;
    }

    /**
     * MAXXL, MINXL, AVGXL and the other figures are Strings, so any numeric comparison needs
     * parsing first.
     */
    public String getMAXXL() {
        return MAXXL;
    }

    public String getMINSPO2() {
        return MINSPO2;
    }

    public String getMINXL() {
        return MINXL;
    }
}
