/*
 * Maps display text to play and ranking codes for football and basketball. Each play has a base
 * code and three ranking codes (收益榜, 连红榜, 命中榜), all held as public constants. Two static lookup
 * tables are filled once when the class loads. getCodeByLabel resolves a title label to a base
 * play code, and getRankingCode resolves a play ID plus ranking type to a ranking code. Both are
 * plain HashMap reads, so any key not listed returns null.
 */
package com.fentaren.tips.match.utils;

import java.util.HashMap;

public class LotteryCodeMap {

    //竞彩足球竞足
    public static final String ZQJZ_CODE = "zjzqjz";

    //竞彩足球竞足 - 收益榜
    public static final String ZQJZ_PROFIT_CODE = "zjzqjzsy";

    //竞彩足球竞足 - 连红榜
    public static final String ZQJZ_STREAK_CODE = "zjzqjzlh";

    //竞彩足球竞足 - 命中榜
    public static final String ZQJZ_HIT_CODE = "zjzqjzmz";

    //竞彩足球让球
    public static final String ZQRQ_CODE = "zjzqrq";

    //竞彩足球让球 - 收益榜
    public static final String ZQRQ_PROFIT_CODE = "zjzqrqsy";

    //竞彩足球让球 - 连红榜
    public static final String ZQRQ_STREAK_CODE = "zjzqrqlh";

    //竞彩足球让球 - 命中榜
    public static final String ZQRQ_HIT_CODE = "zjzqrqmz";

    //竞彩足球进球
    public static final String ZQJQ_CODE = "zjzqjq";

    //竞彩足球进球 - 收益榜
    public static final String ZQJQ_PROFIT_CODE = "zjzqjqsy";

    //竞彩足球进球 - 连红榜
    public static final String ZQJQ_STREAK_CODE = "zjzqjqlh";

    //竞彩足球进球 - 命中榜
    public static final String ZQJQ_HIT_CODE = "zjzqjqmz";

    //竞彩篮球竞篮
    public static final String LQJL_CODE = "zjlqjl";

    //竞彩篮球竞篮 - 收益榜
    public static final String LQJL_PROFIT_CODE = "zjlqjlsy";

    //竞彩篮球竞篮 - 连红榜
    public static final String LQJL_STREAK_CODE = "zjlqjllh";

    //竞彩篮球竞篮 - 命中榜
    public static final String LQJL_HIT_CODE = "zjlqjlmz";

    //竞彩篮球大小分
    public static final String LQDX_CODE = "zjlqdx";

    //竞彩篮球大小分 - 收益榜
    public static final String LQDX_PROFIT_CODE = "zjlqdxsy";

    //竞彩篮球大小分 - 连红榜
    public static final String LQDX_STREAK_CODE = "zjlqdxlh";

    //竞彩篮球大小分 - 命中榜
    public static final String LQDX_HIT_CODE = "zjlqdxmz";

    //解析标题下的玩法Code
    private static final HashMap<String, String> LABEL_TO_CODE = new HashMap<String, String>() {
        {
            //足球
            put("竞足", ZQJZ_CODE);
            // Only these five title labels resolve; any other label, including one with extra
            // spaces, returns null from getCodeByLabel.
            put("让球", ZQRQ_CODE);
            put("进球", ZQJQ_CODE);

            //篮球
            put("竞篮", LQJL_CODE);
            put("大小分", LQDX_CODE);
        }
    };

    //键为 "玩法ID$榜单类型"
    private static final HashMap<String, String> RANKING_CODES = new HashMap<String, String>() {
        {
            //足球
            put("70$收益榜", ZQJZ_PROFIT_CODE);
            // Keys use a numeric play ID, not a title label: 70 竞足, 68 让球, 69 进球, 71 竞篮, 73 大小分,
            // each joined to the ranking type with "$".
            put("70$连红榜", ZQJZ_STREAK_CODE);
            put("70$命中榜", ZQJZ_HIT_CODE);

            put("68$收益榜", ZQRQ_PROFIT_CODE);
            put("68$连红榜", ZQRQ_STREAK_CODE);
            put("68$命中榜", ZQRQ_HIT_CODE);

            put("69$收益榜", ZQJQ_PROFIT_CODE);
            put("69$连红榜", ZQJQ_STREAK_CODE);
            put("69$命中榜", ZQJQ_HIT_CODE);

            //篮球
            put("71$收益榜", LQJL_PROFIT_CODE);
            put("71$连红榜", LQJL_STREAK_CODE);
            put("71$命中榜", LQJL_HIT_CODE);

            put("73$收益榜", LQDX_PROFIT_CODE);
            put("73$连红榜", LQDX_STREAK_CODE);
            put("73$命中榜", LQDX_HIT_CODE);
        }
    };

    //根据标题拿玩法Code
    public static String getCodeByLabel(String label) {
        // Returns null when the label has no entry.
        return LABEL_TO_CODE.get(label);
    }

    public static String getRankingCode(String label, String rankingType) {
        // The key is built by plain concatenation, so getRankingCode("70", "收益榜") looks up
        // "70$收益榜" and returns ZQJZ_PROFIT_CODE; a null argument becomes the text "null" and finds
        // nothing.
        return RANKING_CODES.get(label + "$" + rankingType);
    }
}
