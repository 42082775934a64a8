/*
 * Holds what an order needs to start payment: a third-party payment HTML or URL, a session token
 * and a nested prepay object, each filled by Gson from the key of the same name.
 */
package com.fentaren.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * 订单支付载体
 */

public class PayParam {

    /**
     * 第三方支付链接，在线支付时有值
     */
    @SerializedName("prepayHtml")
    private String prepayHtml;

    /**
     * Null when the payload has no "prepayUrl", as with each field here.
     */
    @SerializedName("prepayUrl")
    private String prepayUrl;

    /**
     * sessionToken，在线支付时有值
     */
    @SerializedName("sessionToken")
    private String sessionToken;

    /**
     * 预支付对象，包含支付方式所需的数据
     */
    @SerializedName("prepayContent")
    private PrepayContent prepayContent;

    public String getPrepayHtml() {
        return prepayHtml;
    }

    public void setPrepayHtml(String prepayHtml) {
        this.prepayHtml = prepayHtml;
    }

    public String getPrepayUrl() {
        return prepayUrl;
    }

    public void setPrepayUrl(String prepayUrl) {
        this.prepayUrl = prepayUrl;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public PrepayContent getPrepayContent() {
        return prepayContent;
    }

    public void setPrepayContent(PrepayContent prepayContent) {
        this.prepayContent = prepayContent;
    }
}
