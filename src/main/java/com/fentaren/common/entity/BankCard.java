/*
 * Read-only holder for a bound bank card, with no constructor or setters. Its fields can be filled
 * only by reflection, such as JSON parsing.
 */
package com.fentaren.common.entity;

/**
 * 绑定的银行卡; cardType "0" 为借记卡
 */
public class BankCard {

    private String bankId;
    private String bankName;
    private String bankLogo;
    /**
     * Held as a String, so checks must compare text such as "0" with equals, not numbers.
     */
    private String cardType;
    private String cardName;
    private String cardNo;
    private String phoneNum;

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
