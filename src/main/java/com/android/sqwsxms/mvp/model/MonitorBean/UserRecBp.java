/*
 * Holds one brake-disc record (per the field comments) as a serializable bean with plain getters
 * and setters and no validation. Unlike UserRecBfat and UserRecBpIndex, it neither extends
 * QueryMonitorCondition nor overrides equals, hashCode or toString. Several fields carry
 * ExpandNode marker annotations that the class never reads itself.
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

import java.io.Serializable;

/**
 * Equality falls back to Object identity: two instances with the same fid are still different, so
 * a HashSet keeps both.
 */
public class UserRecBp implements Serializable {

    /** 主键 */
    @NodeBatch
    private String fid;

    /** 车牌 */
    private String faccount;

    /** 刹车盘型号 */
    private String fsbbm;

    /** 采集数据日期 */
    private String fdate;

    /** 采集修改时间 */
    private String fcdate;

    /** 示数左值 */
    @NodeValue1
    private String fssy;

    /** 示数右值 */
    @NodeValue2
    private String fszy;

    /** 行程值 */
    @NodeValue3
    private String fxl;

    /** 报警标识 */
    @FFlag
    private String fflag;

    /**
     * Boxed Integer with no annotation; it stays null until set, and a caller unboxing it gets a
     * NullPointerException.
     */
    private Integer fmyc;

    /** 行程状态 */
    private String fxlzt;

    /** 是否启用 */
    private String finuse;

    /** 刹车盘参考数据 */
    private String fdata;

    /** 数据类型 */
    @NodeName
    private String datatype;

    /** 刹车盘测试那辆车 */
    private String fsbType;

    /** 刹车盘测试哪个位置 */
    private String fsbNo;

    /** 轮胎位置 */
    @FinType
    private String finType;

    @FisDel
    private String fisDel;

    /** 设备id */
    @NodeId
    private String nodeId;

    /** 车队id */
    @NodeParentId
    private String superiorId;

    /** PC端使用  */
    private String date;
    /** PC端使用  */
    private String time;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFisDel() {
        return fisDel;
    }

    public void setFisDel(String fisDel) {
        this.fisDel = fisDel;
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
     * fcdate is a String here but a Date in UserRecBfat and UserRecBpIndex, so copying it between
     * these beans needs a conversion.
     */
    public String getFcdate() {
        return fcdate;
    }

    public void setFcdate(String fcdate) {
        this.fcdate = fcdate;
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

    public Integer getFmyc() {
        return fmyc;
    }

    public void setFmyc(Integer fmyc) {
        this.fmyc = fmyc;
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

    public String getFxlzt() {
        return fxlzt;
    }

    public void setFxlzt(String fxlzt) {
        this.fxlzt = fxlzt;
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

    /**
     * A static accessor for the constant below; it always returns 1 and needs no instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Kept at 1 so earlier serialized instances still deserialize after compatible changes;
     * changing it makes old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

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

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }
}
