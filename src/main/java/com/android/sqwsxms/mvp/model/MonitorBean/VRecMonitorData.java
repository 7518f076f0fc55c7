/*
 * Carries one monitoring row as 24 String fields behind plain getters and setters. Only three
 * fields carry ExpandNode markers: fid as node id, datatype as name and superiorId as parent id.
 * Three constructors build an empty object, an object with just fid, or an object with every field
 * except fdate and ftime. Setters overwrite without checks, and unset fields read back as null.
 */
package com.android.sqwsxms.mvp.model.MonitorBean;

import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeId;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeName;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeParentId;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it, and streams written before such a change then fail to
 * deserialize.
 */
public class VRecMonitorData implements Serializable {

    /**
     * Unlike the sibling classes, which have a separate nodeId field, here fid itself carries the
     * NodeId marker and so serves as both identifier and node id.
     */
    @NodeId
    private String fid;
    private String fdate;
    private String ftime;
    private String faccount;
    private String userid;
    private String fsbbm;
    private String fcdate;
    @NodeName
    private String datatype;
    @NodeParentId
    private String superiorId;
    private String finType;
    private String drugname;
    private String drugtype;
    private String drugfreq;
    private String drugnum;
    private String drugunit;
    private String fszy;
    private String fssy;
    private String fgluvalue;
    private String fglutype;
    private String fxybhd;
    private String bfatvalue;
    private String buavalue;
    private String fpath;
    private String fdesc;

    /**
     * Leaves every field null. Callers fill it through the setters.
     */
    public VRecMonitorData() {
    }

    /**
     * Sets only fid and leaves the other 23 fields null.
     */
    public VRecMonitorData(String fid) {
        this.fid = fid;
    }

    /**
     * Parameter order differs from field order: datatype and superiorId come right after fid, then
     * faccount. Because every parameter is a String, a swapped argument still compiles and
     * silently lands in the wrong field. fdate and ftime are not parameters and stay null until
     * their setters run.
     */
    public VRecMonitorData(String fid, String datatype, String superiorId, String faccount, String userid, String fsbbm, String fcdate, String finType, String drugname, String drugtype, String drugfreq, String drugnum, String drugunit, String fszy, String fssy, String fgluvalue, String fglutype, String fxybhd, String bfatvalue, String buavalue, String fpath, String fdesc) {
        this.fid = fid;
        this.datatype = datatype;
        this.superiorId = superiorId;
        this.faccount = faccount;
        this.userid = userid;
        this.fsbbm = fsbbm;
        this.fcdate = fcdate;
        this.finType = finType;
        this.drugname = drugname;
        this.drugtype = drugtype;
        this.drugfreq = drugfreq;
        this.drugnum = drugnum;
        this.drugunit = drugunit;
        this.fszy = fszy;
        this.fssy = fssy;
        this.fgluvalue = fgluvalue;
        this.fglutype = fglutype;
        this.fxybhd = fxybhd;
        this.bfatvalue = bfatvalue;
        this.buavalue = buavalue;
        this.fpath = fpath;
        this.fdesc = fdesc;
    }

    public String getFdate() {
        return fdate;
    }

    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public String getSuperiorId() {
        return superiorId;
    }

    public void setSuperiorId(String superiorId) {
        this.superiorId = superiorId;
    }

    public String getFaccount() {
        return faccount;
    }

    public void setFaccount(String faccount) {
        this.faccount = faccount;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFsbbm() {
        return fsbbm;
    }

    public void setFsbbm(String fsbbm) {
        this.fsbbm = fsbbm;
    }

    /**
     * fcdate is text here, as in UserRecSport, not a Date as in UserRecSteps.
     */
    public String getFcdate() {
        return fcdate;
    }

    public void setFcdate(String fcdate) {
        this.fcdate = fcdate;
    }

    public String getFinType() {
        return finType;
    }

    public void setFinType(String finType) {
        this.finType = finType;
    }

    public String getDrugname() {
        return drugname;
    }

    public void setDrugname(String drugname) {
        this.drugname = drugname;
    }

    public String getDrugtype() {
        return drugtype;
    }

    public void setDrugtype(String drugtype) {
        this.drugtype = drugtype;
    }

    public String getDrugfreq() {
        return drugfreq;
    }

    public void setDrugfreq(String drugfreq) {
        this.drugfreq = drugfreq;
    }

    public String getDrugnum() {
        return drugnum;
    }

    public void setDrugnum(String drugnum) {
        this.drugnum = drugnum;
    }

    public String getDrugunit() {
        return drugunit;
    }

    public void setDrugunit(String drugunit) {
        this.drugunit = drugunit;
    }

    public String getFszy() {
        return fszy;
    }

    public void setFszy(String fszy) {
        this.fszy = fszy;
    }

    public String getFssy() {
        return fssy;
    }

    public void setFssy(String fssy) {
        this.fssy = fssy;
    }

    /**
     * fgluvalue, fxybhd, bfatvalue and the other value fields are kept as text, so callers must
     * parse them before comparing them, and a null value will not parse.
     */
    public String getFgluvalue() {
        return fgluvalue;
    }

    public void setFgluvalue(String fgluvalue) {
        this.fgluvalue = fgluvalue;
    }

    public String getFglutype() {
        return fglutype;
    }

    public void setFglutype(String fglutype) {
        this.fglutype = fglutype;
    }

    public String getFxybhd() {
        return fxybhd;
    }

    public void setFxybhd(String fxybhd) {
        this.fxybhd = fxybhd;
    }

    public String getBfatvalue() {
        return bfatvalue;
    }

    public void setBfatvalue(String bfatvalue) {
        this.bfatvalue = bfatvalue;
    }

    public String getBuavalue() {
        return buavalue;
    }

    public void setBuavalue(String buavalue) {
        this.buavalue = buavalue;
    }

    public String getFpath() {
        return fpath;
    }

    public void setFpath(String fpath) {
        this.fpath = fpath;
    }

    public String getFdesc() {
        return fdesc;
    }

    public void setFdesc(String fdesc) {
        this.fdesc = fdesc;
    }
}
