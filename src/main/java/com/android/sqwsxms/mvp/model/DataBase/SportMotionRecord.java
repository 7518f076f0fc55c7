/*
 * Maps one workout to a greenDAO table row: owner id, start and end times kept as text, and
 * distance and speed as doubles, each with a plain getter and setter.
 */
package com.android.sqwsxms.mvp.model.DataBase;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 运动记录
 */
@Entity
public class SportMotionRecord {

    /**
     * Null on insert lets greenDAO assign the autoincrement key.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * greenDAO adds a unique constraint, so inserting a second record with an fid that is already
     * stored fails instead of adding a duplicate.
     */
    @Unique
    private String fid;
    private String master;  // 所属用户id
    /**
     * Times are strings, so sorting or range queries on them compare text. That matches time order
     * only if every value uses the same fixed-width format.
     */
    private String mStartTime;  // 开始时间
    private String mEndTime;  // 结束时间
    /**
     * Primitive double: an unset distance or speed reads as 0.0, so a stored zero cannot be told
     * apart from a missing value.
     */
    private double distance;  // 距离
    private double speed;  // 速度

    public SportMotionRecord(Long id, String fid, String master, String mStartTime, String mEndTime, double distance, double speed) {
        this.id = id;
        this.fid = fid;
        this.master = master;
        this.mStartTime = mStartTime;
        this.mEndTime = mEndTime;
        this.distance = distance;
        this.speed = speed;
    }

    public SportMotionRecord() {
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

    public String getMaster() {
        return this.master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public String getMStartTime() {
        return this.mStartTime;
    }

    public void setMStartTime(String mStartTime) {
        this.mStartTime = mStartTime;
    }

    public String getMEndTime() {
        return this.mEndTime;
    }

    public void setMEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }

    public double getDistance() {
        return this.distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getSpeed() {
        return this.speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }
}
