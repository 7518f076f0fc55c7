/*
 * Serializable bean holding one reading, with every field stored as a String, fcdate included, and
 * each exposed through an unchecked getter and setter. Unlike UserRecBua and UserRecSpo2 it does
 * not extend QueryMonitorCondition. It defines no equals, hashCode or toString, so two instances
 * holding the same values are still unequal and print in the default Object form. ExpandNode
 * marker annotations tag nodeId, datatype, superiorId, fid, fflag, ftype, fvalue, finType and
 * fisDel, and the remaining fields are unannotated.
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

import java.io.Serializable;

/**
 * 血糖记录
 */
public class UserRecGlu implements Serializable {
    /**
     * Fixed ID of 1, so adding or removing fields keeps older serialized instances readable under
     * default serialization rules, with absent fields left at their defaults.
     */
    private static final long serialVersionUID = 1L;

    @NodeId
    private String nodeId;
    @NodeName
    private String datatype;
    @NodeParentId
    private String superiorId;
    /**
     * date and time are separate plain strings with no annotation, kept apart from fdate and
     * fcdate.
     */
    private String date;
    private String time;

    @NodeBatch
    private String fid;
    private String faccount;    // 用户账号
    private String fsbbm;
    private String fdate;        // 时间
    /**
     * fcdate is a String here, whereas UserRecBua and UserRecSpo2 hold it as java.util.Date, so
     * moving values between those classes needs explicit parsing or formatting.
     */
    private String fcdate;
    @FFlag
    private String fflag;

    @NodeValue1
    private String ftype;
    @NodeValue2
    private String fvalue;          // 血糖数值
    private String finuse;
    private String fdata;           // 数据内容
    private String fsbType;         // 血糖设备型号
    private String fsbNo;           // 血糖设备编号
    @FinType
    private String finType;         // 数据来源

    @FisDel
    private String fisDel;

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

    public String getFisDel() {
        return fisDel;
    }

    public void setFisDel(String fisDel) {
        this.fisDel = fisDel;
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

    public String getFvalue() {
        return fvalue;
    }

    public void setFvalue(String fvalue) {
        this.fvalue = fvalue;
    }

    public String getFinuse() {
        return finuse;
    }

    public void setFinuse(String finuse) {
        this.finuse = finuse;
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
}
