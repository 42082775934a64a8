/*
 * Response to a recharge request: Gson fills the apply id from "applyid" and the nested PayParam
 * from "payParam".
 */
package com.fentaren.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * 支付订单
 */

public class RechargeOrder {

    /**
     * 申请ID
     */
    @SerializedName("applyid")
    private String applyId;

    /**
     * 订单支付载体
     */
    @SerializedName("payParam")
    private PayParam payParam;

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    /**
     * Null if the response had no "payParam" object.
     */
    public PayParam getPayParam() {
        return payParam;
    }

    public void setPayParam(PayParam payParam) {
        this.payParam = payParam;
    }
}
