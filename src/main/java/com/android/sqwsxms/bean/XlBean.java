/*
 * Holds one reading as five String fields with getters only, filled by reflection or
 * deserialization. FXL and FZDXLBFB are text, so any numeric display must parse them and handle
 * null.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;

/**
 * 心率记录(旧版接口)
 */
public class XlBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String FDATE;
    private String FTIME;
    private String FXL;
    private String FXYBHD;
    private String FZDXLBFB;

    public String getFDATE() {
        return FDATE;
    }

    public String getFTIME() {
        return FTIME;
    }

    public String getFXL() {
        return FXL;
    }

    public String getFXYBHD() {
        return FXYBHD;
    }

    public String getFZDXLBFB() {
        return FZDXLBFB;
    }
}
