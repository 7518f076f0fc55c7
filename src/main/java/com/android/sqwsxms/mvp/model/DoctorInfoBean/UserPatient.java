/*
 * Mutable holder for one patient account: identity and login-related strings, profile text,
 * location strings, birth and record dates, four Long body measurements and related-contact
 * fields. Each field has exactly one getter and one setter with no checks or conversion. equals
 * and hashCode are not overridden, so two instances are equal only when they are the same object,
 * and the class is not Serializable.
 */
package com.android.sqwsxms.mvp.model.DoctorInfoBean;

import java.util.Date;

/**
 * A new instance has every field null, because all of them are reference types, including the Long
 * measurements.
 */
public class UserPatient {
    private String fid;

    private String faccount;

    private String fhjkCode;

    private String fwxOpenId;

    private String favatar;

    private String fuserType;

    private String fsex;

    /**
     * java.util.Date is mutable, and the getter and setter pass the same reference through without
     * copying, so changing a Date obtained from getFbdate also changes the value stored here.
     */
    private Date fbdate;

    private String fname;

    private String fidcd;

    private String fnamePy;

    private String ficon;

    private Date fdate;

    private String fonLine;

    private String fnickname;

    private String fmotto;

    /**
     * Longitude and latitude are kept as Strings, so callers must parse them before doing any
     * arithmetic, and parsing fails on null or non-numeric text.
     */
    private String flongitude;

    private String flatitude;

    private String faddGps;

    private String ftoken;

    private String fpushable;

    private String faddress;

    /**
     * ftoken, fstoken, fvtoken and token are four independent fields; setting one of them leaves
     * the others unchanged.
     */
    private String fstoken;

    private String fvoip;

    private String fsid;

    private String fvtoken;

    private String fcid;

    private String frandom;

    private String fregion;

    /**
     * fcodeHjk and fhjkCode are separate fields with no link between them, so a value written to
     * one is not visible through the other.
     */
    private String fcodeHjk;

    /**
     * openid and fwxOpenId are likewise stored independently and are never synchronised.
     */
    private String openid;

    private String fprovince;

    private String fcity;

    private String fcounty;

    /**
     * The body measurements are boxed Longs, so unset means null, and unboxing them into a long
     * throws NullPointerException.
     */
    private Long fbodyHeight;

    private Long fbodyWeight;

    private Long fbodyStep;

    private Long fbodyWaist;

    /**
     * Plain String field with an ordinary getter and setter, holding whatever value was last set.
     */
    private String fpass;

    private String fphone;

    private String faccountId;

    private String frelaName;

    private String frelaPhone;

    private String frelaType;

    private String token;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFpass() {
        return fpass;
    }

    public void setFpass(String fpass) {
        this.fpass = fpass;
    }

    public String getFaccount() {
        return faccount;
    }

    public void setFaccount(String faccount) {
        this.faccount = faccount;
    }

    public String getFhjkCode() {
        return fhjkCode;
    }

    public void setFhjkCode(String fhjkCode) {
        this.fhjkCode = fhjkCode;
    }

    public String getFwxOpenId() {
        return fwxOpenId;
    }

    public void setFwxOpenId(String fwxOpenId) {
        this.fwxOpenId = fwxOpenId;
    }

    public String getFavatar() {
        return favatar;
    }

    public void setFavatar(String favatar) {
        this.favatar = favatar;
    }

    public String getFuserType() {
        return fuserType;
    }

    public void setFuserType(String fuserType) {
        this.fuserType = fuserType;
    }

    public String getFsex() {
        return fsex;
    }

    public void setFsex(String fsex) {
        this.fsex = fsex;
    }

    /**
     * Returns the stored Date object itself rather than a copy.
     */
    public Date getFbdate() {
        return fbdate;
    }

