/*
 * Holds one brake-disc travel list row (per the class comment) as a serializable bean that also
 * inherits whatever QueryMonitorCondition declares. Plain getters and setters store and return
 * values without checks, so any field may be null. equals and hashCode read the same fourteen
 * fields in the same order, and toString prints those fields with the hash. datatype, nodeId,
 * superiorId, date and time have accessors but take no part in equality, hashing or printing.
 * Several fields carry ExpandNode marker annotations that this class never reads itself.
 */
package com.android.sqwsxms.mvp.model.MonitorBean;

import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.FFlag;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeId;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeName;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeParentId;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue1;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue2;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue3;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue5;

import java.io.Serializable;
import java.util.Date;

/**
 * 刹车盘行程列表
 */
public class UserRecBpIndex extends QueryMonitorCondition implements Serializable {

    /** 主键 */
    private String fid;

    /** type */
    private String faccount;

    /** 设备型号 */
    private String fsbbm;

    /** 采集日期 */
    private String fdate;

    /** 报警时间 */
    private Date fcdate;

    /** 左盘值 */
    @NodeValue2
    private String fszy;

    /** 有盘值 */
    @NodeValue1
    private String fssy;

    /** 行程值 */
    @NodeValue3
    private String fxl;

    /** 体温值 */
    @NodeValue5
    private String ftw;

    /** 报警标识 */
    @FFlag
    private String fflag;

    /** 是否车外 1 车外 ， 0 车内 */
    private String finuse;

    /** 刹车盘测试源数据 */
    private String fdata;

    /** 数据类型 */
    @NodeName
    private String datatype;

    /** 刹车盘测试那辆车 */
    private String fsbType;

    /** 刹车盘是那个地方发出来的 */
    private String fsbNo;

    /** 设备id */
    @NodeId
    private String nodeId;

    /** 车队id */
    @NodeParentId
    private String superiorId;

    /** pc端使用 */
    private String date;
    /** pc端使用 */
    private String time;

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

    /**
     * Returns the stored Date itself, so mutating it changes this row's equals and hashCode
     * results.
     */
    public Date getFcdate() {
        return fcdate;
    }

    /**
     * Keeps the caller's Date reference; later changes to that Date show up here.
     */
    public void setFcdate(Date fcdate) {
        this.fcdate = fcdate;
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

    public String getFxl() {
        return fxl;
    }

    public void setFxl(String fxl) {
        this.fxl = fxl;
    }

    public String getFtw() {
        return ftw;
    }

    public void setFtw(String ftw) {
        this.ftw = ftw;
    }

    public String getFflag() {
        return fflag;
    }

    public void setFflag(String fflag) {
        this.fflag = fflag;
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

    /**
     * Field-by-field equality over fourteen fields; super.equals is not called, so inherited state
     * is not compared.
     */
    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }

        if (that == null) {
            return false;
        }

        // The exact class comparison means a subclass instance is never equal to a plain
        // UserRecBpIndex.
        if (getClass() != that.getClass()) {
            return false;
        }

        UserRecBpIndex other = (UserRecBpIndex) that;

        // Each clause is true on a mismatch, two nulls count as a match, and the OR stops at the
        // first mismatch. Example: equal fid values and a null faccount on both sides go on to
        // fsbbm; "X" against null there makes that clause true, so false is returned. fcdate
        // compares Date values by their millisecond time.
        return !((this.getFid() == null ? other.getFid() != null : !this.getFid().equals(other.getFid()))
                || (this.getFaccount() == null ? other.getFaccount() != null : !this.getFaccount().equals(other.getFaccount()))
                || (this.getFsbbm() == null ? other.getFsbbm() != null : !this.getFsbbm().equals(other.getFsbbm()))
                || (this.getFdate() == null ? other.getFdate() != null : !this.getFdate().equals(other.getFdate()))
                || (this.getFcdate() == null ? other.getFcdate() != null : !this.getFcdate().equals(other.getFcdate()))
                || (this.getFszy() == null ? other.getFszy() != null : !this.getFszy().equals(other.getFszy()))
                || (this.getFssy() == null ? other.getFssy() != null : !this.getFssy().equals(other.getFssy()))
                || (this.getFxl() == null ? other.getFxl() != null : !this.getFxl().equals(other.getFxl()))
                || (this.getFtw() == null ? other.getFtw() != null : !this.getFtw().equals(other.getFtw()))
                || (this.getFflag() == null ? other.getFflag() != null : !this.getFflag().equals(other.getFflag()))
                || (this.getFinuse() == null ? other.getFinuse() != null : !this.getFinuse().equals(other.getFinuse()))
                || (this.getFdata() == null ? other.getFdata() != null : !this.getFdata().equals(other.getFdata()))
                || (this.getFsbType() == null ? other.getFsbType() != null : !this.getFsbType().equals(other.getFsbType()))
                || (this.getFsbNo() == null ? other.getFsbNo() != null : !this.getFsbNo().equals(other.getFsbNo())));
    }

    /**
     * Reads exactly the fields equals compares, so equal rows always share a hash; a null field
     * adds 0.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Starting at 1, a null fid gives 31*1+0 = 31 and a null faccount next gives 961; the int
        // wraps silently once the product overflows.
        result = prime * result + ((getFid() == null) ? 0 : getFid().hashCode());
        result = prime * result + ((getFaccount() == null) ? 0 : getFaccount().hashCode());
        result = prime * result + ((getFsbbm() == null) ? 0 : getFsbbm().hashCode());
        result = prime * result + ((getFdate() == null) ? 0 : getFdate().hashCode());
        result = prime * result + ((getFcdate() == null) ? 0 : getFcdate().hashCode());
        result = prime * result + ((getFszy() == null) ? 0 : getFszy().hashCode());
        result = prime * result + ((getFssy() == null) ? 0 : getFssy().hashCode());
        result = prime * result + ((getFxl() == null) ? 0 : getFxl().hashCode());
        result = prime * result + ((getFtw() == null) ? 0 : getFtw().hashCode());
        result = prime * result + ((getFflag() == null) ? 0 : getFflag().hashCode());
        result = prime * result + ((getFinuse() == null) ? 0 : getFinuse().hashCode());
        result = prime * result + ((getFdata() == null) ? 0 : getFdata().hashCode());
        result = prime * result + ((getFsbType() == null) ? 0 : getFsbType().hashCode());
        result = prime * result + ((getFsbNo() == null) ? 0 : getFsbNo().hashCode());
        return result;
    }

    /**
     * Prints the class name, the hash and the fourteen compared fields; the uncompared fields are
     * left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // Calls hashCode, so the printed hash changes whenever any compared field changes.
        sb.append("Hash = ").append(hashCode());
        sb.append(", fid=").append(fid);
        sb.append(", faccount=").append(faccount);
        sb.append(", fsbbm=").append(fsbbm);
        sb.append(", fdate=").append(fdate);
        sb.append(", fcdate=").append(fcdate);
        sb.append(", fszy=").append(fszy);
        sb.append(", fssy=").append(fssy);
        sb.append(", fxl=").append(fxl);
        sb.append(", ftw=").append(ftw);
        sb.append(", fflag=").append(fflag);
        sb.append(", finuse=").append(finuse);
        sb.append(", fdata=").append(fdata);
        sb.append(", fsbType=").append(fsbType);
        sb.append(", fsbNo=").append(fsbNo);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Fixed at 1 so earlier serialized rows stay readable after compatible class changes.
     */
    private static final long serialVersionUID = 1L;
}
