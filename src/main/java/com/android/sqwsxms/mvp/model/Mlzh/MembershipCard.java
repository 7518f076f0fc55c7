/*
 * Carries one membership-card record as seventeen String fields, each with a getter and a setter.
 * Dates, amounts and points are all kept as text, so any parsing or arithmetic falls to the
 * caller. No equals or hashCode is defined, so two cards compare by identity, and the class is not
 * Serializable.
 */
package com.android.sqwsxms.mvp.model.Mlzh;

/***
 * 描述:会员卡实体类
 */
public class MembershipCard {
    /**
     * 会员卡号
     */
    private String hykh;

    /**
     * 姓名
     */
    private String xm;

    /**
     * 性别
     */
    private String xb;

    /**
     * 出生日期
     */
    private String csrq;

    /**
     * 身份证号码
     */
    private String sfzhm;

    /**
     * 家庭住址
     */
    private String jzdz;

    /**
     * 工作单位
     */
    private String gzdw;

    /**
     * 手机号码
     */
    private String sjhm;

    /**
     * 会员密码
     */
    private String hymm;

    /**
     * 会员金额
     */
    private String hyje;

    /**
     * 是否使用
     */
    private String sfsy;

    /**
     * 健康卡号
     */
    private String jkh;

    /**
     * 积分
     */
    private String jf;

    /**
     * 制定编码
     */
    private String zdbm;

    /**
     * 经办人
     */
    private String jbr;

    /**
     * 经办时间
     */
    private String jbsj;

    /**
     * 会员卡图片路径
     */
    private String hykImageLink;

    public String getHykh() {
        return hykh;
    }

    public void setHykh(String hykh) {
        this.hykh = hykh;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getXb() {
        return xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public String getCsrq() {
        return csrq;
    }

    public void setCsrq(String csrq) {
        this.csrq = csrq;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public void setSfzhm(String sfzhm) {
        this.sfzhm = sfzhm;
    }

    public String getJzdz() {
        return jzdz;
    }

    public void setJzdz(String jzdz) {
        this.jzdz = jzdz;
    }

    public String getGzdw() {
        return gzdw;
    }

    public void setGzdw(String gzdw) {
        this.gzdw = gzdw;
    }

    public String getSjhm() {
        return sjhm;
    }

    public void setSjhm(String sjhm) {
        this.sjhm = sjhm;
    }

    public String getHymm() {
        return hymm;
    }

    public void setHymm(String hymm) {
        this.hymm = hymm;
    }

    /**
     * Returned as stored text, or null when never set, so a caller converting it to a number must
     * handle both null and non-numeric values.
     */
    public String getHyje() {
        return hyje;
    }

    public void setHyje(String hyje) {
        this.hyje = hyje;
    }

    public String getSfsy() {
        return sfsy;
    }

    public void setSfsy(String sfsy) {
        this.sfsy = sfsy;
    }

    public String getJkh() {
        return jkh;
    }

    public void setJkh(String jkh) {
        this.jkh = jkh;
    }

    /**
     * Points are text as well and need the same null and parse handling as the amount.
     */
    public String getJf() {
        return jf;
    }

    public void setJf(String jf) {
        this.jf = jf;
    }

    public String getZdbm() {
        return zdbm;
    }

    public void setZdbm(String zdbm) {
        this.zdbm = zdbm;
    }

    public String getJbr() {
        return jbr;
    }

    public void setJbr(String jbr) {
        this.jbr = jbr;
    }

    /**
     * The handling time is a free-form string; nothing here checks or parses its format.
     */
    public String getJbsj() {
        return jbsj;
    }

    public void setJbsj(String jbsj) {
        this.jbsj = jbsj;
    }

    /**
     * The image path is the only field that toString leaves out.
     */
    public String getHykImageLink() {
        return hykImageLink;
    }

    public void setHykImageLink(String hykImageLink) {
        this.hykImageLink = hykImageLink;
    }

    @Override
    public String toString() {
        // Builds a single line that starts with the fixed label WSSearchMemberModel, not the
        // runtime class name, then lists each field except the image path as name=value in
        // declaration order. A null field prints as the text null.
        return "WSSearchMemberModel [hykh=" + hykh + ", xm=" + xm + ", xb="
                + xb + ", csrq=" + csrq + ", sfzhm=" + sfzhm + ", jzdz=" + jzdz
                + ", gzdw=" + gzdw + ", sjhm=" + sjhm + ", hymm=" + hymm
                + ", hyje=" + hyje + ", sfsy=" + sfsy + ", jkh=" + jkh + ", jf="
                + jf + ", zdbm=" + zdbm + ", jbr=" + jbr + ", jbsj=" + jbsj
                + "]";
    }

}
