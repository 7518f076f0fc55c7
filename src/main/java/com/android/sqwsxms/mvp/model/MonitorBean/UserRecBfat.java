/*
 * Holds one tire-temperature record (per the class comment) as a serializable bean that also
 * inherits whatever QueryMonitorCondition declares. Values go in and out only through plain
 * getters and setters with no checks, so any field may be null. Several fields carry ExpandNode
 * marker annotations (NodeBatch, NodeName, NodeId, NodeParentId, NodeValue1/2/3/5, FFlag, FinType,
 * FisDel), which this class never reads itself. equals and hashCode read the same sixteen fields
 * in the same order, so equal records always hash alike. toString prints those sixteen fields plus
 * the hash.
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

import java.io.Serializable;
import java.util.Date;

/**
 * 胎温信息
 */
public class UserRecBfat extends QueryMonitorCondition implements Serializable {

    /** 主键 */
    @NodeBatch
    private String fid;

    /** type */
    private String faccount;

    /** 设备型号 */
    private String fsbbm;

    /** 采集日期 */
    private String fdate;

    /** 报警时间 */
    private Date fcdate;

    /** 报警标识 */
    @FFlag
    private String fflag;

    /** 报警值 */
    private Integer fvalue;

    /** 轮胎规格 */
    @NodeValue1
    private String fzdgc;

    /** 轮胎规格 */
    @NodeValue2
    private String fgysz;

    /** 轮胎规格 */
    @NodeValue3
    private String fdmdzdb;

    /** 轮胎规格 */
    @NodeValue5
    private String fgmdzdb;

    /** 是否车外 1 车外 ， 0 车内 */
    private String finuse;

    /** 胎温测试源数据 */
    private String fdata;

    /** 数据类型 */
    @NodeName
    private String datatype;

    /** 胎温测试那辆车 */
    private String fsbType;

    /** 胎温是那个地方发出来的 */
    private String fsbNo;

    /** 轮胎的位置 */
    @FinType
    private String finType;

    /** 那个机构发的  */
    private String fagentId;

    /** 是否假删 1：是  0：否 */
    @FisDel
    private String fisDel;

    /** 设备id */
    @NodeId
    private String nodeId;

    /** 车队id */
    @NodeParentId
    private String superiorId;

    /** PC端使用 */
    private String date;
    /** PC端使用  */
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

    /**
     * Returns the stored Date itself, so a caller that mutates it also changes this record's
     * equals and hashCode results.
     */
    public Date getFcdate() {
        return fcdate;
    }

    /**
     * Keeps the caller's Date reference as is; later changes the caller makes to that Date show up
     * in this record.
     */
    public void setFcdate(Date fcdate) {
        this.fcdate = fcdate;
    }

    public String getFflag() {
        return fflag;
    }

    public void setFflag(String fflag) {
        this.fflag = fflag;
    }

    /**
     * fvalue is a boxed Integer and stays null until set, so a caller that unboxes it to int gets
     * a NullPointerException.
     */
    public Integer getFvalue() {
        return fvalue;
    }

