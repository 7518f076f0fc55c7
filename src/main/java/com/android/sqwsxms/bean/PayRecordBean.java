/*
 * Holds one payment entry as six String fields with getters only, filled by reflection or
 * deserialization. F_MONEY is text too, so any sum or comparison needs parsing and a null check by
 * the caller.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;

/**
 * 支付/充值记录(旧版接口)
 */
public class PayRecordBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String FDATE;
    private String F_DESC;
    private String F_MONEY;
    private String F_OP_DATE;
    private String F_STATE;
    private String F_TRADE_NO;

    public String getFDATE() {
        return FDATE;
    }

    public String getF_DESC() {
        return F_DESC;
    }

    public String getF_MONEY() {
        return F_MONEY;
    }

    public String getF_OP_DATE() {
        return F_OP_DATE;
    }

    public String getF_STATE() {
        return F_STATE;
    }

    public String getF_TRADE_NO() {
        return F_TRADE_NO;
    }
}
