/*
 * Holds a payment order id and its current balance as private fields that only have getters, so
 * nothing in this class changes them.
 */
package com.fentaren.tips.match.entity;

/**
 * 方程订单: 订单号与当前余额
 */
public class EquationOrder {
    /**
     * 支付订单号
     */
    private String orderId;
    /**
     * 当前余额
     */
    private double balance;

    public String getOrderId() {
        return orderId;
    }

    public double getBalance() {
        return balance;
    }
}
