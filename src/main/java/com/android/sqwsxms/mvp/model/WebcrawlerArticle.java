/*
 * Holds a health article's title, category name, picture location and article location as
 * read-only strings. There are no setters, so the values come only from deserialization or
 * reflection and are null otherwise.
 */
package com.android.sqwsxms.mvp.model;

import java.io.Serializable;

/**
 * 健康资讯文章
 */
public class WebcrawlerArticle implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 标题 */
    private String ftitle;
    /** 分类名称 */
    private String ftypeName;
    /** 图片地址 */
    private String fpicPath;
    /** 文章地址 */
    private String furl;

    public String getFtitle() {
        return ftitle;
    }

    public String getFtypeName() {
        return ftypeName;
    }

    public String getFpicPath() {
        return fpicPath;
    }

    public String getFurl() {
        return furl;
    }
}
