/*
 * Serializable, sortable bean for one reading that also inherits QueryMonitorCondition fields. It
 * can refer to a UserRecSpo2Group through spogroup, and UserRecSpo2Group in turn holds a list of
 * UserRecSpo2. Nothing here keeps those two links in step, so callers must set both sides. Sorting
 * depends only on compareTo, which parses the fdate text; the other fields play no part in
 * ordering, the Date fcdate included. There is no equals or hashCode, so instances compare by
 * identity.
 */
package com.android.sqwsxms.mvp.model.MonitorBean;

import androidx.annotation.NonNull;

import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.FFlag;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.FinType;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeId;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeName;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeParentId;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue1;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue2;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue3;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 血氧记录
 */
public class UserRecSpo2 extends QueryMonitorCondition implements Serializable, Comparable<UserRecSpo2> {

    private static final long serialVersionUID = 1L;

    @NodeId
    private String nodeId;
    @NodeName
    private String datatype;
    @NodeParentId
    private String superiorId;
    private String date;
    private String time;

    /**
     * Back-reference to a group; because both classes are Serializable and refer to each other,
     * serializing either side also writes the other, and Java serialization handles the cycle.
     */
    private UserRecSpo2Group spogroup;

    private String fid;
    private String faccount;    // 用户账号
    private String fsbbm;
    private String fdate;        // 时间
    private Date fcdate;
    @FFlag
    private String fflag;

    /**
     * The three value annotations go on fxybhd, fxl and ftw, numbered one to three in that order.
     */
    @NodeValue1
    private String fxybhd;    // 血氧百分比
    @NodeValue2
    private String fxl;
    @NodeValue3
    private String ftw;
    private String finuse;
    private String fdata;       // 数据内容
    private String fsbType;     // 血氧设备型号
    private String fsbNo;       // 血氧设备编号
    private String ftype;
    private String fbatch;
    @FinType
    private String finType;     // 数据来源
    /**
     * Boxed Integer, so getFydcs can return null, and unboxing that into an int without a check
     * throws NullPointerException.
     */
    private Integer fydcs;

    public UserRecSpo2Group getSpogroup() {
        return spogroup;
    }

    public void setSpogroup(UserRecSpo2Group spogroup) {
        this.spogroup = spogroup;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFaccount() {
        return faccount;
    }

    public void setFaccount(String faccount) {
        this.faccount = faccount;
    }

    public String getFsbbm() {
        return fsbbm;
    }

    public void setFsbbm(String fsbbm) {
        this.fsbbm = fsbbm;
    }

    public String getFdate() {
        return fdate;
    }

    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public Date getFcdate() {
        return fcdate;
    }

    public void setFcdate(Date fcdate) {
        this.fcdate = fcdate;
    }

    public String getFflag() {
        return fflag;
    }

    public void setFflag(String fflag) {
        this.fflag = fflag;
    }

    public String getFxybhd() {
        return fxybhd;
    }

    public void setFxybhd(String fxybhd) {
        this.fxybhd = fxybhd;
    }

    public String getFxl() {
        return fxl;
    }

    public void setFxl(String fxl) {
        this.fxl = fxl;
    }

    public String getFtw() {
        return ftw;
    }

    public void setFtw(String ftw) {
        this.ftw = ftw;
    }

    public Integer getFydcs() {
        return fydcs;
    }

    public void setFydcs(Integer fydcs) {
        this.fydcs = fydcs;
    }

    public String getFinuse() {
        return finuse;
    }

    public void setFinuse(String finuse) {
        this.finuse = finuse;
    }

    public String getFdata() {
        return fdata;
    }

    public void setFdata(String fdata) {
        this.fdata = fdata;
    }

    public String getFsbType() {
        return fsbType;
    }

    public void setFsbType(String fsbType) {
        this.fsbType = fsbType;
    }

    public String getFsbNo() {
        return fsbNo;
    }

    public void setFsbNo(String fsbNo) {
        this.fsbNo = fsbNo;
    }

    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public String getFbatch() {
        return fbatch;
    }

    public void setFbatch(String fbatch) {
        this.fbatch = fbatch;
    }

    public String getFinType() {
        return finType;
    }

    public void setFinType(String finType) {
        this.finType = finType;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public String getSuperiorId() {
        return superiorId;
    }

    public void setSuperiorId(String superiorId) {
        this.superiorId = superiorId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Orders records by fdate, newest first.
     */
    @Override
    public int compareTo(@NonNull UserRecSpo2 newUserRecSpo2) {
        // A fresh formatter is built on every call because SimpleDateFormat keeps mutable parsing
        // state and is not safe to share across threads; Locale.CHINA fixes the locale so parsing
        // does not follow the device setting.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            // Both fdate strings must begin with text matching yyyy-MM-dd HH:mm:ss, or parse
            // throws ParseException and the catch below runs.
            Date thisDate = format.parse(getFdate());
            Date newDate = format.parse(newUserRecSpo2.getFdate());
            // The signs are reversed from natural order. If this record's fdate is one hour after
            // the other's, thisDate is larger, so the first test fails, the second returns -1, and
            // a sort puts this record earlier.
            if(thisDate.getTime() < newDate.getTime())
                return 1;
            if(thisDate.getTime() > newDate.getTime())
                return -1;
            return 0;
        } catch (ParseException e) {
            // A parse failure on either side is only printed, and control falls through to return
            // 0, so the pair counts as equal in sort order.
            e.printStackTrace();
        }
        return 0;
    }
}
