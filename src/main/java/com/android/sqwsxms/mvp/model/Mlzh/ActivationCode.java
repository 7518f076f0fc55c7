/*
 * Holds one activation-code record as ten nullable fields (strings, an activation Date and two
 * Integers) with plain getters and setters, and gives it value semantics. equals and hashCode walk
 * the same ten fields in the same order, so records with identical field values act as the same
 * key in hashed maps and sets. toString prints the computed hash followed by every field. The
 * class is Serializable under a fixed version id.
 */
package com.android.sqwsxms.mvp.model.Mlzh;

import java.io.Serializable;
import java.util.Date;

/**
 * 激活码实体模型类.
 */
public class ActivationCode implements Serializable {
	/**
	 * Fixed stream version id; Java serialization accepts an older serialized form only while this
	 * value matches the one that form was written with.
	 */
	private static final long serialVersionUID = 1L;

	/**唯一标识id */
    private String fid;

    /**激活码编码 */
    private String fcode;

    /**激活码状态 */
    private String fstate;

    /**激活码有效状态 */
    private String fvalid;

    /**激活时间 */
    private Date factivetime;

    /**激活码有效期 */
    private Integer fvaliddate;

    /**用户id */
    private String fuserid;

    /**机构 */
    private String forg;

    /**权限 */
    private String fauthority;

    /**激活码服务id */
    private Integer fservicesid;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFcode() {
        return fcode;
    }

    public void setFcode(String fcode) {
        this.fcode = fcode;
    }

    public String getFstate() {
        return fstate;
    }

    public void setFstate(String fstate) {
        this.fstate = fstate;
    }

    public String getFvalid() {
        return fvalid;
    }

    public void setFvalid(String fvalid) {
        this.fvalid = fvalid;
    }

    /**
     * Returns the stored Date reference itself, so a caller that mutates it also changes this
     * record's equality and hash code.
     */
    public Date getFactivetime() {
        return factivetime;
    }

    public void setFactivetime(Date factivetime) {
        this.factivetime = factivetime;
    }

    public Integer getFvaliddate() {
        return fvaliddate;
    }

    public void setFvaliddate(Integer fvaliddate) {
        this.fvaliddate = fvaliddate;
    }

    public String getFuserid() {
        return fuserid;
    }

    public void setFuserid(String fuserid) {
        this.fuserid = fuserid;
    }

    public String getForg() {
        return forg;
    }

    public void setForg(String forg) {
        this.forg = forg;
    }

    public String getFauthority() {
        return fauthority;
    }

    public void setFauthority(String fauthority) {
        this.fauthority = fauthority;
    }

    public Integer getFservicesid() {
        return fservicesid;
    }

    public void setFservicesid(Integer fservicesid) {
        this.fservicesid = fservicesid;
    }

    /**
     * Value equality over all ten fields: a null field matches only a null field in the other
     * record, and a non-null one is compared with its own equals, so the Date compares by instant
     * and the Integers by value.
     */
    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // Requires the exact same runtime class, so an instance of a subclass is never equal to a
        // plain ActivationCode even when every field matches.
        if (getClass() != that.getClass()) {
            return false;
        }
        ActivationCode other = (ActivationCode) that;
        return (this.getFid() == null ? other.getFid() == null : this.getFid().equals(other.getFid()))
            && (this.getFcode() == null ? other.getFcode() == null : this.getFcode().equals(other.getFcode()))
            && (this.getFstate() == null ? other.getFstate() == null : this.getFstate().equals(other.getFstate()))
            && (this.getFvalid() == null ? other.getFvalid() == null : this.getFvalid().equals(other.getFvalid()))
            && (this.getFactivetime() == null ? other.getFactivetime() == null : this.getFactivetime().equals(other.getFactivetime()))
            && (this.getFvaliddate() == null ? other.getFvaliddate() == null : this.getFvaliddate().equals(other.getFvaliddate()))
            && (this.getFuserid() == null ? other.getFuserid() == null : this.getFuserid().equals(other.getFuserid()))
            && (this.getForg() == null ? other.getForg() == null : this.getForg().equals(other.getForg()))
            && (this.getFauthority() == null ? other.getFauthority() == null : this.getFauthority().equals(other.getFauthority()))
            && (this.getFservicesid() == null ? other.getFservicesid() == null : this.getFservicesid().equals(other.getFservicesid()));
    }

    /**
     * Mixes exactly the fields that equals compares, so equal records always give equal hashes;
     * adding a field to one of the two methods without the other breaks lookups in hashed
     * collections.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        // Each step multiplies the running value by 31 and adds the field's hash, with null
        // counted as 0. With every field null the result is 31 to the tenth power, wrapped by int
        // overflow. With only fid set to "a" (hash 97), the first step gives 31*1+97 = 128, which
        // then goes through nine more multiply-and-add steps.
        int result = 1;
        result = prime * result + ((getFid() == null) ? 0 : getFid().hashCode());
        result = prime * result + ((getFcode() == null) ? 0 : getFcode().hashCode());
        result = prime * result + ((getFstate() == null) ? 0 : getFstate().hashCode());
        result = prime * result + ((getFvalid() == null) ? 0 : getFvalid().hashCode());
        result = prime * result + ((getFactivetime() == null) ? 0 : getFactivetime().hashCode());
        result = prime * result + ((getFvaliddate() == null) ? 0 : getFvaliddate().hashCode());
        result = prime * result + ((getFuserid() == null) ? 0 : getFuserid().hashCode());
        result = prime * result + ((getForg() == null) ? 0 : getForg().hashCode());
        result = prime * result + ((getFauthority() == null) ? 0 : getFauthority().hashCode());
        result = prime * result + ((getFservicesid() == null) ? 0 : getFservicesid().hashCode());
        return result;
    }

    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // Calls hashCode, so building this text walks all ten fields once for the hash and again
        // for the listing.
        sb.append("Hash = ").append(hashCode());
        sb.append(", fid=").append(fid);
        sb.append(", fcode=").append(fcode);
        sb.append(", fstate=").append(fstate);
        sb.append(", fvalid=").append(fvalid);
        sb.append(", factivetime=").append(factivetime);
        sb.append(", fvaliddate=").append(fvaliddate);
        sb.append(", fuserid=").append(fuserid);
        sb.append(", forg=").append(forg);
        sb.append(", fauthority=").append(fauthority);
        sb.append(", fservicesid=").append(fservicesid);
        // The static version id is printed as if it were a field, after all ten instance values.
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }
}
