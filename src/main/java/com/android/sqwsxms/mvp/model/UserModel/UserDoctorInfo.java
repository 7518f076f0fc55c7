/*
 * Serializable profile bean, marked in its class comment as the doctor's, holding personal,
 * contact, address, organization, location, messaging-service and body-measurement fields. Each
 * field is exposed through a plain getter and setter with no checks and no derived values. All
 * fields are Strings except the two Dates fbdate and fdate, so default Java serialization covers
 * the whole object. Numeric-looking values such as coordinates, height and weight are kept as
 * text, so callers parse them and must cope with null or unparsable input.
 */
package com.android.sqwsxms.mvp.model.UserModel;

import java.io.Serializable;
import java.util.Date;

/**
 * 医生
 */
public class UserDoctorInfo implements Serializable {
    /**
     * Fixed serialization version; changing it makes previously serialized profiles fail to load
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String fid;
    private String fsex;                //性别 男
    /**
     * Stored as a mutable Date and handed back by reference from getFbdate, so a caller that
     * changes the returned object changes this profile too.
     */
    private java.util.Date fbdate;          //生日
    /**
     * Three independent phone slots with no ordering rule; any of them may be null while the
     * others are set.
     */
    private String fphone1;             //联系方式
    private String fphone2;             //联系方式
    private String fphone3;             //联系方式
    /**
     * The address is split across province, city, county and a free-text line, each set
     * separately, so a partial address is possible and nothing here joins the parts.
     */
    private String fprovince;           //地址
    private String fcity;
    private String fcounty;
    private String faddress;
    private String fqq;
    private String femail;
    private String fname;           //用户名
    private String fnamePy;         //拼音,index同样
    private String ficon;
    /**
     * Same reference behaviour as fbdate: getFdate returns this exact Date object.
     */
    private java.util.Date fdate;              //注册时间
    private String forg;            //机构
    private String foffi;           //科室
    private String ftitle;

    /**
     * Plain text with no format checked by this class.
     */
    private String fkey;


    private String fnickname;
    private String fmotto;
    /**
     * Because the state is a String, the values listed here are compared as text, for example
     * "2".equals(getFaudiSt()); the setter accepts any other value too, including null.
     */
    private String faudiSt;         //审核状态：1.待审核，2.己审核，3.己拒绝.

    /**
     * Coordinates are text, so converting them needs something like Double.parseDouble, which
     * throws NullPointerException on null and NumberFormatException on text that is not a number.
     */
    private String flongitude;
    private String flatitude;
    private String faddGps;

    /**
     * Both values are stored as given; nothing here links the token to the pushable setting.
     */
    private String ftoken;
    private String fpushable;

    private String fsid;  //腾讯账户id
    private String fstoken; //腾讯密码
    private String fvoip;   //腾讯视频账号
    private String fvtoken; //腾讯视频

    /**
     * Both identifiers are free text; no length or format is checked when they are set.
     */
    private String fcid;  //工作证id
    private String fidcd;  //身份证id

    private String forgCode;//所在机构
    private String openid;//微信openid

    /**
     * Stored independently of faccountId; nothing here keeps the two identifiers in step.
     */
    private String fcodeHjk;  //立即看Id
    private String faccountId;  //账户Id

    /**
     * Like the coordinates, the measurement and step fields are Strings, so empty, null and
     * non-numeric text all pass through the setters unchanged.
     */
    private String fwechat;
    private String fheight;
    private String fweight;
    private String fwc;
    private String fstep;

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

    /**
     * Returns the stored Date itself, not a copy.
     */
    public java.util.Date getFbdate() {
        return fbdate;
    }

    public void setFbdate(java.util.Date fbdate) {
        this.fbdate = fbdate;
    }

    public String getFphone1() {
        return fphone1;
    }

    public void setFphone1(String fphone1) {
        this.fphone1 = fphone1;
    }

    public String getFphone2() {
        return fphone2;
    }

    public void setFphone2(String fphone2) {
        this.fphone2 = fphone2;
    }

    public String getFphone3() {
        return fphone3;
    }

    public void setFphone3(String fphone3) {
        this.fphone3 = fphone3;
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

    public String getFaddress() {
        return faddress;
    }

    public void setFaddress(String faddress) {
        this.faddress = faddress;
    }

    public String getFqq() {
        return fqq;
    }

    public void setFqq(String fqq) {
        this.fqq = fqq;
    }
    

    public String getFemail() {
        return femail;
    }

    public void setFemail(String femail) {
        this.femail = femail;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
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
     * Returns the stored Date itself, not a copy; changes made through it are seen here.
     */
    public java.util.Date getFdate() {
        return fdate;
    }

    public void setFdate(java.util.Date fdate) {
        this.fdate = fdate;
    }



    public String getForg() {
        return forg;
    }

    public void setForg(String forg) {
        this.forg = forg;
    }

    public String getFoffi() {
        return foffi;
    }

    public void setFoffi(String foffi) {
        this.foffi = foffi;
    }

    public String getFtitle() {
        return ftitle;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public String getFkey() {
        return fkey;
    }

    public void setFkey(String fkey) {
        this.fkey = fkey;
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

    /**
     * Returns whatever text was last set, or null if setFaudiSt was never called.
     */
    public String getFaudiSt() {
        return faudiSt;
    }

    public void setFaudiSt(String faudiSt) {
        this.faudiSt = faudiSt;
    }

    /**
     * The raw text is returned unparsed; the same holds for getFlatitude below.
     */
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

    public String getFsid() {
        return fsid;
    }

    public void setFsid(String fsid) {
        this.fsid = fsid;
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

    public String getFidcd() {
        return fidcd;
    }

    public void setFidcd(String fidcd) {
        this.fidcd = fidcd;
    }

    public String getForgCode() {
        return forgCode;
    }

    public void setForgCode(String forgCode) {
        this.forgCode = forgCode;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getFcodeHjk() {
        return fcodeHjk;
    }

    public void setFcodeHjk(String fcodeHjk) {
        this.fcodeHjk = fcodeHjk;
    }

    public String getFaccountId() {
        return faccountId;
    }

    public void setFaccountId(String faccountId) {
        this.faccountId = faccountId;
    }

    public String getFwechat() {
        return fwechat;
    }

    public void setFwechat(String fwechat) {
        this.fwechat = fwechat;
    }

    /**
     * Returns the raw text; parsing into a number is left to the caller, as for fweight, fwc and
     * fstep.
     */
    public String getFheight() {
        return fheight;
    }

    public void setFheight(String fheight) {
        this.fheight = fheight;
    }

    public String getFweight() {
        return fweight;
    }

    public void setFweight(String fweight) {
        this.fweight = fweight;
    }

    public String getFwc() {
        return fwc;
    }

    public void setFwc(String fwc) {
        this.fwc = fwc;
    }

    public String getFstep() {
        return fstep;
    }

    public void setFstep(String fstep) {
        this.fstep = fstep;
    }
}
