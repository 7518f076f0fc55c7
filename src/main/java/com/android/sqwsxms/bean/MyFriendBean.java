/*
 * Carries one friend entry as twenty-two String fields read through getters. There are no setters
 * and no constructor arguments, so the private fields can only be filled by reflection or Java
 * deserialization, and they stay null until then. Because the class is Serializable, a whole entry
 * can be passed between screens in a Bundle or Intent extra.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;

/**
 * 好友信息(旧版接口)
 */
public class MyFriendBean implements Serializable {

    /**
     * Kept at 1 so a serialized entry still deserializes after compatible field changes; changing
     * it makes older serialized copies fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String course;
    private String describe;
    private String FACCOUNT;
    private String FBDATE;
    private String FHEIGHT;
    private String FICON;
    private String FIDCD;
    private String FMOTTO;
    private String FNAME;
    private String FNICKNAME;
    private String FNOTENAME;
    private String FSEX;
    private String FSID;
    private String FSTEP;
    private String FSTOKEN;
    private String FVOIP;
    private String FVTOKEN;
    private String FWC;
    private String FWEIGHT;
    /**
     * icon and FICON, and likewise name and FNAME, are separate fields with separate getters, so
     * filling one leaves the other null.
     */
    private String icon;
    private String name;
    private String ROWNUM_;

    public String getCourse() {
        return course;
    }

    public String getDescribe() {
        return describe;
    }

    public String getFACCOUNT() {
        return FACCOUNT;
    }

    public String getFBDATE() {
        return FBDATE;
    }

    public String getFHEIGHT() {
        return FHEIGHT;
    }

    public String getFICON() {
        return FICON;
    }

    public String getFIDCD() {
        return FIDCD;
    }

    public String getFMOTTO() {
        return FMOTTO;
    }

    public String getFNAME() {
        return FNAME;
    }

    public String getFNICKNAME() {
        return FNICKNAME;
    }

    public String getFNOTENAME() {
        return FNOTENAME;
    }

    public String getFSEX() {
        return FSEX;
    }

    public String getFSID() {
        return FSID;
    }

    public String getFSTEP() {
        return FSTEP;
    }

    public String getFSTOKEN() {
        return FSTOKEN;
    }

    public String getFVOIP() {
        return FVOIP;
    }

    public String getFVTOKEN() {
        return FVTOKEN;
    }

    public String getFWC() {
        return FWC;
    }

    public String getFWEIGHT() {
        return FWEIGHT;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getROWNUM_() {
        return ROWNUM_;
    }
}
