/*
 * Describes one measuring device: id, name, hardware code, type code and a local icon resource id,
 * each with a plain getter and setter.
 */
package com.android.sqwsxms.mvp.model;

import java.io.Serializable;

/**
 * 设备(血压计、血糖仪、手环等)信息
 */
public class EquipmentBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 设备编号 */
    private String fid;
    /** 设备名称 */
    private String fname;
    /** 设备编码(SN/MAC) */
    private String fcode;
    /** 设备类型 01血压计 02血糖仪 03血氧仪 04血糖尿酸仪 05手环 08心率心电 */
    private String ftype;
    /** 设备图标 */
    private int icon;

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

    public String getFcode() {
        return fcode;
    }

    public void setFcode(String fcode) {
        this.fcode = fcode;
    }

    /**
     * Type codes are two-character strings, so compare with "05", not "5" or 5; the leading zero
     * is part of the value.
     */
    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Defaults to 0 when never set.
     */
    public void setIcon(int icon) {
        this.icon = icon;
    }
}
