/*
 * Holds one version record from the server, stored as serializable fields that callers read and
 * set through their getters and setters. UpdateChecker reads fversionCode, ffileName and fmessage
 * from it.
 */
package com.android.sqwsxms.update.version_update.entity;

import java.io.Serializable;

public class VersionInfo implements Serializable {

    private String downloadUrl;
    private Integer fid;
    private String fversionName;
    /**
     * Boxed, so it can be null, but UpdateChecker unboxes it into an int, so a record without a
     * code throws before any version comparison.
     */
    private Integer fversionCode;
    /**
     * For app updates this is appended to the server base URL, while for wristband updates it is
     * stored as the version name.
     */
    private String ffileName;
    private String fapp;
    private String fmessage;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public Integer getFid() {
        return fid;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public String getFversionName() {
        return fversionName;
    }

    public void setFversionName(String fversionName) {
        this.fversionName = fversionName;
    }

    public Integer getFversionCode() {
        return fversionCode;
    }

    public void setFversionCode(Integer fversionCode) {
        this.fversionCode = fversionCode;
    }

    public String getFfileName() {
        return ffileName;
    }

    public void setFfileName(String ffileName) {
        this.ffileName = ffileName;
    }

    public String getFapp() {
        return fapp;
    }

    public void setFapp(String fapp) {
        this.fapp = fapp;
    }

    public String getFmessage() {
        return fmessage;
    }

    public void setFmessage(String fmessage) {
        this.fmessage = fmessage;
    }
}
