/*
 * Carries a monitoring query's date range as two strings and its paging window as an offset plus a
 * page size, all as plain mutable fields with one getter and setter each. Nothing is checked:
 * unset strings stay null, unset ints stay 0, and an end date before the start date is stored as
 * given.
 */
package com.android.sqwsxms.mvp.model.MonitorBean;

import java.io.Serializable;

/**
 * 监测数据查询条件：日期范围与分页参数，各监测记录类继承它
 */
public class QueryMonitorCondition implements Serializable {

    /**
     * Fixed version id, so serialized instances stay readable across builds as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /** 开始日期 yyyy-MM-dd */
    private String startv;
    /** 结束日期 yyyy-MM-dd */
    private String endv;
    /** 分页偏移 */
    private int start;
    /** 每页条数 */
    private int limit;

    public String getStartv() {
        return startv;
    }

    public void setStartv(String startv) {
        this.startv = startv;
    }

    public String getEndv() {
        return endv;
    }

    public void setEndv(String endv) {
        this.endv = endv;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
