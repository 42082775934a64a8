/*
 * Holds the account holder's real name, ID card number and bound bank cards; every field is read
 * through a getter only.
 */
package com.fentaren.tips.recharge.entity;

import com.fentaren.common.entity.BankCard;

import java.util.List;

/**
 * Explain:已绑定银行卡列表实体类
 */
public class BankCardResult {
    private String realName;
    private String idCard;
    private List<BankCard> cardList;

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public List<BankCard> getCardList() {
        return cardList;
    }
}
