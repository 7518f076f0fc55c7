/*
 * Carries doctor-search filters and paging values. It has setters only, so nothing in this class
 * reads the values back.
 */
package com.android.sqwsxms.mvp.model.DoctorInfoBean;

/**
 * 医生查询条件(转为表单参数提交)
 */
public class QueryDoctorCondition {

    /** 机构编码 */
    private String forgCode;
    /** 医生姓名 */
    private String dname;
    /** 科室编码 */
    private String departmentCode;
    /** 服务类型 */
    private String serviceSwitch;
    /** 健康卡号 */
    private String cardNo;
    /** 分页偏移 */
    private int start;
    /** 每页条数 */
    private int limit;

    public void setForgCode(String forgCode) {
        this.forgCode = forgCode;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public void setServiceSwitch(String serviceSwitch) {
        this.serviceSwitch = serviceSwitch;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * This is a row offset, not a page number: with limit 10, the third page uses start 20.
     */
    public void setStart(int start) {
        this.start = start;
    }

    /**
     * Both int fields default to 0 when never set.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }
}
