/*
 * Extends the expert info with ranking data: a master flag, a level, a tier, the latest outcome
 * code, and for the 7, 15 and 30 windows a published count, a hit count, a hit rate and a return
 * rate. All of these come from JSON through Gson, and the rates are read as sent, not computed
 * from the counts here. getExpertTitle turns special, level and type into a title through
 * MatchFormatUtils.
 */
package com.fentaren.common.entity;

import com.google.gson.annotations.SerializedName;
import com.fentaren.common.utils.MatchFormatUtils;

/**
 * <p>
 * 足球今日赛事-推荐达人信息
 */

public class SportsExpertInfo extends ExpertInfo {

    /**
     * 0:普通，1：大师
     */
    @SerializedName("special")
    private int special;
    /**
     * 1~ 6等级数字
     */
    @SerializedName("level")
    private int level;

    /**
     * 专家标签0:初级,1:中级,2:高级 非大师时有值
     */
    @SerializedName("type")
    private int type;

    /**
     * 处理类型 (1 对红 2 走红 3 走黑 4 输单 5 赢单)
     */
    @SerializedName("lasttrend")
    private String lastTrend;


    /**
     * 7.命中率 -1为待定
     * hitnum7/pubnum7
     */
    @SerializedName("pubnum7")
    private int pubNum7;
    /**
     * Hit count for the same window as pubNum7; the comment above gives the rate as hitnum7 over
     * pubnum7.
     */
    @SerializedName("hitnum7")
    private int hitNum7;
    /**
     * Read straight from "hitRate7"; changing pubNum7 or hitNum7 through their setters does not
     * recalculate it.
     */
    @SerializedName("hitRate7")
    private double hitRate7;

    /**
     * 盈利比例
     * retrate7
     */
    @SerializedName("retrate7")
    private double retRate7;

    /**
     * 15命中率 -1为待定
     * hitnum15/pubnum15
     */
    @SerializedName("pubnum15")
    private int pubNum15;
    /**
     * Hit count for the same window as pubNum15.
     */
    @SerializedName("hitnum15")
    private int hitNum15;

    /**
     * Taken as sent, like hitRate7; setting the 15 counts leaves it unchanged.
     */
    @SerializedName("hitRate15")
    private double hitRate15;


    /**
     * 盈利比例
     */
    @SerializedName("retrate15")
    private double retRate15;

    /**
     * 总命中率 -1为待定
     * hitnum30/pubnum30
     */
    @SerializedName("pubnum30")
    private int pubNum30;
    /**
     * Hit count for the same window as pubNum30.
     */
    @SerializedName("hitnum30")
    private int hitNum30;
    /**
     * Taken as sent; setting the 30 counts leaves it unchanged.
     */
    @SerializedName("hitRate30")
    private double hitRate30;

    /**
     * 盈利比例
     */
    @SerializedName("retrate30")
    private double retRate30;

    /**
     * Raw flag as sent; it is one of the three inputs to getExpertTitle.
     */
    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A String even though its codes are numbers, so compare it as text.
     */
    public String getLastTrend() {
        return lastTrend;
    }

    public void setLastTrend(String lastTrend) {
        this.lastTrend = lastTrend;
    }

    public int getPubNum7() {
        return pubNum7;
    }

    public void setPubNum7(int pubNum7) {
        this.pubNum7 = pubNum7;
    }

    public int getHitNum7() {
        return hitNum7;
    }

    public void setHitNum7(int hitNum7) {
        this.hitNum7 = hitNum7;
    }

    public double getHitRate7() {
        return hitRate7;
    }

    public void setHitRate7(double hitRate7) {
        this.hitRate7 = hitRate7;
    }

    public double getRetRate7() {
        return retRate7;
    }

    public void setRetRate7(double retRate7) {
        this.retRate7 = retRate7;
    }

    public int getPubNum15() {
        return pubNum15;
    }

    public void setPubNum15(int pubNum15) {
        this.pubNum15 = pubNum15;
    }

    public int getHitNum15() {
        return hitNum15;
    }

    public void setHitNum15(int hitNum15) {
        this.hitNum15 = hitNum15;
    }

    public double getHitRate15() {
        return hitRate15;
    }

    public void setHitRate15(double hitRate15) {
        this.hitRate15 = hitRate15;
    }

    public double getRetRate15() {
        return retRate15;
    }

    public void setRetRate15(double retRate15) {
        this.retRate15 = retRate15;
    }

    public int getPubNum30() {
        return pubNum30;
    }

    public void setPubNum30(int pubNum30) {
        this.pubNum30 = pubNum30;
    }

    public int getHitNum30() {
        return hitNum30;
    }

    public void setHitNum30(int hitNum30) {
        this.hitNum30 = hitNum30;
    }

    public double getHitRate30() {
        return hitRate30;
    }

    public void setHitRate30(double hitRate30) {
        this.hitRate30 = hitRate30;
    }

    public double getRetRate30() {
        return retRate30;
    }

    public void setRetRate30(double retRate30) {
        this.retRate30 = retRate30;
    }

    /**
     * Computed on each call from the current special, level and type, so a change to any of them
     * through the setters changes the next result; nothing is cached.
     */
    public String getExpertTitle() {
        return MatchFormatUtils.getExpertTitle(special,level,type);
    }
}
