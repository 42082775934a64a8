/*
 * Pairs a total with a list of SportsExpertPlan entries.
 */
package com.fentaren.common.entity;

import java.util.List;

/**
 * 竞彩方案列表
 */
public class RecommendList {

    private int total;
    private List<SportsExpertPlan> list;

    public int getTotal() {
        return total;
    }

    public List<SportsExpertPlan> getList() {
        return list;
    }
}
