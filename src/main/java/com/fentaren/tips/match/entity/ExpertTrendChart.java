/*
 * Carries one period's hit and published counts, both kept as strings with getters only, so
 * callers parse them before doing arithmetic.
 */
package com.fentaren.tips.match.entity;

/**
 * 专家成绩走势(每期发布数与命中数)
 */
public class ExpertTrendChart {
    /**
     * 命中数
     */
    private String hit;
    /**
     * 发布数
     */
    private String num;

    public String getHit() {
        return hit;
    }

    public String getNum() {
        return num;
    }
}