    public void setFvalue(Integer fvalue) {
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

    public String getFagentId() {
        return fagentId;
    }

    /**
     * fagentId takes no part in equals, hashCode or toString, so changing it never moves the
     * record between hash buckets.
     */
    public void setFagentId(String fagentId) {
        this.fagentId = fagentId;
    }

    public String getFzdgc() {
        return fzdgc;
    }

    public void setFzdgc(String fzdgc) {
        this.fzdgc = fzdgc;
    }

    public String getFgysz() {
        return fgysz;
    }

    public void setFgysz(String fgysz) {
        this.fgysz = fgysz;
    }

    public String getFdmdzdb() {
        return fdmdzdb;
    }

    public void setFdmdzdb(String fdmdzdb) {
        this.fdmdzdb = fdmdzdb;
    }

    public String getFgmdzdb() {
        return fgmdzdb;
    }

    public void setFgmdzdb(String fgmdzdb) {
        this.fgmdzdb = fgmdzdb;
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

    /**
     * date and time are outside equals, hashCode and toString, so they never affect equality or
     * printing.
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Field-by-field equality over sixteen fields; datatype, fagentId, fisDel, nodeId, superiorId,
     * date and time are not compared, and super.equals is not called, so inherited state is
     * ignored too.
     */
    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }

        if (that == null) {
            return false;
        }

        // The exact class comparison, rather than instanceof, means an instance of any subclass is
        // never equal to a plain UserRecBfat.
        if (getClass() != that.getClass()) {
            return false;
        }

        UserRecBfat other = (UserRecBfat) that;

        // Each clause is true on a mismatch: two nulls match, while null against non-null does
        // not. The OR stops at the first mismatch and the leading ! turns "any mismatch" into
        // false. Example: this.fid null and other.fid "A" makes the first clause true, so the
        // method returns false without reading any other field.
        return !((this.getFid() == null ? other.getFid() != null : !this.getFid().equals(other.getFid()))
                || (this.getFaccount() == null ? other.getFaccount() != null : !this.getFaccount().equals(other.getFaccount()))
                || (this.getFsbbm() == null ? other.getFsbbm() != null : !this.getFsbbm().equals(other.getFsbbm()))
                || (this.getFdate() == null ? other.getFdate() != null : !this.getFdate().equals(other.getFdate()))
                || (this.getFcdate() == null ? other.getFcdate() != null : !this.getFcdate().equals(other.getFcdate()))
                || (this.getFflag() == null ? other.getFflag() != null : !this.getFflag().equals(other.getFflag()))
                || (this.getFvalue() == null ? other.getFvalue() != null : !this.getFvalue().equals(other.getFvalue()))
                || (this.getFzdgc() == null ? other.getFzdgc() != null : !this.getFzdgc().equals(other.getFzdgc()))
                || (this.getFgysz() == null ? other.getFgysz() != null : !this.getFgysz().equals(other.getFgysz()))
                || (this.getFdmdzdb() == null ? other.getFdmdzdb() != null : !this.getFdmdzdb().equals(other.getFdmdzdb()))
                || (this.getFgmdzdb() == null ? other.getFgmdzdb() != null : !this.getFgmdzdb().equals(other.getFgmdzdb()))
                || (this.getFinuse() == null ? other.getFinuse() != null : !this.getFinuse().equals(other.getFinuse()))
                || (this.getFdata() == null ? other.getFdata() != null : !this.getFdata().equals(other.getFdata()))
                || (this.getFsbType() == null ? other.getFsbType() != null : !this.getFsbType().equals(other.getFsbType()))
                || (this.getFsbNo() == null ? other.getFsbNo() != null : !this.getFsbNo().equals(other.getFsbNo()))
                || (this.getFinType() == null ? other.getFinType() != null : !this.getFinType().equals(other.getFinType())));
    }

    /**
     * Uses exactly the fields equals compares, so records that equals calls equal always hash
     * alike; a null field adds 0.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Starting at 1, a null fid gives 31*1+0 = 31, and a null faccount then gives 31*31+0 =
        // 961.
        result = prime * result + ((getFid() == null) ? 0 : getFid().hashCode());
        result = prime * result + ((getFaccount() == null) ? 0 : getFaccount().hashCode());
        result = prime * result + ((getFsbbm() == null) ? 0 : getFsbbm().hashCode());
        result = prime * result + ((getFdate() == null) ? 0 : getFdate().hashCode());
        result = prime * result + ((getFcdate() == null) ? 0 : getFcdate().hashCode());
        result = prime * result + ((getFflag() == null) ? 0 : getFflag().hashCode());
        result = prime * result + ((getFvalue() == null) ? 0 : getFvalue().hashCode());
        result = prime * result + ((getFzdgc() == null) ? 0 : getFzdgc().hashCode());
        result = prime * result + ((getFgysz() == null) ? 0 : getFgysz().hashCode());
        result = prime * result + ((getFdmdzdb() == null) ? 0 : getFdmdzdb().hashCode());
        result = prime * result + ((getFgmdzdb() == null) ? 0 : getFgmdzdb().hashCode());
        result = prime * result + ((getFinuse() == null) ? 0 : getFinuse().hashCode());
        result = prime * result + ((getFdata() == null) ? 0 : getFdata().hashCode());
        result = prime * result + ((getFsbType() == null) ? 0 : getFsbType().hashCode());
        result = prime * result + ((getFsbNo() == null) ? 0 : getFsbNo().hashCode());
        result = prime * result + ((getFinType() == null) ? 0 : getFinType().hashCode());
        // int arithmetic wraps on overflow without error, so after sixteen multiplications by 31
        // the result can be any int, negative included.
        return result;
    }

    /**
     * Prints the simple class name, the hash and the sixteen compared fields; fields outside
     * equals do not appear.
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
        sb.append(", fflag=").append(fflag);
        sb.append(", fvalue=").append(fvalue);
        sb.append(", fzdgc=").append(fzdgc);
        sb.append(", fgysz=").append(fgysz);
        sb.append(", fdmdzdb=").append(fdmdzdb);
        sb.append(", fgmdzdb=").append(fgmdzdb);
        sb.append(", finuse=").append(finuse);
        sb.append(", fdata=").append(fdata);
        sb.append(", fsbType=").append(fsbType);
        sb.append(", fsbNo=").append(fsbNo);
        sb.append(", finType=").append(finType);
        // Always prints 1, since the constant below never changes.
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible class
     * changes; changing it makes old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
}