    public void setFbdate(Date fbdate) {
        this.fbdate = fbdate;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFidcd() {
        return fidcd;
    }

    public void setFidcd(String fidcd) {
        this.fidcd = fidcd;
    }

    public String getFnamePy() {
        return fnamePy;
    }

    public void setFnamePy(String fnamePy) {
        this.fnamePy = fnamePy;
    }

    public String getFicon() {
        return ficon;
    }

    public void setFicon(String ficon) {
        this.ficon = ficon;
    }

    /**
     * Same sharing rule as getFbdate: the returned Date is the instance held by this object.
     */
    public Date getFdate() {
        return fdate;
    }

    public void setFdate(Date fdate) {
        this.fdate = fdate;
    }

    public String getFonLine() {
        return fonLine;
    }

    public void setFonLine(String fonLine) {
        this.fonLine = fonLine;
    }

    public String getFnickname() {
        return fnickname;
    }

    public void setFnickname(String fnickname) {
        this.fnickname = fnickname;
    }

    public String getFmotto() {
        return fmotto;
    }

    public void setFmotto(String fmotto) {
        this.fmotto = fmotto;
    }

    public String getFlongitude() {
        return flongitude;
    }

    public void setFlongitude(String flongitude) {
        this.flongitude = flongitude;
    }

    public String getFlatitude() {
        return flatitude;
    }

    public void setFlatitude(String flatitude) {
        this.flatitude = flatitude;
    }

    public String getFaddGps() {
        return faddGps;
    }

    public void setFaddGps(String faddGps) {
        this.faddGps = faddGps;
    }

    public String getFtoken() {
        return ftoken;
    }

    public void setFtoken(String ftoken) {
        this.ftoken = ftoken;
    }

    public String getFpushable() {
        return fpushable;
    }

    public void setFpushable(String fpushable) {
        this.fpushable = fpushable;
    }

    public String getFaddress() {
        return faddress;
    }

    public void setFaddress(String faddress) {
        this.faddress = faddress;
    }

    public String getFstoken() {
        return fstoken;
    }

    public void setFstoken(String fstoken) {
        this.fstoken = fstoken;
    }

    public String getFvoip() {
        return fvoip;
    }

    public void setFvoip(String fvoip) {
        this.fvoip = fvoip;
    }

    public String getFsid() {
        return fsid;
    }

    public void setFsid(String fsid) {
        this.fsid = fsid;
    }

    public String getFvtoken() {
        return fvtoken;
    }

    public void setFvtoken(String fvtoken) {
        this.fvtoken = fvtoken;
    }

    public String getFcid() {
        return fcid;
    }

    public void setFcid(String fcid) {
        this.fcid = fcid;
    }

    public String getFrandom() {
        return frandom;
    }

    public void setFrandom(String frandom) {
        this.frandom = frandom;
    }

    public String getFregion() {
        return fregion;
    }

    public void setFregion(String fregion) {
        this.fregion = fregion;
    }

    public String getFcodeHjk() {
        return fcodeHjk;
    }

    public void setFcodeHjk(String fcodeHjk) {
        this.fcodeHjk = fcodeHjk;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getFprovince() {
        return fprovince;
    }

    public void setFprovince(String fprovince) {
        this.fprovince = fprovince;
    }

    public String getFcity() {
        return fcity;
    }

    public void setFcity(String fcity) {
        this.fcity = fcity;
    }

    public String getFcounty() {
        return fcounty;
    }

    public void setFcounty(String fcounty) {
        this.fcounty = fcounty;
    }

    /**
     * May return null; compare or unbox it only after a null check.
     */
    public Long getFbodyHeight() {
        return fbodyHeight;
    }

    public void setFbodyHeight(Long fbodyHeight) {
        this.fbodyHeight = fbodyHeight;
    }

    public Long getFbodyWeight() {
        return fbodyWeight;
    }

    public void setFbodyWeight(Long fbodyWeight) {
        this.fbodyWeight = fbodyWeight;
    }

    public Long getFbodyStep() {
        return fbodyStep;
    }

    public void setFbodyStep(Long fbodyStep) {
        this.fbodyStep = fbodyStep;
    }

    /**
     * Like the other measurements, this is null until set, since there is no default value.
     */
    public Long getFbodyWaist() {
        return fbodyWaist;
    }

    public void setFbodyWaist(Long fbodyWaist) {
        this.fbodyWaist = fbodyWaist;
    }

    public String getFphone() {
        return fphone;
    }

    public void setFphone(String fphone) {
        this.fphone = fphone;
    }

    public String getFaccountId() {
        return faccountId;
    }

    public void setFaccountId(String faccountId) {
        this.faccountId = faccountId;
    }

    /**
     * The rela fields are independent Strings with no validation of phone format or type values.
     */
    public String getFrelaName() {
        return frelaName;
    }

    public void setFrelaName(String frelaName) {
        this.frelaName = frelaName;
    }

    public String getFrelaPhone() {
        return frelaPhone;
    }

    public void setFrelaPhone(String frelaPhone) {
        this.frelaPhone = frelaPhone;
    }

    public String getFrelaType() {
        return frelaType;
    }

    public void setFrelaType(String frelaType) {
        this.frelaType = frelaType;
    }

    public String getToken() {
        return token;
    }

    /**
     * Plain assignment; any String, including null, is accepted.
     */
    public void setToken(String token) {
        this.token = token;
    }

}
