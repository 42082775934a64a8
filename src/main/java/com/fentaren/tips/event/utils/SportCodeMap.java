/*
 * Maps Chinese category names, and sport-and-tab pairs, to short code strings through two fixed
 * HashMaps; both getters return null for any name without an entry. Several constants share a
 * value, so FOOTBALL_LIVE, FOOTBALL_SCHEDULE and FOOTBALL_FOLLOW all yield "sszqjs", and the three
 * matching basketball constants all yield "sslqjs".
 */
package com.fentaren.tips.event.utils;

import java.util.HashMap;

public class SportCodeMap {
    //综合
    public static final String COMPREHENSIVE = "sszh";
    //足球
    public static final String FOOTBALL = "sszq";
    public static final String FOOTBALL_LIVE = "sszqjs";
    public static final String FOOTBALL_RESULT = "sszqws";
    public static final String FOOTBALL_SCHEDULE = "sszqjs";
    public static final String FOOTBALL_FOLLOW = "sszqjs";
    //篮球
    public static final String BASKETBALL = "sslq";
    public static final String BASKETBALL_LIVE = "sslqjs";
    public static final String BASKETBALL_RESULT = "sslqws";
    public static final String BASKETBALL_SCHEDULE = "sslqjs";
    public static final String BASKETBALL_FOLLOW = "sslqjs";
    public static final String ANALYSIS = "ssxq";
    public static final String ANALYSIS_FOLLOW = "ssxqgz";
    public static final String ANALYSIS_INTERPRET = "ssxqjd";
    public static final String ANALYSIS_BREAKDOWN = "ssxqfx";
    public static final String ANALYSIS_INDEX = "ssxqzs";
    public static final String ANALYSIS_LIVE = "ssxqsk";

    /**
     * Only seven names have entries; ANALYSIS, ANALYSIS_FOLLOW and the per-tab codes cannot be
     * reached through getCategoryCode.
     */
    private static final HashMap<String, String> CATEGORY_CODES = new HashMap<String, String>() {{
        put("综合", COMPREHENSIVE);
        put("足球", FOOTBALL);
        put("篮球", BASKETBALL);
        put("解读", ANALYSIS_INTERPRET);
        put("分析", ANALYSIS_BREAKDOWN);
        put("指数", ANALYSIS_INDEX);
        put("实况", ANALYSIS_LIVE);
    }};

    /**
     * Keys join a sport prefix ("70" for football codes, "71" for basketball) and a tab name with
     * "$", matching the key getTabCode builds.
     */
    private static final HashMap<String, String> TAB_CODES = new HashMap<String, String>() {{
        put("70$即时", FOOTBALL_LIVE);
        put("70$完赛", FOOTBALL_RESULT);
        put("70$赛程", FOOTBALL_SCHEDULE);
        put("70$关注", FOOTBALL_FOLLOW);
        put("71$即时", BASKETBALL_LIVE);
        put("71$完赛", BASKETBALL_RESULT);
        put("71$赛程", BASKETBALL_SCHEDULE);
        put("71$关注", BASKETBALL_FOLLOW);
    }};

    public static String getCategoryCode(String category) {
        return CATEGORY_CODES.get(category);
    }

    public static String getTabCode(String category, String tab) {
        // For example getTabCode("71", "完赛") looks up "71$完赛" and returns "sslqws"; a null tab
        // gives the key "71$null", which has no entry.
        return TAB_CODES.get(category + "$" + tab);
    }
}
