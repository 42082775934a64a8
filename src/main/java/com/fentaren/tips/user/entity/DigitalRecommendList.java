/*
 * Pairs an int total with a list of DigitalExpertPlan, read only through the two getters.
 */
package com.fentaren.tips.user.entity;

import com.fentaren.common.entity.DigitalExpertPlan;

import java.util.List;

/**
 * 数字彩--我关注专家的方案
 */
public class DigitalRecommendList {
    private int total;
    private List<DigitalExpertPlan> list;

    public int getTotal() {
        return total;
    }

    public List<DigitalExpertPlan> getList() {
        return list;
    }
}
