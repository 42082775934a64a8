/*
 * Holds one recharge amount option as three int values and a selection flag, with a no-argument
 * constructor and one that sets every field.
 */
package com.fentaren.tips.recharge.entity;

/**
 * Explain:充值金额列表实体类
 */

public class PayItem {
    private int money;
    private int active;
    private int activeMoney;
    /**
     * Starts false; the no-argument constructor keeps that, while the four-argument constructor
     * overwrites it with the given value.
     */
    private boolean isSelected = false;

    public PayItem() {
    }

    public PayItem(int money, int active, int activeMoney, boolean isSelected) {
        this.money = money;
        this.active = active;
        this.activeMoney = activeMoney;
        this.isSelected = isSelected;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getActiveMoney() {
        return activeMoney;
    }

    public void setActiveMoney(int activeMoney) {
        this.activeMoney = activeMoney;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
