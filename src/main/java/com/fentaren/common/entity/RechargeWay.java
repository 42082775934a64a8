/*
 * One payment method offered to the user: name, logo, call type, bank ids, channel, product and
 * key. All are strings with no setters or constructors, so only parsing fills them.
 */
package com.fentaren.common.entity;

/**
 * 支付方式
 */
public class RechargeWay {

    private String id;
    private String name;
    private String logoUrl;
    /**
     * callType is a string code, so comparisons must use equals, not ==.
     */
    private String callType;
    private String bankId;
    private String channel;
    private String product;
    private String key;
    private String creditBankId;
    private String debitBankId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getCallType() {
        return callType;
    }

    public String getBankId() {
        return bankId;
    }

    public String getChannel() {
        return channel;
    }

    public String getProduct() {
        return product;
    }

    public String getKey() {
        return key;
    }

    public String getCreditBankId() {
        return creditBankId;
    }

    public String getDebitBankId() {
        return debitBankId;
    }
}
