/*
 * Holds one row of a doctor list: identity and avatar, department and title each as a code plus
 * display name, relation state, consult price and count, and string flags for which services are
 * open. Every field has a plain getter and setter with no checks. The class is Serializable, so a
 * whole row can be handed on as one object.
 */
package com.android.sqwsxms.mvp.model.DoctorInfoBean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 医生列表信息
 */
public class ReturnDoctorInfo implements Serializable {

    /**
     * A fixed id keeps serialized forms compatible while compatible fields are added.
     */
    private static final long serialVersionUID = 1L;

    /** 医生id */
    private String doctorFid;
    /** 医生账号 */
    private String faccount;
    /** 姓名 */
    private String fname;
    /** 头像 */
    private String favatar;
    /** 简介 */
    private String fmotto;
    /** 科室编码 */
    private String foffi;
    /** 科室 */
    private String foffiName;
    /** 职称编码 */
    private String ftitle;
    /** 职称 */
    private String ftitleName;
    /** 擅长 */
    private String fskilledName;
    /** 与当前用户的关系状态 */
    private String fstate;
    /** 是否互相关注 1是 */
    private String fmutual;
    /** 咨询价格 */
    private BigDecimal fconsultPrice;
    /** 咨询次数 */
    private Integer fconsultCount;
    /** 签约服务 1开通 */
    private String fsignSwitch;
    /** 值班服务 1开通 */
    private String fdutySwitch;
    /** 咨询服务 1开通 */
    private String consultSwitch;

    public String getDoctorFid() {
        return doctorFid;
    }

    public void setDoctorFid(String doctorFid) {
        this.doctorFid = doctorFid;
    }

    public String getFaccount() {
        return faccount;
    }

    public void setFaccount(String faccount) {
        this.faccount = faccount;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFavatar() {
        return favatar;
    }

    public void setFavatar(String favatar) {
        this.favatar = favatar;
    }

    public String getFmotto() {
        return fmotto;
    }

    public void setFmotto(String fmotto) {
        this.fmotto = fmotto;
    }

    /**
     * foffi and foffiName, like ftitle and ftitleName, are set separately, so nothing here keeps a
     * code consistent with its display name.
     */
    public String getFoffi() {
        return foffi;
    }

    public void setFoffi(String foffi) {
        this.foffi = foffi;
    }

    public String getFoffiName() {
        return foffiName;
    }

    public void setFoffiName(String foffiName) {
        this.foffiName = foffiName;
    }

    public String getFtitle() {
        return ftitle;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public String getFtitleName() {
        return ftitleName;
    }

    public void setFtitleName(String ftitleName) {
        this.ftitleName = ftitleName;
    }

    public String getFskilledName() {
        return fskilledName;
    }

    public void setFskilledName(String fskilledName) {
        this.fskilledName = fskilledName;
    }

    public String getFstate() {
        return fstate;
    }

    public void setFstate(String fstate) {
        this.fstate = fstate;
    }

    /**
     * Compare with "1".equals(value): that handles null without throwing and treats every other
     * value as not mutual.
     */
    public String getFmutual() {
        return fmutual;
    }

    public void setFmutual(String fmutual) {
        this.fmutual = fmutual;
    }

    /**
     * Null when absent. Compare prices with compareTo, because BigDecimal equals also checks scale
     * and treats 10 and 10.00 as different.
     */
    public BigDecimal getFconsultPrice() {
        return fconsultPrice;
    }

    public void setFconsultPrice(BigDecimal fconsultPrice) {
        this.fconsultPrice = fconsultPrice;
    }

    /**
     * Boxed Integer, so a missing count is null, and unboxing it into an int throws
     * NullPointerException.
     */
    public Integer getFconsultCount() {
        return fconsultCount;
    }

    public void setFconsultCount(Integer fconsultCount) {
        this.fconsultCount = fconsultCount;
    }

    /**
     * The switch fields are strings where "1" means open. Comparing as "1".equals(value) also
     * handles a null switch safely.
     */
    public String getFsignSwitch() {
        return fsignSwitch;
    }

    public void setFsignSwitch(String fsignSwitch) {
        this.fsignSwitch = fsignSwitch;
    }

    public String getFdutySwitch() {
        return fdutySwitch;
    }

    public void setFdutySwitch(String fdutySwitch) {
        this.fdutySwitch = fdutySwitch;
    }

    public String getConsultSwitch() {
        return consultSwitch;
    }

    public void setConsultSwitch(String consultSwitch) {
        this.consultSwitch = consultSwitch;
    }
}
