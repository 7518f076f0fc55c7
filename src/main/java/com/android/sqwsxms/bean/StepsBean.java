/*
 * Holds one entry as eight String fields with getters only, filled by reflection or
 * deserialization. FSTEP, FKM, FKCAL and FMIN are text as well, so totals built from them must
 * parse each value and handle null.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;

/**
 * 运动步数记录(旧版接口)
 */
public class StepsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String FDATE;
    private String FFLAG;
    private String FKCAL;
    private String FKM;
    private String FMIN;
    private String FSTEP;
    private String FTIME;
    private String FTYPE;

    public String getFDATE() {
        return FDATE;
    }

    public String getFFLAG() {
        return FFLAG;
    }

    public String getFKCAL() {
        return FKCAL;
    }

    public String getFKM() {
        return FKM;
    }

    public String getFMIN() {
        return FMIN;
    }

    public String getFSTEP() {
        return FSTEP;
    }

    public String getFTIME() {
        return FTIME;
    }

    public String getFTYPE() {
        return FTYPE;
    }
}
