/*
 * Holds the string codes for lottery and sports categories and translates a short Chinese display
 * name into its code. Only the eleven names put into nameToCode resolve; any other name, including
 * the longer labels in the constant comments such as "竞彩足球", makes getCode return null.
 */
package com.fentaren.tips.app.tips.utils;

import java.util.HashMap;

public class LotteryCodes {
    /* 综合 */
    public static final String SYZHE = "syzhe";
    /* 竞彩足球 */
    public static final String SYJZ = "syjz";
    /* 竞彩篮球 */
    public static final String SYJL = "syjl";
    /* 让球 */
    public static final String SYRQ = "syrq";
    /* 进球 */
    public static final String SYJQ = "syjq";
    /* 数字彩 */
    public static final String SYSZC = "syszc";
    /**
     * Same string as SYSZC, so comparisons against either constant match the same value.
     */
    public static final String SYSZC_ALT = SYSZC;
    /* 双色球 */
    public static final String SYSSQ = "syssq";
    /* 大乐透 */
    public static final String SYDLT = "sydlt";
    /* 福彩3D */
    public static final String SYFCTD = "syfctd";
    /* 排列三 */
    public static final String SYPLT = "syplt";
    /* 体育 */
    public static final String SYTY = "syty";
    /**
     * This code and the five after it have no entry in nameToCode, so getCode can never return
     * them.
     */
    public static final String SYSZCZQ = "syszczq";
    public static final String SYSZCZQ_ALT = SYSZCZQ;
    public static final String SYJCGS = "syjcgs";
    public static final String SYMFZQ = "symfzq";
    public static final String SYKB = "sykb";
    public static final String SYKBLB = "sykblb";

    private static final HashMap<String, String> nameToCode = new HashMap<String, String>() {
        {
            put("综合", SYZHE);
            put("竞足", SYJZ);
            put("竞篮", SYJL);
            put("让球", SYRQ);
            put("进球", SYJQ);
            put("数字彩", SYSZC);
            put("双色球", SYSSQ);
            put("大乐透", SYDLT);
            put("福彩3D", SYFCTD);
            put("排列三", SYPLT);
            put("体育", SYTY);
        }
    };

    /**
     * Exact-match lookup: getCode("竞足") gives "syjz", while an unknown or null name gives null.
     */
    public static String getCode(String name) {
        return nameToCode.get(name);
    }

}
