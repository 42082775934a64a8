/*
 * Mutable match event with type, time, player name and team side, all kept as strings. Every field
 * has a getter and a setter, so events can be built by hand as well as by parsing.
 */
package com.fentaren.common.entity;

/**
 * 比赛事件: 进球, 红黄牌, 换人
 */
public class MatchEvent {

    private String eventType;
    private String eventTime;
    private String playerName;
    private String teamType;

    public String getEventType() {
        return eventType;
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getTeamType() {
        return teamType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setTeamType(String teamType) {
        this.teamType = teamType;
    }
}
