/*
 * Carries one row of sport-related data as plain String fields. Each field has a getter that
 * returns it and a setter that overwrites it, with no validation, conversion or side effects.
 * Several fields carry marker annotations from the ExpandNode package, and those markers are all
 * that set them apart from the unmarked fields. No call order is required, and any field left
 * unset reads back as null.
 */
package com.android.sqwsxms.mvp.model.MonitorBean;

import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.FFlag;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.FinType;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.FisDel;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeBatch;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeId;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeName;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeParentId;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue1;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue2;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue3;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue5;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue6;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue7;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue8;

import java.io.Serializable;

public class UserRecSport implements Serializable {

    /**
     * Pinned to 1 so the serialization identifier stays the same when fields are added or removed.
     * Changing it makes streams written with the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * nodeId, datatype, superiorId and fid each carry a different marker. Renaming one of these
     * fields keeps its marker, but deleting the annotation leaves it as plain as the fields below.
     */
    @NodeId
    private String nodeId;
    @NodeName
    private String datatype;
    @NodeParentId
    private String superiorId;
    @NodeBatch
    private String fid;
    /**
     * These six fields carry no marker annotation.
     */
    private String faccount;
    private String fsbbm;
    private String fdate;
    /**
     * Held as text here, whereas UserRecSteps declares fcdate as java.util.Date, so copying
     * between the two classes needs a conversion.
     */
    private String fcdate;
    private String date;
    private String time;
    /**
     * The numbered value markers in this class run 1, 2, 3, 5, 6, 7 and 8. No field carries
     * NodeValue4, so the numbering jumps from ftypeplace to ftime.
     */
    @NodeValue1
    private String fdistance;
    @NodeValue2
    private String fsporttype;
    @NodeValue3
    private String ftypeplace;
    @NodeValue5
    private String ftime;
    @NodeValue6
    private String fspeed;
    @NodeValue7
    private String fcalorie;
    @NodeValue8
    private String fxl;
    /**
     * fflag is the only field with the FFlag marker.
     */
    @FFlag
    private String fflag;
    /**
     * fdata, fsbType and fsbNo are unmarked.
     */
    private String fdata;
    private String fsbType;
    private String fsbNo;
    /**
     * finType and fisDel carry their own markers, which this class has and UserRecSteps does not.
     */
    @FinType
    private String finType;
    @FisDel
    private String fisDel;

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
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

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFaccount() {
        return faccount;
    }

    public void setFaccount(String faccount) {
        this.faccount = faccount;
    }

    public String getFsbbm() {
        return fsbbm;
    }

    public void setFsbbm(String fsbbm) {
        this.fsbbm = fsbbm;
    }

    public String getFdate() {
        return fdate;
    }

    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public String getFcdate() {
        return fcdate;
    }

    public void setFcdate(String fcdate) {
        this.fcdate = fcdate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Numeric-looking values are kept as Strings, so a caller that needs arithmetic must parse
     * them first. A never-set field returns null, and null or empty text will not parse.
     */
    public String getFdistance() {
        return fdistance;
    }

    public void setFdistance(String fdistance) {
        this.fdistance = fdistance;
    }

    public String getFsporttype() {
        return fsporttype;
    }

    public void setFsporttype(String fsporttype) {
        this.fsporttype = fsporttype;
    }

    public String getFtypeplace() {
        return ftypeplace;
    }

    public void setFtypeplace(String ftypeplace) {
        this.ftypeplace = ftypeplace;
    }

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public String getFspeed() {
        return fspeed;
    }

    public void setFspeed(String fspeed) {
        this.fspeed = fspeed;
    }

    public String getFcalorie() {
        return fcalorie;
    }

    public void setFcalorie(String fcalorie) {
        this.fcalorie = fcalorie;
    }

    public String getFxl() {
        return fxl;
    }

    public void setFxl(String fxl) {
        this.fxl = fxl;
    }

    public String getFflag() {
        return fflag;
    }

    public void setFflag(String fflag) {
        this.fflag = fflag;
    }

    public String getFdata() {
        return fdata;
    }

    public void setFdata(String fdata) {
        this.fdata = fdata;
    }

    public String getFsbType() {
        return fsbType;
    }

    public void setFsbType(String fsbType) {
        this.fsbType = fsbType;
    }

    public String getFsbNo() {
        return fsbNo;
    }

    public void setFsbNo(String fsbNo) {
        this.fsbNo = fsbNo;
    }

    public String getFinType() {
        return finType;
    }

    public void setFinType(String finType) {
        this.finType = finType;
    }

    public String getFisDel() {
        return fisDel;
    }

    public void setFisDel(String fisDel) {
        this.fisDel = fisDel;
    }
}
