/*
 * Read-only prepayment parameters for a WeChat payment. Every value is a string and is passed on
 * as received.
 */
package com.fentaren.common.entity;

/**
 * 微信支付(含小程序)的预支付参数
 */
public class PrepayContent {

    private String partnerId;
    private String prepayId;
    private String nonceStr;
    /**
     * Held as text rather than a number, so the value goes on exactly as it arrived.
     */
    private String timestamp;
    private String packageValue;
    private String sign;
    private String originalId;
    private String path;

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }

    public String getOriginalId() {
        return originalId;
    }

    public String getPath() {
        return path;
    }
}
