/*
 * Maps one heart-rate sample to a greenDAO table row. Its link to a workout is only the fparentId
 * string, with no declared relation, so the samples of a workout are found by querying on that
 * column.
 */
package com.android.sqwsxms.mvp.model.DataBase;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 运动记录的心率数据
 */
@Entity
public class SportMotionHeart {

    /**
     * Leave null when inserting so greenDAO assigns the next autoincrement key.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * No unique constraint here, so repeated fid values are accepted.
     */
    private String fid;
    private String fparentId;  // 所属运动记录的fid
    private String ftime;  // 采样时间
    /**
     * Stored as text, so callers parse it to a number before plotting or comparing.
     */
    private String fvalue;  // 心率值

    public SportMotionHeart(Long id, String fid, String fparentId, String ftime, String fvalue) {
        this.id = id;
        this.fid = fid;
        this.fparentId = fparentId;
        this.ftime = ftime;
        this.fvalue = fvalue;
    }

    public SportMotionHeart() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFid() {
        return this.fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFparentId() {
        return this.fparentId;
    }

    public void setFparentId(String fparentId) {
        this.fparentId = fparentId;
    }

    public String getFtime() {
        return this.ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public String getFvalue() {
        return this.fvalue;
    }

    public void setFvalue(String fvalue) {
        this.fvalue = fvalue;
    }
}
