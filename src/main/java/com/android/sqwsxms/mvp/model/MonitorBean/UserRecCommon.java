/*
 * Plain mutable holder for a data_type label, an int image and thirteen String value fields, each
 * reached through a getter and setter that do no checking or conversion. Unlike the other record
 * beans it is not Serializable, carries no ExpandNode annotations and defines no equals or
 * hashCode, so instances compare by identity.
 */
package com.android.sqwsxms.mvp.model.MonitorBean;

public class UserRecCommon {


    private String data_type;
    /**
     * image is a primitive int, so it reads 0 until set, while every String field starts as null.
     */
    private int image;
    private String fszy;
    private String fssy;
    private String fxl;
    private String ftype;
    private String fvalue;
    private String flag;
    private String finType;
    private String fzdgc;
    private String fgysz;
    private String fdmdzdb;
    private String fgmdzdb;
    private String fxybhd;
    private String ftw;

    /**
     * Explicit no-argument constructor that leaves every field at its default, so callers fill the
     * object only through the setters.
     */
    public UserRecCommon() {
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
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

    public String getFxybhd() {
        return fxybhd;
    }

    public void setFxybhd(String fxybhd) {
        this.fxybhd = fxybhd;
    }

    public String getFtw() {
        return ftw;
    }

    public void setFtw(String ftw) {
        this.ftw = ftw;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFinType() {
        return finType;
    }

    public void setFinType(String finType) {
        this.finType = finType;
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
}
