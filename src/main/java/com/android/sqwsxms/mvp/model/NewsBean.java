/*
 * Holds one home-screen news entry as four independent strings: image location, body text, date or
 * category, and article location. Each field has a getter and a setter and no validation, so any
 * of them may be null. It does not implement Serializable.
 */
package com.android.sqwsxms.mvp.model;

/**
 * 首页资讯列表的一项
 */
public class NewsBean {

    /** 图片地址 */
    private String image;
    /** 内容 */
    private String fcontent;
    /** 日期/分类 */
    private String fdate;
    /** 文章地址 */
    private String furl;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFcontent() {
        return fcontent;
    }

    public void setFcontent(String fcontent) {
        this.fcontent = fcontent;
    }

    public String getFdate() {
        return fdate;
    }

    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public String getFurl() {
        return furl;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }
}
