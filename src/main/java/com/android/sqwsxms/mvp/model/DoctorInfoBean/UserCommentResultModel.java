/*
 * Read-only view of one patient comment: text, time, commenter avatar, star level and commenter
 * name.
 */
package com.android.sqwsxms.mvp.model.DoctorInfoBean;

import java.io.Serializable;
import java.util.Date;

/**
 * 患者对医生的评价
 */
public class UserCommentResultModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 评价内容 */
    private String fcontent;
    /** 评价时间 */
    private Date fdate;
    /** 评价人头像 */
    private String ficon;
    /** 星级 1-5 */
    private Integer flevel;
    /** 评价人 */
    private String fBuyerImName;

    public String getFcontent() {
        return fcontent;
    }

    /**
     * Returns the same mutable Date held here, so changing it changes this comment.
     */
    public Date getFdate() {
        return fdate;
    }

    public String getFicon() {
        return ficon;
    }

    /**
     * Boxed, so a missing rating is null; guard before unboxing.
     */
    public Integer getFlevel() {
        return flevel;
    }

    public String getfBuyerImName() {
        return fBuyerImName;
    }
}
