/*
 * Describes one signing-service card package: code, name, price, card-only flag and a nested
 * agreement page address. Only the price can be changed through its methods.
 */
package com.android.sqwsxms.mvp.model.DoctorInfoBean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 签约服务卡(套餐)类型
 */
public class CardType implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private int fid;
    /** 卡编码，如 V0、A1 */
    private String fcode;
    /** 卡名称 */
    private String fname;
    /** 金额 */
    private BigDecimal fmoney;
    /** 1 只能持卡签约 */
    private String fcardOnly;
    /** 服务协议 */
    private Agreement agreement;
    /** 本地使用：是否选中 */
    private boolean checked;

    public int getFid() {
        return fid;
    }

    public String getFcode() {
        return fcode;
    }

    public String getFname() {
        return fname;
    }

    public BigDecimal getFmoney() {
        return fmoney;
    }

    /**
     * The only setter in this class. BigDecimal keeps the amount exact; for example, 0.1 plus 0.2
     * gives 0.3 rather than the double result 0.30000000000000004.
     */
    public void setFmoney(BigDecimal fmoney) {
        this.fmoney = fmoney;
    }

    public String getFcardOnly() {
        return fcardOnly;
    }

    public Agreement getAgreement() {
        return agreement;
    }

    /**
     * This class has no setter for checked, so its methods cannot change it from its default of
     * false.
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * 服务协议地址
     */
    public static class Agreement implements Serializable {

        /**
         * Agreement must itself be Serializable. Otherwise, serializing a CardType whose agreement
         * is set throws NotSerializableException.
         */
        private static final long serialVersionUID = 1L;

        /** 医生端(签约)协议页面地址 */
        private String fdoctorUrl;

        public String getFdoctorUrl() {
            return fdoctorUrl;
        }
    }
}
