/*
 * Gson holder for recharge notes, read from the rechargeMessage object of StartUpInfo.
 */
package com.fentaren.tips.android.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 充值的注意事项
 */
@SuppressWarnings("unused")
public class RechargeMessage {

    @SerializedName("topMessage")
    private String topMessage;
    /**
     * The limit arrives and stays as a String; nothing here parses it, so callers that compute
     * with it must convert it and handle bad values.
     */
    @SerializedName("maxMoney")
    private String maxMoney;
    @SerializedName("maxMessage")
    private String maxMessage;

    public String getTopMessage() {
        return topMessage;
    }

    public void setTopMessage(String topMessage) {
        this.topMessage = topMessage;
    }

    public String getMaxMoney() {
        return maxMoney;
    }

    public void setMaxMoney(String maxMoney) {
        this.maxMoney = maxMoney;
    }

    public String getMaxMessage() {
        return maxMessage;
    }

    public void setMaxMessage(String maxMessage) {
        this.maxMessage = maxMessage;
    }
}
