/*
 * Defines the string codes for each number lottery and sports game, and groups them into a
 * number-lottery list and a sports list with membership checks. Every check compares with equals
 * or List.contains, so a null or unknown code returns false from each.
 */
package com.fentaren.common.config;

import java.util.ArrayList;
import java.util.List;

/**
 * 彩票类型常量
 */
public class LotteryCodes {

    /**
     * 彩票类型常量
     */
    public static final String SSQ_TYPE = "01";
    public static final String FC3D_TYPE = "03";
    public static final String QLC_TYPE = "07";
    public static final String DLT_TYPE = "50";
    public static final String QXC_TYPE = "51";
    public static final String PL5_TYPE = "52";
    public static final String PL3_TYPE = "53";
    /**
     * The two match-type codes are in neither list below, so isLotteryCode and isSportsCode both
     * return false for them.
     */
    public final static String MATCH_TYPE_68 = "68";
    public final static String MATCH_TYPE_69 = "69";
    /**
     * 胜负彩
     */
    public static final String SFC_TYPE = "80";
    /**
     * 任选九
     */
    public static final String R9_TYPE = "81";
    /**
     * 胜负过关
     */
    public static final String SFGG_TYPE = "84";
    /**
     * 单场竞猜
     */
    public static final String BJDC_TYPE = "85";

    /**
     * NONE_CODE appears in no list and no check here, so every method in this class returns false
     * for it.
     */
    public static final String NONE_CODE = "999";

    //-----------------竞彩玩法常量-----------------//

    public static final String MATCH_TYPE_69_ALIAS = "69";
    public static final String MATCH_TYPE_68_ALIAS = "68";
    /**
     * 竞彩足球
     **/
    public static final String JCZQ_TYPE = "70";
    /**
     * 竞彩篮球
     **/
    public static final String JCLQ_TYPE = "71";
    /**
     * GameKeys treats TYPE_73 as basketball, but it is not in SPORTS_CODES, so isSportsCode("73")
     * is false.
     */
    public static final String TYPE_73 = "73";

    //-----------------彩票集合-----------------//

    private static final List<String> LOTTERY_CODES = new ArrayList<String>() {{
        // Seven number-lottery codes. contains scans them in this order.
        add(SSQ_TYPE); // 双色球
        add(DLT_TYPE); // 大乐透
        add(FC3D_TYPE); // 福彩3D
        add(PL3_TYPE); // 排列3
        add(QLC_TYPE); // 七乐彩
        add(QXC_TYPE); // 七星彩
        add(PL5_TYPE); // 排列5
    }};

    private static final List<String> SPORTS_CODES = new ArrayList<String>() {{
        add(JCZQ_TYPE); // 竞彩足球
        add(JCLQ_TYPE); // 竞彩篮球
        add(SFC_TYPE); // 胜负彩
        add(R9_TYPE); // 任选九
        add(SFGG_TYPE); // 胜负过关
        add(BJDC_TYPE); // 单场竞猜
    }};

    //-----------------彩票常用集合-----------------//

    /**
     * 是否是数字彩
     */
    public static boolean isLotteryCode(String lotteryCode) {
        // True only for the seven codes added above, such as "01" and "52". Sports codes such as
        // "70" return false.
        return LOTTERY_CODES.contains(lotteryCode);
    }

    /**
     * 是否是竞技彩，包括：竞彩、单场竞猜、胜负彩
     */
    public static boolean isSportsCode(String lotteryCode) {
        // True for the six codes in SPORTS_CODES; "73", "68" and "69" are not among them.
        return SPORTS_CODES.contains(lotteryCode);
    }

    /**
     * 是否是推荐彩种
     */
    public static boolean isRecommendedCode(String lotteryCode) {
        // Six codes count as recommended, mixing number lotteries with the "80" and "81" pools.
        // "03", "52", "53" and "70" do not count.
        return SSQ_TYPE.equals(lotteryCode) || DLT_TYPE.equals(lotteryCode)
                || QXC_TYPE.equals(lotteryCode) || R9_TYPE.equals(lotteryCode)
                || QLC_TYPE.equals(lotteryCode) || SFC_TYPE.equals(lotteryCode);
    }

    /**
     * 是否是一等奖彩种
     */
    public static boolean isPrimaryCode(String lotteryCode) {
        // Four codes count: "01", "50", "03" and "53".
        return SSQ_TYPE.equals(lotteryCode) || DLT_TYPE.equals(lotteryCode)
                || FC3D_TYPE.equals(lotteryCode) || PL3_TYPE.equals(lotteryCode);
    }

    /**
     * 是否是二等奖彩种
     */
    public static boolean isSecondaryCode(String lotteryCode) {
        // Accepts the same four codes as isPrimaryCode.
        return SSQ_TYPE.equals(lotteryCode) || DLT_TYPE.equals(lotteryCode)
                || FC3D_TYPE.equals(lotteryCode) || PL3_TYPE.equals(lotteryCode);
    }
}
