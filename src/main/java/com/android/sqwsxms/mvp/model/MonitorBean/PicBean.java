/*
 * Pairs one picture path string with an id; DietDrugCheckRecord keeps lists of these for its
 * examination, meal and medication groups.
 */
package com.android.sqwsxms.mvp.model.MonitorBean;

/**
 * 图片数据
 */
public class PicBean {
    private String fpicPath;
    private String fid;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFpicPath() {
        return fpicPath;
    }

    public void setFpicPath(String fpicPath) {
        this.fpicPath = fpicPath;
    }
}
