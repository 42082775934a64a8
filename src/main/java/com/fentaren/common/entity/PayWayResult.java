/*
 * Wraps the bank payment ways in a nested Bank object. getBank() or getList() may return null when
 * the data lacks them.
 */
package com.fentaren.common.entity;

import java.util.List;

/**
 * 可用的支付方式
 */
public class PayWayResult {

    private Bank bank;

    public Bank getBank() {
        return bank;
    }

    /**
     * Static nested, so a parser can create it without an outer instance.
     */
    public static class Bank {

        private List<RechargeWay> list;

        public List<RechargeWay> getList() {
            return list;
        }
    }
}
