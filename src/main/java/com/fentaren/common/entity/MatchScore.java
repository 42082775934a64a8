/*
 * Carries a live score update for one match: home and guest scores, a state code, time strings, an
 * NCAA flag and the match id. Scores, state and id each accept several JSON key names, so payloads
 * of different shapes land in the same fields. Unlike MatchCommonData, the scores here default to
 * 0, not -1, when their keys are absent.
 */
package com.fentaren.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * 比赛比分信息
 */

public class MatchScore {
    /**
     * Gson takes "hscore", "hg" or "hsc", whichever appears, and writes "hscore" when serializing.
     */
    @SerializedName(value = "hscore", alternate = {"hg", "hsc"})
    private int hostScore;
    @SerializedName(value = "gscore", alternate = {"ag", "gsc"})
    private int guestScore;
    /**
     * itemid : 11599, 赛事id
     * type : 8,  比赛状态 -1 -4 -9 -10 -11 -12 -13 -14 异常比赛， 0和20 未开始、 1~5  第几节  50 完场  60 推迟
     * countDown : 5, 第一二三四节分钟读秒 非篮球赛事为null
     * progressTime : 5, 准备到第一节、加时赛、节中休息时间的分钟转秒数据 非篮球赛事为null
     */
    @SerializedName(value = "type", alternate = "code")
    private int matchState;
    /**
     * Kept as a string here, while MatchCommonData stores matchTime as a long.
     */
    @SerializedName("matchTime")
    private String matchTime;

    @SerializedName("progressTime")
    private String progressTime;

    @SerializedName("countDown")
    private String countDown;

    /**
     * Match id taken from "itemid", "sid" or "mid"; the getter and setter keep the field's
     * spelling matchlId.
     */
    @SerializedName(value = "itemid", alternate = {"sid", "mid"})
    private String matchlId;
    /**
     * 0:不是，1：是
     */
    private String isNCAA;

    /**
     * 主客队ID，比分等相关数据，type=1主客队数据，type=0默认为null
     */
    private MatchEventData matchEvent;

    public int getHostScore() {
        return hostScore;
    }

    public void setHostScore(int hostScore) {
        this.hostScore = hostScore;
    }

    public int getGuestScore() {
        return guestScore;
    }

    public void setGuestScore(int guestScore) {
        this.guestScore = guestScore;
    }

    public int getMatchState() {
        return matchState;
    }

    public void setMatchState(int matchState) {
        this.matchState = matchState;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getProgressTime() {
        return progressTime;
    }

    public void setProgressTime(String progressTime) {
        this.progressTime = progressTime;
    }

    public String getCountDown() {
        return countDown;
    }

    public void setCountDown(String countDown) {
        this.countDown = countDown;
    }

    public String getMatchlId() {
        return matchlId;
    }

    public void setMatchlId(String matchlId) {
        this.matchlId = matchlId;
    }

    public String getIsNCAA() {
        return isNCAA;
    }

    public void setIsNCAA(String isNCAA) {
        this.isNCAA = isNCAA;
    }

    public MatchEventData getMatchEvent() {
        return matchEvent;
    }

    public void setMatchEvent(MatchEventData matchEvent) {
        this.matchEvent = matchEvent;
    }

    /**
     * Prints every field except matchEvent, so logging an update does not print the event lists.
     */
    @Override
    public String toString() {
        return "MatchScore{" +
                "hostScore=" + hostScore +
                ", guestScore=" + guestScore +
                ", matchState=" + matchState +
                ", matchTime='" + matchTime + '\'' +
                ", progressTime='" + progressTime + '\'' +
                ", countDown='" + countDown + '\'' +
                ", matchlId='" + matchlId + '\'' +
                ", isNCAA='" + isNCAA + '\'' +
                '}';
    }
}
