/*
 * Serializable, sortable bean that gathers a list of UserRecSpo2 readings together with summary
 * strings, and also inherits QueryMonitorCondition fields. ExpandNode annotations mark nodeId,
 * datatype and superiorId, fbatch, and as values one to four fnum, fmin, ftype and the spos list
 * itself. compareTo uses the group's own fdate with the same parsing as UserRecSpo2, independent
 * of the fdate values of the readings it holds.
 */
package com.android.sqwsxms.mvp.model.MonitorBean;

import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeBatch;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeId;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeName;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeParentId;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue1;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue2;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue3;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue4;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 血氧记录组
 */
public class UserRecSpo2Group extends QueryMonitorCondition implements Serializable, Comparable<UserRecSpo2Group> {

    private static final long serialVersionUID = 1L;

    @NodeId
    private String nodeId;
    @NodeName
    private String datatype;
    @NodeParentId
    private String superiorId;
    private String date;
    private String time;

    private String fid;
    private String faccount;    // 用户账号
    private String fsbbm;
    private String fdate;        // 时间

    @NodeValue1
    private String fnum;
    @NodeValue2
    private String fmin;
    @NodeValue3
    private String ftype;
    /**
     * spos is annotated as the fourth value even though it is a List, not a String like the other
     * three values.
     */
    @NodeValue4
    private List<UserRecSpo2> spos;

    @NodeBatch
    private String fbatch;      // 数据批次
    /**
     * fxybhd, fxl and ftw share field names with UserRecSpo2 but are plain unannotated strings
     * here, set independently of the readings in spos.
     */
    private String fxybhd;      // 血氧百分比
    private String fxl;
    private String ftw;

    public List<UserRecSpo2> getSpos() {
        return spos;
    }

    /**
     * Stores the caller's list reference as it is, so later changes the caller makes to that list
     * show up in this group; the spogroup field of each reading is not updated here.
     */
    public void setSpos(List<UserRecSpo2> spos) {
        this.spos = spos;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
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

    public String getFdate() {
        return fdate;
    }

    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public String getFnum() {
        return fnum;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public String getFmin() {
        return fmin;
    }

    public void setFmin(String fmin) {
        this.fmin = fmin;
    }

    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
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

    public String getFbatch() {
        return fbatch;
    }

    public void setFbatch(String fbatch) {
        this.fbatch = fbatch;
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

    /**
     * Orders groups by fdate, newest first.
     */
    @Override
    public int compareTo(UserRecSpo2Group newUserRecSpo2) {
        // Built on each call, as in UserRecSpo2.compareTo, because SimpleDateFormat is not safe to
        // share between threads; the fixed Locale.CHINA keeps parsing independent of the device
        // locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date thisDate = format.parse(getFdate());
            Date newDate = format.parse(newUserRecSpo2.getFdate());
            // Returns 1 when this group is older, so a sort places the newer group first. For
            // example, comparing a group at 08:00 with one at 09:00 on the same day returns 1 for
            // the 08:00 group.
            if(thisDate.getTime() < newDate.getTime())
                return 1;
            if(thisDate.getTime() > newDate.getTime())
                return -1;
            return 0;
        } catch (ParseException e) {
            // An unparsable fdate on either side prints the stack trace and falls through to 0, so
            // the two groups count as equal in sort order.
            e.printStackTrace();
        }
        return 0;
    }
}
