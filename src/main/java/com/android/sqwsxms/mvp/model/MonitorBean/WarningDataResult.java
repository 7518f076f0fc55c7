/*
 * Carries one warning row as 15 String fields with plain getters and setters and no ExpandNode
 * markers. There is no constructor beyond the implicit no-argument one, so every field starts null
 * and each setter overwrites it without checks.
 */
package com.android.sqwsxms.mvp.model.MonitorBean;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, any change to the field list alters the derived identifier
 * and breaks reading previously serialized instances.
 */
public class WarningDataResult implements Serializable {

    private String fid;
    private String fname;
    private String faccount;
    private String utype;
    private String fdate;
    private String fflag;
    /**
     * The field is fdatatype here, not datatype as in the other classes, so it does not match
     * their accessor names.
     */
    private String fdatatype;
    private String fssy;
    private String fszy;
    private String fxl;
    /**
     * Several names overlap VRecMonitorData but not exactly. gluvalue, glutype and fatvalue here
     * correspond in name to fgluvalue, fglutype and bfatvalue there, so copying between the two
     * classes needs an explicit per-field mapping.
     */
    private String gluvalue;
    private String glutype;
    private String fatvalue;
    private String buavalue;
    private String fxybhd;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFaccount() {
        return faccount;
    }

    public void setFaccount(String faccount) {
        this.faccount = faccount;
    }

    public String getUtype() {
        return utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public String getFdate() {
        return fdate;
    }

    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public String getFflag() {
        return fflag;
    }

    public void setFflag(String fflag) {
        this.fflag = fflag;
    }

    public String getFdatatype() {
        return fdatatype;
    }

    public void setFdatatype(String fdatatype) {
        this.fdatatype = fdatatype;
    }

    public String getFssy() {
        return fssy;
    }

    public void setFssy(String fssy) {
        this.fssy = fssy;
    }

    public String getFszy() {
        return fszy;
    }

    public void setFszy(String fszy) {
        this.fszy = fszy;
    }

    public String getFxl() {
        return fxl;
    }

    public void setFxl(String fxl) {
        this.fxl = fxl;
    }

    public String getGluvalue() {
        return gluvalue;
    }

    public void setGluvalue(String gluvalue) {
        this.gluvalue = gluvalue;
    }

    public String getGlutype() {
        return glutype;
    }

    public void setGlutype(String glutype) {
        this.glutype = glutype;
    }

    public String getFatvalue() {
        return fatvalue;
    }

    public void setFatvalue(String fatvalue) {
        this.fatvalue = fatvalue;
    }

    public String getBuavalue() {
        return buavalue;
    }

    public void setBuavalue(String buavalue) {
        this.buavalue = buavalue;
    }

    public String getFxybhd() {
        return fxybhd;
    }

    public void setFxybhd(String fxybhd) {
        this.fxybhd = fxybhd;
    }
}
