/*
 * Holds the string codes for result categories, game types and their menu entries. Fixed lookup
 * tables turn category names, game ids and menu names into those codes. Every lookup is a
 * HashMap.get, so an unknown or null key returns null instead of throwing.
 */
package com.fentaren.tips.tools.utils;

import java.util.HashMap;

public class LotteryCodes {

    public static final String RESULT_CATEGORY = "fxkjjg";
    public static final String RESULT_CATEGORY_JJC = "fxkjjgjjc";
    public static final String RESULT_CATEGORY_SZC = "fxkjjgszc";

    public static final String SPORTS_CODE = "kjty";
    public static final String LOTTERY_CODE = "kjxh";

    /**
     * 双色球标识
     */
    public static final String SSQ_CODE = "kjxhssq";
    /**
     * 大乐透标识
     */
    public static final String DLT_CODE = "kjxhdlt";

    public static final String SSQ_DETAIL_CODE = "kjxhssqxq";
    public static final String SSQ_PLAN_CODE = "kjxhssqfa";
    public static final String SSQ_PLAY_CODE = "kjxhssqwf";
    public static final String SSQ_MORE_CODE = "kjxhssqqc";
    public static final String SSQ_TREND_CODE = "kjxhssqzs";

    public static final String DLT_DETAIL_CODE = "kjxhdltxq";
    public static final String DLT_PLAN_CODE = "kjxhdltfa";
    public static final String DLT_PLAY_CODE = "kjxhdltwf";
    public static final String DLT_MORE_CODE = "kjxhdltqc";
    public static final String DLT_TREND_CODE = "kjxhdltzs";

    /**
     * The values are the same strings as RESULT_CATEGORY_JJC and RESULT_CATEGORY_SZC, written as
     * literals, so both must change together.
     */
    private static final HashMap<String, String> SPORT_CATEGORY_MAP = new HashMap<String, String>() {{
        put("体育", "fxkjjgjjc");
        put("选号", "fxkjjgszc");
    }};

    /**
     * Uses the same keys as SPORT_CATEGORY_MAP but maps them to SPORTS_CODE and LOTTERY_CODE.
     */
    private static final HashMap<String, String> LOTTERY_CATEGORY_MAP = new HashMap<String, String>() {{
        put("体育", SPORTS_CODE);
        put("选号", LOTTERY_CODE);
    }};

    /**
     * Only game ids "01" and "50" have codes, matching SSQ_CODE and DLT_CODE; any other id gives
     * null.
     */
    private static final HashMap<String, String> GAME_ID_MAP = new HashMap<String, String>() {{
        put("01", "kjxhssq");
        put("50", "kjxhdlt");
    }};

    /**
     * Keys are a game id and a child menu name joined by "$", as getMenuCode builds them. For
     * example, "50" with "走势图" yields the value of DLT_TREND_CODE.
     */
    private static final HashMap<String, String> MENU_ITEM_MAP = new HashMap<String, String>() {{
        put("01$开奖详情", "kjxhssqxq");
        put("01$命中方案", "kjxhssqfa");
        put("01$玩法说明", "kjxhssqwf");
        put("01$更多期次", "kjxhssqqc");
        put("01$走势图", "kjxhssqzs");

        put("50$开奖详情", "kjxhdltxq");
        put("50$命中方案", "kjxhdltfa");
        put("50$玩法说明", "kjxhdltwf");
        put("50$更多期次", "kjxhdltqc");
        put("50$走势图", "kjxhdltzs");
    }};

    /**
     * 根据一级分类名称取得开奖结果分类标识
     */
    public static String getSportCategory(String parentName) {
        return SPORT_CATEGORY_MAP.get(parentName);
    }

    /**
     * 根据一级分类名称取得彩种标识
     */
    public static String getLotteryCategory(String parentName) {
        return LOTTERY_CATEGORY_MAP.get(parentName);
    }

    /**
     * 根据GAME_ID取得彩种标识
     */
    public static String getGameCode(String gameId) {
        return GAME_ID_MAP.get(gameId);
    }

    /**
     * 双色球，大乐透的标识通过GAME_ID和ChildMenu获取
     */
    public static String getMenuCode(String gameId, String childMenu) {
        return MENU_ITEM_MAP.get(gameId + "$" + childMenu);
    }
}
