/*
 * Enum of the numeric-lottery play types. Each constant carries a string play code, the ball group
 * it applies to, a short label, a long name and a description. getDigitalPlayType maps a play code
 * back to its constant and falls back to UNKNOWN, and the getters expose the fields.
 */
package com.fentaren.common.config;

import android.text.TextUtils;

/**
 * 玩法类型
 */

public enum DigitalPlayType {                               //玩法类型                          球类型            名字             长名字                 描述
    /**
     * Columns are play code, ball group, short label, long name and description. Codes share a
     * prefix per lottery (101 for SSQ, 150 for DLT, 103 for FC3D, 153 for PL3) followed by a
     * two-digit index. Each code is distinct, so lookup by code is unambiguous.
     */
    SSQ_01("10101",                                         BallType.TYPE_RED    ,           "杀三红", "红球杀三码",        "33个红球选3个不会出的号"),
    SSQ_02("10102",                                         BallType.TYPE_RED    ,           "杀六红", "红球杀六码",        "33个红球选6个不会出的号"),
    SSQ_03("10103",                                         BallType.TYPE_BLUE   ,           "杀五蓝", "蓝球杀五码",        "16个蓝球选5个不会出的号"),
    SSQ_04("10104",                                         BallType.TYPE_BLUE   ,           "定五蓝", "蓝球定五码",        "16个蓝球选5个认为会出的号"),
    SSQ_05("10105",                                         BallType.TYPE_BLUE   ,           "定三蓝", "蓝球定三码",        "16个蓝球选3个认为会出的号"),
    SSQ_06("10106",                                         BallType.TYPE_RED    ,           "定三红", "红球三码",          "33个红球选3个认为会出的号"),
    SSQ_07("10107",                                         BallType.TYPE_RED    ,           "定二红", "红球二码",          "33个红球选2个认为会出的号"),
    SSQ_08("10108",                                         BallType.TYPE_RED    ,           "定一红", "红球独胆",          "33个红球选1个认为会出的号"),
    /**
     * Short labels repeat across lotteries, for example 杀三红 in both SSQ_01 and DLT_01, so only the
     * play code identifies a constant.
     */
    DLT_01("15001",                                         BallType.TYPE_RED    ,           "杀三红", "前区杀三码",        "前区35个号码，选3个不会出现在前区开奖号码里的号"),
    DLT_02("15002",                                         BallType.TYPE_RED    ,           "杀六红", "前区杀六码",        "前区35个号码，选6个不会出现在前区开奖号码里的号"),
    DLT_03("15003",                                         BallType.TYPE_BLUE   ,           "杀三蓝", "后区杀三码",        "后区12个号码，选3个不会出现在后区开奖号码里的号"),
    DLT_04("15004",                                         BallType.TYPE_BLUE   ,           "定六蓝", "后区定六码",        "后区12个号码，选6个会出现在后区开奖号码里的号"),
    DLT_05("15005",                                         BallType.TYPE_BLUE   ,           "定二蓝", "后区定二码",        "后区12个号码，选2个认为是开奖号码的号"),
    DLT_06("15006",                                         BallType.TYPE_RED    ,           "定十红", "前区十码",          "前区35个号码，选10个认为包含开奖号码的号"),
    DLT_07("15007",                                         BallType.TYPE_RED    ,           "定三红", "前区三码",          "前区35个号码，选3个认为包含开奖号码的号"),
    DLT_08("15008",                                         BallType.TYPE_RED    ,           "定二红", "前区二码",          "前区35个号码，选2个认为包含开奖号码的号"),
    DLT_09("15009",                                         BallType.TYPE_RED    ,           "定一红", "前区独胆",          "前区35个号码，选1个认为包含开奖号码的号"),
    /**
     * Every FC3D and PL3 constant uses TYPE_RED, and no blue group is defined for them.
     */
    FC3D_01("10301",                                        BallType.TYPE_RED    ,           "定三码", "三码",              "选认为是开奖号码的3个号(不需要按顺序)"),
    FC3D_02("10302",                                        BallType.TYPE_RED    ,           "定二码", "二码",              "选认为包含在3个开奖号码中的2个号(不需要按顺序)"),
    FC3D_03("10303",                                        BallType.TYPE_RED    ,           "定一码", "独胆",              "选认为包含在3个开奖号码中的1个号(不需要按顺序)"),
    FC3D_04("10304",                                        BallType.TYPE_RED    ,           "杀一码", "杀一码",            "选认为不包含在3个开奖号码中的1个号"),
    FC3D_05("10305",                                        BallType.TYPE_RED    ,           "杀二码", "杀二码",            "选认为不包含在3个开奖号码中的2个号"),
    FC3D_06("10306",                                        BallType.TYPE_RED    ,           "定七码", "七码组选",          "选7个认为会出现在开奖号码中的号(不需要排序)"),
    FC3D_07("10307",                                        BallType.TYPE_RED    ,           "定六码", "六码组选",          "选6个认为会出现在开奖号码中的号(不需要排序)"),
    FC3D_08("10308",                                        BallType.TYPE_RED    ,           "定五码", "五码组选",          "选5个认为会出现在开奖号码中的号(不需要排序)"),
    /**
     * PL3 constants repeat FC3D_01 to FC3D_08 in labels, names and descriptions and differ only in
     * code prefix.
     */
    PL3_01("15301",                                         BallType.TYPE_RED    ,           "定三码", "三码",              "选认为是开奖号码的3个号(不需要按顺序)"),
    PL3_02("15302",                                         BallType.TYPE_RED    ,           "定二码", "二码",              "选认为包含在3个开奖号码中的2个号(不需要按顺序)"),
    PL3_03("15303",                                         BallType.TYPE_RED    ,           "定一码", "独胆",              "选认为包含在3个开奖号码中的1个号(不需要按顺序)"),
    PL3_04("15304",                                         BallType.TYPE_RED    ,           "杀一码", "杀一码",            "选认为不包含在3个开奖号码中的1个号"),
    PL3_05("15305",                                         BallType.TYPE_RED    ,           "杀二码", "杀二码",            "选认为不包含在3个开奖号码中的2个号"),
    PL3_06("15306",                                         BallType.TYPE_RED    ,           "定七码", "七码组选",          "选7个认为会出现在开奖号码中的号(不需要排序)"),
    PL3_07("15307",                                         BallType.TYPE_RED    ,           "定六码", "六码组选",          "选6个认为会出现在开奖号码中的号(不需要排序)"),
    PL3_08("15308",                                         BallType.TYPE_RED    ,           "定五码", "五码组选",          "选5个认为会出现在开奖号码中的号(不需要排序)"),
    /**
     * Fallback returned by getDigitalPlayType. Its code "unknown" also matches itself, so looking
     * up "unknown" gives this constant.
     */
    UNKNOWN("unknown",                                      BallType.TYPE_RED    ,           "unknown",  "unknown",           "unknown");

