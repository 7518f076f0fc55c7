/*
 * Holds one entry as five lower-case String fields with getters only, filled by reflection or
 * deserialization. fstep, fkm, fkcal and fmin stay text, so sums need parsing and null handling.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;

/**
 * 运动记录(旧版接口)
 */
public class YdBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fdate;
    private String fkcal;
    private String fkm;
    private String fmin;
    private String fstep;

    public String getFdate() {
        return fdate;
    }

    public String getFkcal() {
        return fkcal;
    }

    public String getFkm() {
        return fkm;
    }

    public String getFmin() {
        return fmin;
    }

    public String getFstep() {
        return fstep;
    }
}
