/*
 * Extends the shared match fields with list-screen data: a day label, follow and smart-pick flags,
 * a bet count, several odds strings, an NCAA flag, a recommendation hit code, an announcement text
 * and a nested home/guest event object. Every field except progressTime is mapped to an explicit
 * JSON key for Gson; progressTime has no annotation, so Gson matches it by its own field name.
 * Values come only from the payload or the setters, and no field here is derived from another.
 */
package com.fentaren.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * 比赛信息
 */

public class MatchData extends MatchCommonData {
    /**
     * 比赛日期
     */
    @SerializedName("matchDayStr")
    private String matchDay;

    /**
     * 0:未关注，1:已关注
     */
    @SerializedName("follow")
    private int follow;

    /**
     * 0:无智能单,1:有智能单
     */
    @SerializedName("single")
    private int single;

    /**
     * 竞彩投注个数
     */
    @SerializedName("projs")
    private int projCount;

    /**
     * 非竞彩主队赔率
     */
    @SerializedName("position1")
    private String position1;
    /**
     * 非竞彩客队赔率
     */
    @SerializedName("position2")
    private String position2;

    /**
     * 胜平负赔率
     */
    @SerializedName("spf")
    private String spf;

    /**
     * 让球胜平负赔率
     */
    @SerializedName("rfsf")
    private String rfsf;

    /**
     * 胜负赔率
     */
    @SerializedName("sf")
    private String sf;

    /**
     * 大小分赔率
     */
    @SerializedName("dxf")
    private String dxf;

    /**
     * 赛事Id
     */
    @SerializedName("rid")
    private String rid;

    /**
     * 判断是否为NCAA赛事,1未NCAA
     */
    @SerializedName("isNCAA")
    private int isNCAA;

    /**
     * 足球今日赛事-推荐命中率，1命中，0未命中，2待定，4或者null只获取资讯标题
     */
    @SerializedName("hit")
    private int hit;

    /**
     * 本条公告内容，type=0，只包含中超数据
     */
    @SerializedName("content")
    private String matchContent;
    /**
     * 主客队ID，比分等相关数据，type=1主客队数据，type=0默认为null
     */
    @SerializedName("matchEventJson")
    private MatchEventData matchEvent;

    private String progressTime;

    /**
     * 彩种id (70 足球, 71 篮球): the hot match list mixes both sports and names each match's game.
     */
    @SerializedName("gameid")
    private String gameId;

    public String getMatchDay() {
        return matchDay;
    }

    public void setMatchDay(String matchDay) {
        this.matchDay = matchDay;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getSingle() {
        return single;
    }

    public void setSingle(int single) {
        this.single = single;
    }

    public int getProjCount() {
        return projCount;
    }

    public void setProjCount(int projCount) {
        this.projCount = projCount;
    }

    public String getPosition1() {
        return position1;
    }

    public void setPosition1(String position1) {
        this.position1 = position1;
    }

    public String getPosition2() {
        return position2;
    }

    public void setPosition2(String position2) {
        this.position2 = position2;
    }

    public String getSpf() {
        return spf;
    }

    public void setSpf(String spf) {
        this.spf = spf;
    }

    public String getSf() {
        return sf;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

    public String getRfsf() {
        return rfsf;
    }

    public void setRfsf(String rfsf) {
        this.rfsf = rfsf;
    }

    public String getDxf() {
        return dxf;
    }

    public void setDxf(String dxf) {
        this.dxf = dxf;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    /**
     * Held as an int here, while MatchScore keeps its isNCAA as a String, so comparing the two
     * needs a conversion.
     */
    public int getIsNCAA() {
        return isNCAA;
    }

    public void setIsNCAA(int isNCAA) {
        this.isNCAA = isNCAA;
    }

    public int getHit() {
        return hit;
    }

    public void setHit(int hit) {
        this.hit = hit;
    }

    public String getMatchContent() {
        return matchContent;
    }

    public void setMatchContent(String matchContent) {
        this.matchContent = matchContent;
    }

    /**
     * Null unless the payload carried a "matchEventJson" object, so callers must check it before
     * reading the home or guest lists.
     */
    public MatchEventData getMatchEvent() {
        return matchEvent;
    }

    public void setMatchEvent(MatchEventData matchEvent) {
        this.matchEvent = matchEvent;
    }

    public String getProgressTime() {
        return progressTime;
    }

    public void setProgressTime(String progressTime) {
        this.progressTime = progressTime;
    }

    /**
     * Read-only: there is no setter, so the value comes only from Gson filling "gameid" and stays
     * null on objects built in code.
     */
    public String getGameId() {
        return gameId;
    }
}