    /**
     * Fields are set once in the constructor and have no setters.
     */
    private String playType;
    private int ballType;
    private String tag;
    private String name;
    private String desc;

    DigitalPlayType(String playType, @BallType int ballType, String tag, String name, String desc) {
        this.playType = playType;
        this.ballType = ballType;
        this.tag = tag;
        this.name = name;
        this.desc = desc;
    }

    /** 玩法类型 */
    public String getPlayType() {
        return playType;
    }

    /** 球类型 */
    public int getBallType() {
        return ballType;
    }

    /** 名字 */
    public String getTag() {
        return tag;
    }

    /** 长名字 */
    public String getName() {
        return name;
    }

    /** 描述 */
    public String getDesc() {
        return desc;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code equals the
     * argument exactly. Null, empty or unmatched input gives UNKNOWN. For example, "15003" returns
     * DLT_03, while "15010" and " 15003" with a leading space both return UNKNOWN.
     */
    public static DigitalPlayType getDigitalPlayType(String playType) {
        if (!TextUtils.isEmpty(playType)) {
            for (DigitalPlayType digitalPlayType : DigitalPlayType.values()) {
                if (TextUtils.equals(playType, digitalPlayType.playType)) {
                    return digitalPlayType;
                }
            }
        }
        return UNKNOWN;
    }
}
