/*
 * Holds one reading in the lower-case fields fdate, fflag, ftime, ftype and fvalue, read through
 * getters only. fvalue is text, so callers must parse it and handle null.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;

/**
 * 血糖/体温记录(旧版接口)
 */
public class XtyBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fdate;
    private String fflag;
    private String ftime;
    private String ftype;
    private String fvalue;

    public String getFdate() {
        return fdate;
    }

    public String getFflag() {
        return fflag;
    }

    public String getFtime() {
        return ftime;
    }

    public String getFtype() {
        return ftype;
    }

    public String getFvalue() {
        return fvalue;
    }
}
