/*
 * One payment record: order type code, payment method, exact decimal amount, doctor id and payment
 * time, all exposed through getters only. With no setters or constructor, values arrive only
 * through reflection or deserialization and are null otherwise.
 */
package com.android.sqwsxms.mvp.model.Payment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 支付记录
 */
public class PaymentOrderModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 订单类型 1签约 2咨询 */
    private String forderType;
    /** 支付方式 WECHAT/CARD */
    private String fpayType;
    /** 金额 */
    private BigDecimal ftotalFee;
    /** 医生 */
    private String fdoctorId;
    /** 支付时间 */
    private Date fdate;

    public String getForderType() {
        return forderType;
    }

    public String getFpayType() {
        return fpayType;
    }

    public BigDecimal getFtotalFee() {
        return ftotalFee;
    }

    public String getFdoctorId() {
        return fdoctorId;
    }

    public Date getFdate() {
        return fdate;
    }
}
