/*
 * Describes one order in a user's order history: order number, service and order type codes,
 * payment method, state, exact decimal amount, doctor name, order time and service end time. The
 * fields have getters but no setters or constructor. Only reflection or Java deserialization can
 * fill them, so a freshly built instance returns null from every getter.
 */
package com.android.sqwsxms.mvp.model.Payment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 订单记录
 */
public class PaymentHistoryModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 订单号 */
    private String fsn;
    /** 服务类型 */
    private String ftype;
    /** 订单类型 1签约 2咨询 */
    private String forderType;
    /** 支付方式 WECHAT/CARD */
    private String fpayType;
    /** 订单状态 */
    private String fstate;
    /** 金额 */
    private BigDecimal ftotalFee;
    /** 医生姓名 */
    private String fsellerName;
    /** 下单时间 */
    private Date fdate;
    /** 服务结束时间 */
    private Date fendDate;

    public String getFsn() {
        return fsn;
    }

    public String getFtype() {
        return ftype;
    }

    public String getForderType() {
        return forderType;
    }

    public String getFpayType() {
        return fpayType;
    }

    public String getFstate() {
        return fstate;
    }

    /**
     * BigDecimal keeps the amount exact: 0.10 stays 0.10 instead of becoming a binary
     * approximation.
     */
    public BigDecimal getFtotalFee() {
        return ftotalFee;
    }

    public String getFsellerName() {
        return fsellerName;
    }

    /**
     * Returns the stored Date object itself, so changing it through the returned reference also
     * changes this record.
     */
    public Date getFdate() {
        return fdate;
    }

    public Date getFendDate() {
        return fendDate;
    }
}
