/*
 * Holds one measurement record: blood glucose, blood pressure with heart rate, uric acid or blood
 * lipids, together with user, device and account ids and a time string. Which readings are filled
 * is left to the caller; dataType is a plain string and nothing here ties it to the reading
 * fields. The float readings default to 0, while the Integer readings default to null, so an unset
 * value looks different depending on its field.
 */
package com.android.sqwsxms.mvp.model.MonitorBean;

import java.io.Serializable;

/**
 * 血糖血压数据实体类
 */
public class UpEquData implements Serializable {

    /**
     * Explicit stream version id; Java serialization rejects stored records written under a
     * different value.
     */
    private static final long serialVersionUID = 943970552317212363L;
    /** 测量用户ID */
    private String fuserid;
    /** 主键 */
    private String fid;
    /** 设备内部账号 */
    private String faccount;
    /** 设备编码 */
    private String fsbbm;
    /** 数据类型 */
    private String dataType;
    /** 测量数据时间 */
    private String fdate;
    /** 血糖值测量类型 */
    private String fGluType;
    /** 血糖值 */
    private float fGluValue = 0;
    /** 收缩压 */
    private Integer fssy;
    /** 舒张压 */
    private Integer fszy;
    /** 心率 */
    private String fxl;
    /** 尿酸值 */
    private Integer fBuaValue;
    /**
     * 总胆固醇
     */
    private float fzdgc = 0;
    /**
     * 甘油三酯
     */
    private float fgysz = 0;
    /**
     * 低密度脂蛋白
     */
    private float fdmdzdb = 0;
    /**
     * 高密度脂蛋白
     */
    private float fgmdzdb = 0;

    public String getFuserid() {
        return fuserid;
    }

    public void setFuserid(String fuserid) {
        this.fuserid = fuserid;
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

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getFdate() {
        return fdate;
    }

    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public String getfGluType() {
        return fGluType;
    }

    public void setfGluType(String fGluType) {
        this.fGluType = fGluType;
    }

    /**
     * Returns 0 when no glucose value was set, which cannot be told apart from a stored reading of
     * 0.
     */
    public float getfGluValue() {
        return fGluValue;
    }

    public void setfGluValue(float fGluValue) {
        this.fGluValue = fGluValue;
    }

    /**
     * May return null; unboxing it straight into an int throws NullPointerException, and the same
     * holds for the diastolic and uric acid getters.
     */
    public Integer getFssy() {
        return fssy;
    }

    public void setFssy(Integer fssy) {
        this.fssy = fssy;
    }

    public Integer getFszy() {
        return fszy;
    }

    public void setFszy(Integer fszy) {
        this.fszy = fszy;
    }

    /**
     * Heart rate is kept as text, unlike the Integer pressure readings, so it needs parsing before
     * any arithmetic.
     */
    public String getFxl() {
        return fxl;
    }

    public void setFxl(String fxl) {
        this.fxl = fxl;
    }

    public Integer getfBuaValue() {
        return fBuaValue;
    }

    public void setfBuaValue(Integer fBuaValue) {
        this.fBuaValue = fBuaValue;
    }

    /**
     * Like glucose, the four lipid readings are primitive floats that start at 0 rather than null.
     */
    public float getFzdgc() {
        return fzdgc;
    }

    public void setFzdgc(float fzdgc) {
        this.fzdgc = fzdgc;
    }

    public float getFgysz() {
        return fgysz;
    }

    public void setFgysz(float fgysz) {
        this.fgysz = fgysz;
    }

    public float getFdmdzdb() {
        return fdmdzdb;
    }

    public void setFdmdzdb(float fdmdzdb) {
        this.fdmdzdb = fdmdzdb;
    }

    public float getFgmdzdb() {
        return fgmdzdb;
    }

    public void setFgmdzdb(float fgmdzdb) {
        this.fgmdzdb = fgmdzdb;
    }



}
