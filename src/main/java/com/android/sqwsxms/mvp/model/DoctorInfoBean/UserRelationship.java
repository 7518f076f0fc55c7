/*
 * Represents one relationship record through String ids, a relation type, a validity string, three
 * dates and an int card type id. It is Serializable, and its equals, hashCode and toString all
 * cover the same eight fields: fid, fapplyId, fsenderId, freceiverId, frelationType, fdate,
 * fexpDate and fvalid. fendDate and fcardTypeId are left out of all three, so records that differ
 * only in those fields compare equal.
 */
package com.android.sqwsxms.mvp.model.DoctorInfoBean;

import java.io.Serializable;
import java.util.Date;

public class UserRelationship implements Serializable {
    /**
     * Fixed at 1L; streams written under a different value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String fid;

    private String fapplyId;

    private String fsenderId;

    private String freceiverId;

    private String frelationType;

    private Date fdate;

    private Date fexpDate;

    private String fvalid;

    /**
     * Excluded from equals, hashCode and toString, unlike fdate and fexpDate.
     */
    private Date fendDate;

    /**
     * A primitive int, so it defaults to 0 and can never be null. It is excluded from equality and
     * from toString.
     */
    private int fcardTypeId;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFapplyId() {
        return fapplyId;
    }

    public void setFapplyId(String fapplyId) {
        this.fapplyId = fapplyId;
    }

    public String getFsenderId() {
        return fsenderId;
    }

    public void setFsenderId(String fsenderId) {
        this.fsenderId = fsenderId;
    }

    public String getFreceiverId() {
        return freceiverId;
    }

    public void setFreceiverId(String freceiverId) {
        this.freceiverId = freceiverId;
    }

    public String getFrelationType() {
        return frelationType;
    }

    public void setFrelationType(String frelationType) {
        this.frelationType = frelationType;
    }

    public Date getFdate() {
        return fdate;
    }

    public void setFdate(Date fdate) {
        this.fdate = fdate;
    }

    /**
     * Returns the stored mutable Date. Mutating it changes this record's hashCode, so a record
     * sitting in a HashSet or used as a HashMap key would then no longer be found.
     */
    public Date getFexpDate() {
        return fexpDate;
    }

    public void setFexpDate(Date fexpDate) {
        this.fexpDate = fexpDate;
    }

    public String getFvalid() {
        return fvalid;
    }

    public void setFvalid(String fvalid) {
        this.fvalid = fvalid;
    }

    public Date getFendDate() {
        return fendDate;
    }

    public void setFendDate(Date fendDate) {
        this.fendDate = fendDate;
    }

    public int getFcardTypeId() {
        return fcardTypeId;
    }

    public void setFcardTypeId(int fcardTypeId) {
        this.fcardTypeId = fcardTypeId;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // Exact-class comparison: instances of a subclass never equal instances of this class.
        if (getClass() != that.getClass()) {
            return false;
        }
        UserRelationship other = (UserRelationship) that;
        // Dates are compared with Date.equals, which matches on the millisecond value; all other
        // fields are null-safe String comparisons.
        return (this.getFid() == null ? other.getFid() == null : this.getFid().equals(other.getFid()))
                && (this.getFapplyId() == null ? other.getFapplyId() == null : this.getFapplyId().equals(other.getFapplyId()))
                && (this.getFsenderId() == null ? other.getFsenderId() == null : this.getFsenderId().equals(other.getFsenderId()))
                && (this.getFreceiverId() == null ? other.getFreceiverId() == null : this.getFreceiverId().equals(other.getFreceiverId()))
                && (this.getFrelationType() == null ? other.getFrelationType() == null : this.getFrelationType().equals(other.getFrelationType()))
                && (this.getFdate() == null ? other.getFdate() == null : this.getFdate().equals(other.getFdate()))
                && (this.getFexpDate() == null ? other.getFexpDate() == null : this.getFexpDate().equals(other.getFexpDate()))
                && (this.getFvalid() == null ? other.getFvalid() == null : this.getFvalid().equals(other.getFvalid()));
    }

    @Override
    public int hashCode() {
        // Same fields and order as equals, with null counting as 0. With all eight null, the
        // result is 31 to the eighth power, and the int arithmetic wraps on overflow.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getFid() == null) ? 0 : getFid().hashCode());
        result = prime * result + ((getFapplyId() == null) ? 0 : getFapplyId().hashCode());
        result = prime * result + ((getFsenderId() == null) ? 0 : getFsenderId().hashCode());
        result = prime * result + ((getFreceiverId() == null) ? 0 : getFreceiverId().hashCode());
        result = prime * result + ((getFrelationType() == null) ? 0 : getFrelationType().hashCode());
        result = prime * result + ((getFdate() == null) ? 0 : getFdate().hashCode());
        result = prime * result + ((getFexpDate() == null) ? 0 : getFexpDate().hashCode());
        result = prime * result + ((getFvalid() == null) ? 0 : getFvalid().hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // Prints the value from hashCode; fendDate and fcardTypeId are not printed.
        sb.append("Hash = ").append(hashCode());
        sb.append(", fid=").append(fid);
        sb.append(", fapplyId=").append(fapplyId);
        sb.append(", fsenderId=").append(fsenderId);
        sb.append(", freceiverId=").append(freceiverId);
        sb.append(", frelationType=").append(frelationType);
        sb.append(", fdate=").append(fdate);
        sb.append(", fexpDate=").append(fexpDate);
        sb.append(", fvalid=").append(fvalid);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }
}
