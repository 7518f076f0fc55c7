/*
 * Read-only view of the services a doctor has opened: duty switch, a three-state consult switch,
 * consult price and a list of signing services.
 */
package com.android.sqwsxms.mvp.model.DoctorInfoBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 医生开通的服务
 */
public class UserDoctorInfoService implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 值班服务 1开通 */
    private String fdutySwitch;
    /** 咨询服务 0关闭 1收费 2免费 */
    private String fconsultSwitch;
    /** 咨询价格 */
    private BigDecimal fconsultPrice;
    /** 签约服务 */
    private List<UserDoctorInfoServiceSign> userDoctorServiceSigns;

    public String getFdutySwitch() {
        return fdutySwitch;
    }

    /**
     * Compare as strings: both "1" (paid) and "2" (free) mean consultation is open.
     */
    public String getFconsultSwitch() {
        return fconsultSwitch;
    }

    public BigDecimal getFconsultPrice() {
        return fconsultPrice;
    }

    /**
     * Returns the stored list itself, not a copy, and it may be null.
     */
    public List<UserDoctorInfoServiceSign> getUserDoctorServiceSigns() {
        return userDoctorServiceSigns;
    }
}
