/*
 * A plain mutable holder for one football match in a draw result: match number, both teams, both
 * scores and the outcome. All of them are strings with getters and setters.
 */
package com.fentaren.tips.tools.entity;

/**
 * 足彩开奖结果每场详情
 */
public class AwardResultAgainst {
    //场次
    private String id;
    private String hostTeam;
    /**
     * Scores are strings, so comparing or adding them means parsing first.
     */
    private String hostScore;
    private String guestTeam;
    private String guestScore;
    //比赛结果
    private String result;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHostTeam() {
        return hostTeam;
    }

    public void setHostTeam(String hostTeam) {
        this.hostTeam = hostTeam;
    }

    public String getHostScore() {
        return hostScore;
    }

    public void setHostScore(String hostScore) {
        this.hostScore = hostScore;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public void setGuestTeam(String guestTeam) {
        this.guestTeam = guestTeam;
    }

    public String getGuestScore() {
        return guestScore;
    }

    public void setGuestScore(String guestScore) {
        this.guestScore = guestScore;
    }

    public String getResult() {
        return result;
    }

    /**
     * Setters store the value as given, with no checks.
     */
    public void setResult(String result) {
        this.result = result;
    }
}
