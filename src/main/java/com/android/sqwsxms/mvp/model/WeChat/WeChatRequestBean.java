/*
 * Carries the seven string parameters returned after a WeChat Pay order is placed, which are
 * needed to launch payment in the WeChat client. All fields have read-only getters and there are
 * no setters or constructor, so only deserialization or reflection fills them. The timestamp is
 * kept as a string, not a number.
 */
package com.android.sqwsxms.mvp.model.WeChat;

import java.io.Serializable;

/**
 * 微信支付下单结果(调起微信支付所需参数)
 */
public class WeChatRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 应用id */
    private String appid;
    /** 商户号 */
    private String partnerid;
    /** 预支付交易会话id */
    private String prepayid;
    /** 扩展字段，固定为 Sign=WXPay */
    private String packageValue;
    /** 随机字符串 */
    private String noncestr;
    /** 时间戳 */
    private String timestamp;
    /** 签名 */
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
