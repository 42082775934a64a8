/*
 * Holds a recharge's status code and amount; the amount is kept as a string.
 */
package com.fentaren.tips.recharge.entity;

/**
 * Explain:充值结果实体类, success 0:等待 1:成功 2:失败
 */
public class RechgeResult {
    private int success;
    private String money;

    public int getSuccess() {
        return success;
    }

    public String getMoney() {
        return money;
    }
}
