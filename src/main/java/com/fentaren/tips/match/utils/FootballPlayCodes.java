/*
 * Declares fixed string codes for football play types, grouped as 大小球 variants and 总进球 variants;
 * the class holds no state or logic beyond these constant values.
 */
package com.fentaren.tips.match.utils;

/**
 * 足球玩法
 */

public class FootballPlayCodes {
    // 竞彩足球大小球
    public static final String JJC_DXQ_CODE = "jjcjdxq";
    public static final String JJC_DXQ_ZF_CODE = "jjcjdxqzf";
    public static final String JJC_DQRZF_CODE = "jjcjdqrzf";
    public static final String JJC_KTDY_CODE = "jjcktdy";
    public static final String JJC_KTDY_ZF_CODE = "jjcktdyzf";
    public static final String JJC_DYQRZF_CODE = "jjcdyqrzf";

    public static final String JJC_ZJXQ_CODE = "jjczjxq"; //竞彩足球总进球
    public static final String JJC_ZJGZ_CODE = "jjczjgz";
}
