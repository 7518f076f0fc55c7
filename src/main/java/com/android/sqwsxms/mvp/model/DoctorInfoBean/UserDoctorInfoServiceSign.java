/*
 * Holds one sign-service entry as plain data: three Integer ids, a String switch value, a
 * BigDecimal price and a CardType reference. equals and hashCode compare five fields null-safely
 * and in the same order, so the two stay consistent for use in hash-based collections. cardType is
 * left out of equals, hashCode and toString, so two entries that differ only in card type compare
 * equal. Instances are Serializable under a fixed serialVersionUID.
 */
package com.android.sqwsxms.mvp.model.DoctorInfoBean;

import java.io.Serializable;
import java.math.BigDecimal;

public class UserDoctorInfoServiceSign implements Serializable {
    /**
     * Fixed at 1L; changing it makes streams written under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private Integer fid;

    private Integer fserviceId;

    private Integer fsignServiceTypeId;

    private String fsignServiceSwitch;

    private BigDecimal fsignServicePrice;

    /**
     * Not part of equality or toString. Default serialization writes this field too, so
     * serializing an instance with a non-null cardType needs CardType to be Serializable as well,
     * otherwise writeObject throws NotSerializableException.
     */
    private CardType cardType;

    public UserDoctorInfoServiceSign(){}

    /**
     * Leaves fid and cardType null; they can be filled in later through their setters.
     */
    public UserDoctorInfoServiceSign(Integer fserviceId, Integer fsignServiceTypeId, String fsignServiceSwitch, BigDecimal fsignServicePrice) {
        this.fserviceId = fserviceId;
        this.fsignServiceTypeId = fsignServiceTypeId;
        this.fsignServiceSwitch = fsignServiceSwitch;
        this.fsignServicePrice = fsignServicePrice;
    }

    public Integer getFid() {
        return fid;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public Integer getFserviceId() {
        return fserviceId;
    }

    public void setFserviceId(Integer fserviceId) {
        this.fserviceId = fserviceId;
    }

    public Integer getFsignServiceTypeId() {
        return fsignServiceTypeId;
    }

    public void setFsignServiceTypeId(Integer fsignServiceTypeId) {
        this.fsignServiceTypeId = fsignServiceTypeId;
    }

    public String getFsignServiceSwitch() {
        return fsignServiceSwitch;
    }

    public void setFsignServiceSwitch(String fsignServiceSwitch) {
        this.fsignServiceSwitch = fsignServiceSwitch;
    }

    public BigDecimal getFsignServicePrice() {
        return fsignServicePrice;
    }

    public void setFsignServicePrice(BigDecimal fsignServicePrice) {
        this.fsignServicePrice = fsignServicePrice;
    }

    public CardType getCardType() {
        return cardType;
    }

    public void setCardType(CardType cardType) {
        this.cardType = cardType;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // A getClass comparison rather than instanceof means an instance of a subclass is never
        // equal to an instance of this class, and the reverse holds too, which keeps equals
        // symmetric.
        if (getClass() != that.getClass()) {
            return false;
        }
        UserDoctorInfoServiceSign other = (UserDoctorInfoServiceSign) that;
        // Each field matches when both sides are null or when equals holds. The price uses
        // BigDecimal.equals, which also compares scale, so 10.0 and 10.00 count as different even
        // though compareTo would call them equal.
        return (this.getFid() == null ? other.getFid() == null : this.getFid().equals(other.getFid()))
                && (this.getFserviceId() == null ? other.getFserviceId() == null : this.getFserviceId().equals(other.getFserviceId()))
                && (this.getFsignServiceTypeId() == null ? other.getFsignServiceTypeId() == null : this.getFsignServiceTypeId().equals(other.getFsignServiceTypeId()))
                && (this.getFsignServiceSwitch() == null ? other.getFsignServiceSwitch() == null : this.getFsignServiceSwitch().equals(other.getFsignServiceSwitch()))
                && (this.getFsignServicePrice() == null ? other.getFsignServicePrice() == null : this.getFsignServicePrice().equals(other.getFsignServicePrice()));
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, with null contributing 0. With every field null,
        // result goes 31, 961, 29791, 923521 and ends at 28629151, which is 31 to the fifth power;
        // int overflow simply wraps.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getFid() == null) ? 0 : getFid().hashCode());
        result = prime * result + ((getFserviceId() == null) ? 0 : getFserviceId().hashCode());
        result = prime * result + ((getFsignServiceTypeId() == null) ? 0 : getFsignServiceTypeId().hashCode());
        result = prime * result + ((getFsignServiceSwitch() == null) ? 0 : getFsignServiceSwitch().hashCode());
        result = prime * result + ((getFsignServicePrice() == null) ? 0 : getFsignServicePrice().hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // Calls hashCode, so the printed hash changes whenever any of the five compared fields
        // changes; cardType is not printed.
        sb.append("Hash = ").append(hashCode());
        sb.append(", fid=").append(fid);
        sb.append(", fserviceId=").append(fserviceId);
        sb.append(", fsignServiceTypeId=").append(fsignServiceTypeId);
        sb.append(", fsignServiceSwitch=").append(fsignServiceSwitch);
        sb.append(", fsignServicePrice=").append(fsignServicePrice);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }
}
