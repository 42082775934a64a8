/*
 * Holds the betting module's intent keys, its state and error codes, and three checks that
 * classify a game type string by comparing it with LotteryCodes constants. The checks use
 * TextUtils.equals, so a null type returns false from all three.
 */
package com.fentaren.common.config;

import android.text.TextUtils;

/**
 * 投注模块常量
 */
public class GameKeys {

    /**
     * 游戏id
     */
    public static final String KEY_GAME_ID = "key_gameid";
    /**
     * 游戏总价格
     */
    public static final String KEY_COST = "key_cost";

    /**
     * 非单式
     */
    public static final int TYPE_NONE = 0;
    /**
     * 单式
     */
    public static final int TYPE_SINGLE = 1;

    /**
     * 是否高频彩
     */
    public static final String KEY_GAO = "key_gao";

    /**
     * 非高频彩
     */
    public static final int GAO_STATE_NONE = 0;
    /**
     * 是高频彩
     */
    public static final int GAO_STATE_ONE = 1;

    /**
     * 高频投注
     */
    public static final int GAO_STATE_TWO = 2;

    /**
     * 默认
     */
    public static final int STATE_NONE = 0;
    /**
     * 成功
     */
    public static final int STATE_ONE = 1;

    /**
     * 赢
     */
    public static final int STATE_FOUR = 4;

    /**
     * 输
     */
    public static final int STATE_FIVE = 5;

    /**
     * 重复投注
     */
    public static final int ERROR_MINUS_ONE = -1;
    /**
     * 金额太大
     */
    public static final int ERROR_MINUS_13 = -13;
    /**
     * 全部拒单
     */
    public static final int ERROR_MINUS_14 = -14;
    /**
     * 期投注 接口只能传递gameids
     */
    public static final int ERROR_MINUS_12 = -12;
    /**
     * 赔率空
     */
    public static final int ERROR_MINUS_11 = -11;
    /**
     * IDTOKENNULL
     */
    public static final int ERROR_MINUS_10 = -10;
    /**
     * 投注完成
     */
    public static final int CODE_106 = 106;


    /**
     * 是否为篮球
     * @param type 71 73
     * @return true 篮球
     */
    public static boolean isBasketballType(String type){
        // Basketball covers the JCLQ_TYPE code "71" and TYPE_73 "73". For example, "73" returns
        // true and "70" returns false.
        return TextUtils.equals(type,LotteryCodes.JCLQ_TYPE) || TextUtils.equals(type,LotteryCodes.TYPE_73);
    }

    /**
     * 是否为足球
     * @param type 70 69 68
     * @return true 足球
     */
    public static boolean isFootballType(String type){
        // Football covers JCZQ_TYPE "70" plus the "69" and "68" match types. The ALIAS constants
        // in LotteryCodes hold the same strings, so passing them also returns true.
        return TextUtils.equals(type,LotteryCodes.JCZQ_TYPE) ||
                TextUtils.equals(type,LotteryCodes.MATCH_TYPE_69) ||
                TextUtils.equals(type,LotteryCodes.MATCH_TYPE_68);
    }

    /**
     * 是否为单场竞猜或胜负过关
     * @param type 85 84
     * @return true 竞猜
     */
    public static boolean isCompetitionType(String type){
        // Only BJDC_TYPE "85" and SFGG_TYPE "84" count. Both are also in the sports list in
        // LotteryCodes, while the other pool codes there, "80" and "81", return false here.
        return TextUtils.equals(type,LotteryCodes.BJDC_TYPE) ||
                TextUtils.equals(type,LotteryCodes.SFGG_TYPE);
    }
}
