/*
 * Pairs a total with a list of SportsExpertInfo entries. It is marked Serializable and has getters
 * only.
 */
package com.fentaren.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 竞彩专家列表
 */
public class CommonSportsExpertList implements Serializable {

    private int total;
    private List<SportsExpertInfo> list;

    public int getTotal() {
        return total;
    }

    public List<SportsExpertInfo> getList() {
        return list;
    }
}
