/*
 * Holds one monitoring record as a serializable bean and also inherits the fields of
 * QueryMonitorCondition. ExpandNode marker annotations sit on nodeId, datatype, superiorId, fid,
 * fflag, fvalue, finType and fisDel, while date, time and the other f-fields are plain. Value
 * identity rests on twelve fields only, fid through finType. equals, hashCode and toString all
 * walk those twelve in the same order. Two objects that differ only in nodeId, datatype,
 * superiorId, date, time, fisDel or inherited fields therefore compare equal.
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

import java.io.Serializable;
import java.util.Date;

public class UserRecBua extends QueryMonitorCondition implements Serializable {
    /**
     * Fixed at 1, so adding or removing fields keeps the same serialized class identity; Java
     * serialization then leaves absent fields at their defaults and skips unknown ones.
     */
    private static final long serialVersionUID = 1L;

    @NodeId
    private String nodeId;
    @NodeName
    private String datatype;
    @NodeParentId
    private String superiorId;
    /**
     * date and time carry no annotation and take no part in equals, hashCode or toString.
     */
    private String date;
    private String time;

    @NodeBatch
    private String fid;
    private String faccount;    // 用户账号
    private String fsbbm;
    private String fdate;        // 时间
    /**
     * fcdate is a mutable java.util.Date here, unlike the String fcdate of UserRecGlu, so changing
     * the Date instance this field refers to also changes what equals and hashCode return.
     */
    private Date fcdate;
    @FFlag
    private String fflag;

    @NodeValue1
    private String fvalue;
    private String finuse;
    private String fdata;       // 数据内容
    private String fsbType;
    private String fsbNo;
    @FinType
    private String finType;     // 数据来源

    /**
     * fisDel is annotated but is not among the fields that equals, hashCode or toString use.
     */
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

    public Date getFcdate() {
        return fcdate;
    }

    public void setFcdate(Date fcdate) {
        this.fcdate = fcdate;
    }

    public String getFflag() {
        return fflag;
    }

    public void setFflag(String fflag) {
        this.fflag = fflag;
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

    /**
     * Compares fields one by one and copes with nulls: each clause treats two nulls as equal and
     * otherwise calls the field's own equals, and && stops at the first mismatch. The getClass
     * check, rather than instanceof, means an instance of a subclass never equals a UserRecBua.
     * Inherited QueryMonitorCondition state is not compared, since super.equals is not called.
     */
    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        if (getClass() != that.getClass()) {
            return false;
        }
        UserRecBua other = (UserRecBua) that;
        return (this.getFid() == null ? other.getFid() == null : this.getFid().equals(other.getFid()))
                && (this.getFaccount() == null ? other.getFaccount() == null : this.getFaccount().equals(other.getFaccount()))
                && (this.getFsbbm() == null ? other.getFsbbm() == null : this.getFsbbm().equals(other.getFsbbm()))
                && (this.getFdate() == null ? other.getFdate() == null : this.getFdate().equals(other.getFdate()))
                && (this.getFcdate() == null ? other.getFcdate() == null : this.getFcdate().equals(other.getFcdate()))
                && (this.getFflag() == null ? other.getFflag() == null : this.getFflag().equals(other.getFflag()))
                && (this.getFvalue() == null ? other.getFvalue() == null : this.getFvalue().equals(other.getFvalue()))
                && (this.getFinuse() == null ? other.getFinuse() == null : this.getFinuse().equals(other.getFinuse()))
                && (this.getFdata() == null ? other.getFdata() == null : this.getFdata().equals(other.getFdata()))
                && (this.getFsbType() == null ? other.getFsbType() == null : this.getFsbType().equals(other.getFsbType()))
                && (this.getFsbNo() == null ? other.getFsbNo() == null : this.getFsbNo().equals(other.getFsbNo()))
                && (this.getFinType() == null ? other.getFinType() == null : this.getFinType().equals(other.getFinType()));
    }

    /**
     * Uses the same twelve fields as equals, in the same order, so equal objects always get the
     * same hash; keep both lists in step when adding a field. Each step multiplies the running
     * value by 31 and adds the field's hash, or 0 for null, and int overflow wraps. Example: with
     * only fid set to "a" (hash 97), the first step gives 31*1+97 = 128, and each later null field
     * multiplies by 31 again.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getFid() == null) ? 0 : getFid().hashCode());
        result = prime * result + ((getFaccount() == null) ? 0 : getFaccount().hashCode());
        result = prime * result + ((getFsbbm() == null) ? 0 : getFsbbm().hashCode());
        result = prime * result + ((getFdate() == null) ? 0 : getFdate().hashCode());
        result = prime * result + ((getFcdate() == null) ? 0 : getFcdate().hashCode());
        result = prime * result + ((getFflag() == null) ? 0 : getFflag().hashCode());
        result = prime * result + ((getFvalue() == null) ? 0 : getFvalue().hashCode());
        result = prime * result + ((getFinuse() == null) ? 0 : getFinuse().hashCode());
        result = prime * result + ((getFdata() == null) ? 0 : getFdata().hashCode());
        result = prime * result + ((getFsbType() == null) ? 0 : getFsbType().hashCode());
        result = prime * result + ((getFsbNo() == null) ? 0 : getFsbNo().hashCode());
        result = prime * result + ((getFinType() == null) ? 0 : getFinType().hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // Calls hashCode, so the printed hash changes whenever any of the twelve compared fields
        // changes.
        sb.append("Hash = ").append(hashCode());
        sb.append(", fid=").append(fid);
        sb.append(", faccount=").append(faccount);
        sb.append(", fsbbm=").append(fsbbm);
        sb.append(", fdate=").append(fdate);
        sb.append(", fcdate=").append(fcdate);
        sb.append(", fflag=").append(fflag);
        sb.append(", fvalue=").append(fvalue);
        sb.append(", finuse=").append(finuse);
        sb.append(", fdata=").append(fdata);
        sb.append(", fsbType=").append(fsbType);
        sb.append(", fsbNo=").append(fsbNo);
        sb.append(", finType=").append(finType);
        // serialVersionUID is static, so this prints 1 for every instance.
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }
}
