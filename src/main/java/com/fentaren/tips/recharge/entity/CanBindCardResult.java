/*
 * Lists the banks a card can be bound to. Each BankBean gives a bank name, a bank code and a card
 * type string, all exposed through getters.
 */
package com.fentaren.tips.recharge.entity;

import java.util.List;

/**
 * Explain:支持绑定的银行列表实体类
 */
public class CanBindCardResult {
    private List<BankBean> bank;

    public List<BankBean> getBank() {
        return bank;
    }

    public static class BankBean {
        private String bankname;
        private String bankcode;
        /**
         * 0:借记卡 1:信用卡 2:借记卡+信用卡
         */
        private String cardtype;

        public String getBankname() {
            return bankname;
        }

        public String getBankcode() {
            return bankcode;
        }

        /**
         * Kept as text, so compare it with "0", "1" or "2" rather than with ints.
         */
        public String getCardtype() {
            return cardtype;
        }
    }
}
