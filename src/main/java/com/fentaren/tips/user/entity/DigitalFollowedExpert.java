/*
 * Holds a count and a list of DigitalExpertInfo; it is Serializable and has getters only, with no
 * setters or constructor assigning the fields.
 */
package com.fentaren.tips.user.entity;

import com.fentaren.common.entity.DigitalExpertInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 数字彩--我关注的专家
 */
public class DigitalFollowedExpert implements Serializable {
    private int total;
    private List<DigitalExpertInfo> list;

    public int getTotal() {
        return total;
    }

    public List<DigitalExpertInfo> getList() {
        return list;
    }
}
