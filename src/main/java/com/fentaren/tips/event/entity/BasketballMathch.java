/*
 * Event object carrying a single public match-status string.
 */
package com.fentaren.tips.event.entity;

/**
 * 篮球详情头部数据加载后发给实况页的比赛状态。
 */
public class BasketballMathch {

    public String type;//比赛状态

    public BasketballMathch(String type) {
        this.type = type;
    }
}
