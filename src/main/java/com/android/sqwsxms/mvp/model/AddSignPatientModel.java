/*
 * Carries the data for adding a signed patient: login account, identity details, address, one
 * contact person, family card number and group, signing date, an SMS verification code, two HIS
 * patient ids, four region code fields and a family relation type. Every field is a private String
 * with one plain getter and setter and no default, check or conversion, so all fields start null.
 * Any format, such as the sex code, the date text or a region code, is up to whoever fills the
 * object. Nothing ties one field to another; for example, setting fssbm1 leaves fssbm2 to fssbm4
 * untouched.
 */
package com.android.sqwsxms.mvp.model;

public class AddSignPatientModel {
    private String faccount;  //登录账号
    private String fname;  //姓名
    /**
     * Stored as text, so checks against the 1 and 2 codes must be string comparisons; any other
     * string is accepted unchanged.
     */
    private String fsex;  //性别(1:男,  2：女)
    private String fidcd;  //身份证号
    /**
     * The birth date is plain text, not a Date; no format is parsed or enforced, and the same
     * holds for fsignDate below.
     */
    private String fbdate;  //出生日期
    private String fssbm4;  //027:华中  ZNQQ:小区  其他
    private String faddress;  //地址
    private String frelaName;  //联系人姓名
    private String frelaPhone; //联系人手机号
    private String frelaType; //联系人关系
    private String cardNo; //家庭卡号
    private String fsignDate;  //签约日期
    /**
     * Held only as a field; nothing in this class checks the code or clears it after use.
     */
    private String verCode;  //短信验证码

    /**
     * Separate from cardNo; setting one does not fill in the other.
     */
    private String fgroup;  //家庭卡组别
    private String patientID;  //咸宁推送患者HIS系统id(不传)
    private String sendPatientID;  //省里推送患者HIS系统id(不传)

    /**
     * The four fssbm fields are independent, and this class keeps no rule about which combinations
     * of them are valid.
     */
    private String fssbm1;  //武汉：027 、宜昌：HB  、其他：
    private String fssbm2;  //武昌：WHWC或 洪山：WHHS或 其他：
private String fssbm3;  //武昌：WHWC或 其他：
    /**
     * A separate field from frelaType; neither field's accessors read or write the other.
     */
    private String frelationType;  //家庭之间关系

    /**
     * Accessors use getX/setX naming on a field x, which reflection-based bean mappers rely on;
     * renaming a method changes the property name such mappers see.
     */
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

    public String getFsex() {
        return fsex;
    }

    public void setFsex(String fsex) {
        this.fsex = fsex;
    }

    public String getFidcd() {
        return fidcd;
    }

    public void setFidcd(String fidcd) {
        this.fidcd = fidcd;
    }

    public String getFbdate() {
        return fbdate;
    }

    public void setFbdate(String fbdate) {
        this.fbdate = fbdate;
    }

    public String getFssbm4() {
        return fssbm4;
    }

    public void setFssbm4(String fssbm4) {
        this.fssbm4 = fssbm4;
    }

    public String getFaddress() {
        return faddress;
    }

    public void setFaddress(String faddress) {
        this.faddress = faddress;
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

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getFsignDate() {
        return fsignDate;
    }

    public void setFsignDate(String fsignDate) {
        this.fsignDate = fsignDate;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getFgroup() {
        return fgroup;
    }

    public void setFgroup(String fgroup) {
        this.fgroup = fgroup;
    }

    public String getPatientID() {
        return patientID;
    }

    public void setPatientID(String patientID) {
        this.patientID = patientID;
    }

    public String getSendPatientID() {
        return sendPatientID;
    }

    public void setSendPatientID(String sendPatientID) {
        this.sendPatientID = sendPatientID;
    }

    public String getFssbm1() {
        return fssbm1;
    }

    public void setFssbm1(String fssbm1) {
        this.fssbm1 = fssbm1;
    }

    public String getFssbm2() {
        return fssbm2;
    }

    public void setFssbm2(String fssbm2) {
        this.fssbm2 = fssbm2;
    }

    public String getFssbm3() {
        return fssbm3;
    }

    public void setFssbm3(String fssbm3) {
        this.fssbm3 = fssbm3;
    }

    public String getFrelationType() {
        return frelationType;
    }

    public void setFrelationType(String frelationType) {
        this.frelationType = frelationType;
    }

}
