/*
 * A serializable holder of the fields of a friend request or request result. It has getters only.
 */
package com.yuntongxun.ecdemo.ui.addfriend;

import java.io.Serializable;

/**
 * 好友申请/处理结果推送
 */
public class ApplyFriendBean implements Serializable {

    /**
     * A fixed version id, so serialized copies stay readable while fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String FFLAG;
    private String FNOTE;
    private String FRESULT;
    private String faccount;
    private String ficon;
    private String fname;

    public String getFFLAG() {
        return FFLAG;
    }

    public String getFNOTE() {
        return FNOTE;
    }

    public String getFRESULT() {
        return FRESULT;
    }

    public String getFaccount() {
        return faccount;
    }

    public String getFicon() {
        return ficon;
    }

    public String getFname() {
        return fname;
    }
}
