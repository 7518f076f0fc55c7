/*
 * Serializable account bean with nine String fields and two constructors. The four-argument form
 * fills fid, faccount, fhjkCode and fuserType and leaves the other five null, while the empty form
 * leaves all nine null for the setters to fill. Because every field is a String, default Java
 * serialization covers the whole object.
 */
package com.android.sqwsxms.mvp.model.UserModel;

import java.io.Serializable;

public class UserAccount implements Serializable {
    /**
     * Keep this at 1L; changing it stops accounts serialized earlier from being read back.
     */
    private static final long serialVersionUID = 1L;
    private String fid;
    private String faccount;
    private String fhjkCode;
    private String fwxOpenId;
    private String fnickname;
    private String favatar;
    private String fuserType;
    private String fpass;
    private String fonline;

    /**
     * Stores the arguments as given, with no null or format checks.
     */
    public UserAccount(String fid, String faccount, String fhjkCode, String fuserType){
        this.fid=fid;
        this.faccount=faccount;
        this.fhjkCode=fhjkCode;
        this.fuserType=fuserType;
    }

    /**
     * Builds an account with every field null; getters return null until the matching setter runs.
     */
    public UserAccount(){}

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFpass() {
        return fpass;
    }

    public void setFpass(String fpass) {
        this.fpass = fpass;
    }

    public String getFaccount() {
        return faccount;
    }

    public void setFaccount(String faccount) {
        this.faccount = faccount;
    }

    public String getFhjkCode() {
        return fhjkCode;
    }

    public void setFhjkCode(String fhjkCode) {
        this.fhjkCode = fhjkCode;
    }

    public String getFwxOpenId() {
        return fwxOpenId;
    }

    public void setFwxOpenId(String fwxOpenId) {
        this.fwxOpenId = fwxOpenId;
    }

    public String getFnickname() {
        return fnickname;
    }

    public void setFnickname(String fnickname) {
        this.fnickname = fnickname;
    }

    public String getFavatar() {
        return favatar;
    }

    public void setFavatar(String favatar) {
        this.favatar = favatar;
    }

    public String getFuserType() {
        return fuserType;
    }

    public void setFuserType(String fuserType) {
        this.fuserType = fuserType;
    }

    public String getFonline() {
        return fonline;
    }

    public void setFonline(String fonline) {
        this.fonline = fonline;
    }
}
