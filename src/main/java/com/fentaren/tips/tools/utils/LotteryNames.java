/*
 * Label arrays: prize levels with index 0 as first prize, and three play types.
 */
package com.fentaren.tips.tools.utils;

public class LotteryNames {
    public static final String[] prizeLevels = {"一等奖", "二等奖", "三等奖", "四等奖", "五等奖", "六等奖", "七等奖", "八等奖", "九等奖"};

    public static final String[] playTypes = {"直选", "组选三", "组选六"};

}
