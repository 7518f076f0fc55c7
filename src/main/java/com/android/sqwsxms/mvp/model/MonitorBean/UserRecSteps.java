/*
 * Carries one row of step data as String fields plus one java.util.Date field, each exposed
 * through a plain getter and setter. It extends QueryMonitorCondition, so an instance also holds
 * whatever that superclass declares and can be passed where that type is expected. Selected fields
 * carry ExpandNode markers: node id, name, parent id, a NodeType marker, a flag marker, and
 * numbered value markers 1 to 13 except 4. Nothing needs to be called in any particular order, and
 * unset fields read back as null.
 */
package com.android.sqwsxms.mvp.model.MonitorBean;

import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.FFlag;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeId;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeName;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeParentId;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeType;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue1;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue10;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue11;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue12;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue13;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue2;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue3;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue5;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue6;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue7;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue8;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue9;

import java.io.Serializable;
import java.util.Date;

public class UserRecSteps extends QueryMonitorCondition implements Serializable {

    /**
     * Fixed at 1 so adding or removing fields does not by itself change the serialization
     * identifier.
     */
    private static final long serialVersionUID = 1L;

    @NodeId
    private String nodeId;
    @NodeName
    private String datatype;
    @NodeParentId
    private String superiorId;
    /**
     * Here the type marker sits on ftype and fid is unmarked, unlike UserRecSport, where fid
     * carries NodeBatch.
     */
    @NodeType
    private String ftype;
    private String fid;
    private String faccount;
    private String fsbbm;
    private String fdate;
    /**
     * The only non-String field in the class. fdate, date and time stay text, and fcdate is text
     * in UserRecSport.
     */
    private Date fcdate;
    private String date;
    private String time;
    private String fdata;
    private String fsbType;
    /**
     * The four totals take value markers 1, 2, 3 and 5. NodeValue4 is unused in this class as
     * well.
     */
    @NodeValue1
    private String fstep;
    @NodeValue2
    private String fkm;
    @NodeValue3
    private String fkcal;
    @NodeValue5
    private String fmin;

    @FFlag
    private String fflag;

    /**
     * Declaration order does not follow marker numbers. The fast fields take 7 to 9 and the slow
     * ones 10 to 13, while fstepFast, declared last, carries 6 and fstepSlow carries 10. Keep each
     * annotation attached to its own field when moving or renaming fields.
     */
    @NodeValue7
    private String fminFast;
    @NodeValue8
    private String fkcalFast;
    @NodeValue9
    private String fkmFast;
    @NodeValue11
    private String fminSlow;
    @NodeValue12
    private String fkcalSlow;
    @NodeValue13
    private String fkmSlow;
    @NodeValue10
    private String fstepSlow;
    @NodeValue6
    private String fstepFast;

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

    /**
     * Returns the stored Date reference itself, not a copy, so a caller that mutates it also
     * changes this object's value.
     */
    public Date getFcdate() {
        return fcdate;
    }

    /**
     * Keeps the caller's Date instance without copying it. Later changes to that instance show
     * through getFcdate, and null is stored as given.
     */
    public void setFcdate(Date fcdate) {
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

    public String getFflag() {
        return fflag;
    }

    public void setFflag(String fflag) {
        this.fflag = fflag;
    }

    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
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

    public String getFaccount() {
        return faccount;
    }

    public void setFaccount(String faccount) {
        this.faccount = faccount;
    }

    public String getFdate() {
        return fdate;
    }

    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    /**
     * fstep, fkm, fkcal and fmin, like their fast and slow counterparts, are kept as text. Callers
     * that compare or sum them must parse them first, and a null or empty value will not parse.
     */
    public String getFstep() {
        return fstep;
    }

    public void setFstep(String fstep) {
        this.fstep = fstep;
    }

    public String getFkm() {
        return fkm;
    }

    public void setFkm(String fkm) {
        this.fkm = fkm;
    }

    public String getFkcal() {
        return fkcal;
    }

    public void setFkcal(String fkcal) {
        this.fkcal = fkcal;
    }

    public String getFmin() {
        return fmin;
    }

    public void setFmin(String fmin) {
        this.fmin = fmin;
    }

    public String getFsbbm() {
        return fsbbm;
    }

    public void setFsbbm(String fsbbm) {
        this.fsbbm = fsbbm;
    }

    /**
     * Each accessor pair reads and writes only its own field. The pairs are grouped by fast and
     * slow rather than by marker number.
     */
    public String getFstepFast() {
        return fstepFast;
    }

    public void setFstepFast(String fstepFast) {
        this.fstepFast = fstepFast;
    }

    public String getFminFast() {
        return fminFast;
    }

    public void setFminFast(String fminFast) {
        this.fminFast = fminFast;
    }

    public String getFkcalFast() {
        return fkcalFast;
    }

    public void setFkcalFast(String fkcalFast) {
        this.fkcalFast = fkcalFast;
    }

    public String getFkmFast() {
        return fkmFast;
    }

    public void setFkmFast(String fkmFast) {
        this.fkmFast = fkmFast;
    }

    public String getFstepSlow() {
        return fstepSlow;
    }

    public void setFstepSlow(String fstepSlow) {
        this.fstepSlow = fstepSlow;
    }

    public String getFminSlow() {
        return fminSlow;
    }

    public void setFminSlow(String fminSlow) {
        this.fminSlow = fminSlow;
    }

    public String getFkcalSlow() {
        return fkcalSlow;
    }

    public void setFkcalSlow(String fkcalSlow) {
        this.fkcalSlow = fkcalSlow;
    }

    public String getFkmSlow() {
        return fkmSlow;
    }

    public void setFkmSlow(String fkmSlow) {
        this.fkmSlow = fkmSlow;
    }
}
