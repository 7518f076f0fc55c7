/*
 * Holds one application message as String fields with getters only. Nothing in the class sets
 * them, so they are filled by reflection or deserialization and read as null when absent. FSTATE,
 * FST, FTYPE and FSHOWTYPE are plain text and must be compared as strings.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;

/**
 * 签约/解约申请消息(旧版接口)
 */
public class SignTerminateBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String FACCOUNT;
    private String FCONTENT;
    private String FDATE;
    private String FICON;
    private String FNAME;
    private String FSHOWTYPE;
    private String FST;
    private String FSTATE;
    private String FTYPE;

    public String getFACCOUNT() {
        return FACCOUNT;
    }

    public String getFCONTENT() {
        return FCONTENT;
    }

    public String getFDATE() {
        return FDATE;
    }

    public String getFICON() {
        return FICON;
    }

    public String getFNAME() {
        return FNAME;
    }

    public String getFSHOWTYPE() {
        return FSHOWTYPE;
    }

    public String getFST() {
        return FST;
    }

    public String getFSTATE() {
        return FSTATE;
    }

    public String getFTYPE() {
        return FTYPE;
    }
}
