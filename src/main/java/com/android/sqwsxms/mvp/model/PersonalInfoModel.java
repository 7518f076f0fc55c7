/*
 * Mutable holder of a person's basic profile and body measurements, all stored as Strings with no
 * parsing or validation. The waist value has two accessor pairs,
 * getFbodyWaistline/setFbodyWaistline and getFbodyWaist/setFbodyWaist, and both pairs read and
 * write the single fbodyWaist field.
 */
package com.android.sqwsxms.mvp.model;

public class PersonalInfoModel {
    private String fid;//id
    private String fname;//姓名
    private String fsex;//性别
    private String fbdate;//出生日期
    private String fhealthState;//健康状况  慢病信息
    /**
     * Height, weight and steps are text, so callers convert them to numbers themselves and must
     * handle null or non-numeric values.
     */
    private String fbodyHeight;//身高
    private String fbodyWeight;//体重
    private String fbodyStep;//步数
    /**
     * Backing field for both waist accessor pairs; a value set through one pair is returned by the
     * other.
     */
    private String fbodyWaist;
    private String fidcd;  //身份证号

    /**
     * Getter-based tools see this as a property named fbodyWaistline, while field-based
     * serialization sees fbodyWaist; both names reach the same value.
     */
    public String getFbodyWaistline() {
        return fbodyWaist;
    }

    public void setFbodyWaistline(String fbodyWaistline) {
        this.fbodyWaist = fbodyWaistline;
    }

    public String getFsex() {
        return fsex;
    }

    public void setFsex(String fsex) {
        this.fsex = fsex;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFbdate() {
        return fbdate;
    }

    public void setFbdate(String fbdate) {
        this.fbdate = fbdate;
    }

    public String getFbodyHeight() {
        return fbodyHeight;
    }

    public void setFbodyHeight(String fbodyHeight) {
        this.fbodyHeight = fbodyHeight;
    }

    public String getFbodyWeight() {
        return fbodyWeight;
    }

    public void setFbodyWeight(String fbodyWeight) {
        this.fbodyWeight = fbodyWeight;
    }

    public String getFhealthState() {
        return fhealthState;
    }

    public void setFhealthState(String fhealthState) {
        this.fhealthState = fhealthState;
    }


    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFbodyWaist() {
        return fbodyWaist;
    }

    public void setFbodyWaist(String fbodyWaist) {
        this.fbodyWaist = fbodyWaist;
    }

    public String getFbodyStep() {
        return fbodyStep;
    }

    public void setFbodyStep(String fbodyStep) {
        this.fbodyStep = fbodyStep;
    }

    public String getFidcd() {
        return fidcd;
    }

    public void setFidcd(String fidcd) {
        this.fidcd = fidcd;
    }
}
