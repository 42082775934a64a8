/*
 * One entry in the master ranking list: user id, nickname, avatar, counters and a score string.
 * Every field is read through a getter, and nothing here sets them.
 */
package com.fentaren.tips.match.entity;

/**
 * 大师榜单条目
 */
public class MatchMasterResult {
    /**
     * 用户ID
     */
    private String userid;
    /**
     * 昵称
     */
    private String nickid;
    /**
     * 头像
     */
    private String photo;
    /**
     * 未开赛方案数
     */
    private int unbegun;
    /**
     * 特殊标签
     */
    private int special;
    /**
     * 专家等级
     */
    private int level;
    /**
     * 类型
     */
    private int type;
    /**
     * 榜单成绩(命中率/连红/七日收益率)
     */
    private String core;

    public String getUserid() {
        return userid;
    }

    public String getNickid() {
        return nickid;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * Returned as an int field, so it reads 0 whenever the value was never assigned.
     */
    public int getUnbegun() {
        return unbegun;
    }

    public int getSpecial() {
        return special;
    }

    public int getLevel() {
        return level;
    }

    public int getType() {
        return type;
    }

    /**
     * The score comes back as text, not a number; its form depends on the ranking, so callers must
     * parse it before comparing or sorting.
     */
    public String getCore() {
        return core;
    }
}
