/*
 * Holds the detail view of one doctor: profile, counters, the current user's attention, signing
 * and consult status, a list of comments and the nested set of opened services. Every field is
 * read-only here except isAttention. A caller can update that one in place, for example setting it
 * to "3" once a follow request is pending.
 */
package com.android.sqwsxms.mvp.model.DoctorInfoBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 医生详情
 */
public class ReturnDoctorInfoDetailModel implements Serializable {

    /**
     * A fixed id keeps serialized forms compatible. The nested comment and service types also
     * implement Serializable, which serializing this object requires.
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
    /** 与当前用户的关系状态 */
    private String fstate;
    /** 咨询价格 */
    private BigDecimal fconsultPrice;
    /** 咨询次数 */
    private Integer fconsultCount;
    /** 签约数 */
    private String signNum;
    /** 咨询数 */
    private String consultNum;
    /** 关注数 */
    private String attentionNum;
    /** 好评率 */
    private String goodComment;
    /** 关注状态 1已关注 3申请中 */
    private String isAttention;
    /** 1已签约 */
    private String isSign;
    /** 1咨询中 */
    private String isConsult;
    /** 评价 */
    private List<UserCommentResultModel> userComments;
    /** 开通的服务 */
    private UserDoctorInfoService userDoctorInfoService;

    public String getDoctorFid() {
        return doctorFid;
    }

    public String getFaccount() {
        return faccount;
    }

    public String getFname() {
        return fname;
    }

    public String getFavatar() {
        return favatar;
    }

    public String getFmotto() {
        return fmotto;
    }

    public String getFoffi() {
        return foffi;
    }

    public String getFoffiName() {
        return foffiName;
    }

    public String getFtitle() {
        return ftitle;
    }

    public String getFtitleName() {
        return ftitleName;
    }

    public String getFstate() {
        return fstate;
    }

    public BigDecimal getFconsultPrice() {
        return fconsultPrice;
    }

    /**
     * Boxed Integer, null when absent; unboxing a null throws NullPointerException.
     */
    public Integer getFconsultCount() {
        return fconsultCount;
    }

    /**
     * These counters are strings, unlike fconsultCount, so callers parse them before doing
     * arithmetic.
     */
    public String getSignNum() {
        return signNum;
    }

    public String getConsultNum() {
        return consultNum;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    /**
     * Kept as received text; this class enforces no percentage format.
     */
    public String getGoodComment() {
        return goodComment;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getIsSign() {
        return isSign;
    }

    public String getIsConsult() {
        return isConsult;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object. It
     * can be null, since nothing here initializes it.
     */
    public List<UserCommentResultModel> getUserComments() {
        return userComments;
    }

    /**
     * Can be null, since nothing here initializes it, so check before reading its service fields.
     */
    public UserDoctorInfoService getUserDoctorInfoService() {
        return userDoctorInfoService;
    }
}
