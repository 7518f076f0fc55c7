/*
 * Holds one patient's profile as a plain serializable bean. It carries identity and contact
 * strings, a text field at fbdate, a Date, coordinates stored as strings, address parts, body
 * measurements in boxed number types, an emergency contact and a nested UserAccount. Every
 * accessor only reads or replaces one field, with no validation, conversion or copying, so any
 * format rule for these values lives with the code that fills them.
 */
package com.android.sqwsxms.mvp.model.UserModel;

import java.io.Serializable;
import java.util.Date;

public class UserPatientInfo implements Serializable {
    /**
     * Fixed at 1, so Java serialization treats every shape of this class as compatible. A field
     * added later comes back null when an older serialized copy is read, and a field removed later
     * is ignored, rather than the read failing.
     */
    private static final long serialVersionUID = 1L;
    private String fid;
    private String faccount;
    private String fphone;
    private String fsex;
    /**
     * Held as a String, unlike fdate, which is a Date. No parsing happens here, so its format is
     * whatever the producer stored.
     */
    private String fbdate;
    //姓名
    private String fname;
    //身份证
    private String fidcd;
    //首字母简写
    private String fnamePy;
    private String ficon;
    /**
     * The only Date field. The setter keeps the reference it is given, and Date is mutable, so
     * later changes to the passed object also show up here.
     */
    private Date fdate;
    //昵称
    private String fnickname;
    //个人签名
    private String fmotto;
    //经度 对应纬度
    private String flongitude;
    //纬度 与上边同时存在
    private String flatitude;
    private String faddGps;
    private String ftoken;
    private String fpushable;
    private String faddress;
    private String fstoken;
    private String fvoip;
    private String fsid;
    private String fvtoken;
    private String fcid;
    private String frandom;
    //用户邮编
    private String fregion;
    //用户卡号
    private String fcodeHjk;
    private String openid;
    //关联账户
    private String faccountId;
    private String fprovince;
    private String fcity;
    private String fcounty;
    /**
     * The measurements are boxed Long and Float, so an unset value stays null. Unboxing a getter
     * result straight into a long or float throws NullPointerException when the value was never
     * set.
     */
    private Long fbodyHeight;
    private Float fbodyWeight;
    private Long fbodyStep;
    private Long fbodyWaist;
    //紧急联系人
    private String frelaName;
    //紧急联系人电话
    private String frelaPhone;
    //关系
    private String frelaType;

    /**
     * Serialized together with this bean. When it is non-null, UserAccount must itself be
     * Serializable, or writing this object fails with NotSerializableException.
     */
    private UserAccount userAccount;

    public String getFaccount() {
        return faccount;
    }

    public void setFaccount(String faccount) {
        this.faccount = faccount;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFsex() {
        return fsex;
    }

    public void setFsex(String fsex) {
        this.fsex = fsex;
    }

    public String getFbdate() {
        return fbdate;
    }

    public void setFbdate(String fbdate) {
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

    public Date getFdate() {
        return fdate;
    }

    public void setFdate(Date fdate) {
        this.fdate = fdate;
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

    public Long getFbodyHeight() {
        return fbodyHeight;
    }

    public void setFbodyHeight(Long fbodyHeight) {
        this.fbodyHeight = fbodyHeight;
    }

    public Float getFbodyWeight() {
        return fbodyWeight;
    }

    public void setFbodyWeight(Float fbodyWeight) {
        this.fbodyWeight = fbodyWeight;
    }

    public Long getFbodyStep() {
        return fbodyStep;
    }

    public void setFbodyStep(Long fbodyStep) {
        this.fbodyStep = fbodyStep;
    }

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
     * Returns the held instance itself, so edits made through it change this bean's account data.
     */
    public UserAccount getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(UserAccount userAccount) {
        this.userAccount = userAccount;
    }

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
}
