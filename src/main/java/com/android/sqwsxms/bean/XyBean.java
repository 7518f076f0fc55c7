/*
 * Holds one reading as six lower-case String fields with getters only, filled by reflection or
 * deserialization. fssy, fszy and fxl are text, so any comparison or plotting must parse them and
 * handle null first.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;

/**
 * 血压记录(旧版接口)
 */
public class XyBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fdate;
    private String fflag;
    private String fssy;
    private String fszy;
    private String ftime;
    private String fxl;

    public String getFdate() {
        return fdate;
    }

    public String getFflag() {
        return fflag;
    }

    public String getFssy() {
        return fssy;
    }

    public String getFszy() {
        return fszy;
    }

    public String getFtime() {
        return ftime;
    }

    public String getFxl() {
        return fxl;
    }
}
