/*
 * Maps a game code to its display name and to the web page that describes its rules, using two
 * fixed tables keyed by LotteryCodes constants. Both tables cover the same thirteen codes. The
 * match types, TYPE_73 and NONE_CODE have no entry in either table.
 */
package com.fentaren.common.config;

import android.text.TextUtils;

import java.util.HashMap;

public class LotteryRules {

    /**
     * 根据彩种code获取彩种名称
     */
    private static final HashMap<String, String> NAMES_BY_CODE = new HashMap<String, String>() {{
        put(LotteryCodes.SSQ_TYPE, "双色球");
        put(LotteryCodes.DLT_TYPE, "大乐透");
        put(LotteryCodes.FC3D_TYPE, "福彩3D");
        put(LotteryCodes.PL3_TYPE, "排列三");
        put(LotteryCodes.PL5_TYPE, "排列五");
        put(LotteryCodes.QXC_TYPE, "七星彩");
        put(LotteryCodes.QLC_TYPE, "七乐彩");
        put(LotteryCodes.JCZQ_TYPE, "竞彩足球");
        put(LotteryCodes.JCLQ_TYPE, "竞彩篮球");
        put(LotteryCodes.SFC_TYPE, "胜负彩");
        put(LotteryCodes.R9_TYPE, "任选九");
        put(LotteryCodes.SFGG_TYPE, "胜负过关");
        put(LotteryCodes.BJDC_TYPE, "单场竞猜");
    }};

    /**
     * 根据彩种code获取彩种玩法url地址
     */
    private static final HashMap<String, String> RULE_PATHS = new HashMap<String, String>() {{
        // Paths are relative to the site; getRuleUrl adds the host in front.
        put(LotteryCodes.SSQ_TYPE, "/appuse/sport_rule/ssq.html");
        put(LotteryCodes.DLT_TYPE, "/appuse/sport_rule/dlt.html");
        put(LotteryCodes.FC3D_TYPE, "/appuse/sport_rule/fucai3d.html");
        put(LotteryCodes.PL3_TYPE, "/appuse/sport_rule/p3.html");
        put(LotteryCodes.PL5_TYPE, "/appuse/sport_rule/p5.html");
        put(LotteryCodes.QXC_TYPE, "/appuse/sport_rule/qxc.html");
        put(LotteryCodes.QLC_TYPE, "/appuse/sport_rule/qlc.html");
        put(LotteryCodes.JCZQ_TYPE, "/appuse/sport_rule/jczq_rules.html");
        put(LotteryCodes.JCLQ_TYPE, "/appuse/sport_rule/jclq_rules.html");
        put(LotteryCodes.SFC_TYPE, "/appuse/sport_rule/sfc.html");
        put(LotteryCodes.R9_TYPE, "/appuse/sport_rule/r9.html");
        put(LotteryCodes.SFGG_TYPE, "/appuse/sport_rule/sfgg.html");
        put(LotteryCodes.BJDC_TYPE, "/appuse/sport_rule/bjdc_rules.html");
    }};

    /**
     * 根据彩种类型code，获取彩种名称
     */
    public static String getGameName(String lotteryCode) {
        // Returns null for a code with no entry, such as "73", and for null.
        return NAMES_BY_CODE.get(lotteryCode);
    }

    /**
     * 根据彩种类型code，获取玩法URL地址
     */
    public static String getRuleUrl(String lotteryCode) {
        // An unmapped or null code gives null rather than a bare host. For example, "01" gives the
        // host followed by the ssq.html path.
        String rulePath = RULE_PATHS.get(lotteryCode);
        return TextUtils.isEmpty(rulePath) ? null : "https://www.sportsapp.example" + rulePath;
    }
}
