/*
 * Gson-mapped price entry that pairs an integer amount with an original and an actual price, both
 * stored as doubles.
 */
package com.fentaren.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 等式价格
 */

public class EquationPrice {

    /**
     * The prices are doubles, so sums like 0.1 plus 0.2 carry binary rounding error; format them
     * before display.
     */
    @SerializedName("amount")
    private int amount;
    /**
     * 原价
     */
    @SerializedName("original")
    private double original;
    /**
     * 现价
     */
    @SerializedName("reality")
    private double reality;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public double getOriginal() {
        return original;
    }

    public void setOriginal(double original) {
        this.original = original;
    }

    public double getReality() {
        return reality;
    }

    public void setReality(double reality) {
        this.reality = reality;
    }
}
