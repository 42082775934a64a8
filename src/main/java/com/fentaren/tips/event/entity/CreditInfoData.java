/*
 * Holds one team's standing row as strings: name, id, rank, points, the all, host and guest values
 * and a hasdetailrank marker, with plain accessors and a toString that lists every field.
 */
package com.fentaren.tips.event.entity;

import android.support.annotation.Keep;

@Keep
public class CreditInfoData {

    /**
     * Every field starts as an empty string, so an instance built through the no-arg constructor
     * returns "" rather than null for any value never set; a setter given null still stores null.
     */
    private String teamName = "";
    private String rank = "";
    private String points = "";
    private String teamId = "";
    private String all = "";
    private String host = "";
    private String guest = "";
    private String hasdetailrank = "";

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRank() {
        return rank;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPoints() {
        return points;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public String getAll() {
        return all;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public String getGuest() {
        return guest;
    }

    /**
     * hasdetailrank is a String like the rest, so any test of it compares text rather than a
     * boolean.
     */
    public String getHasdetailrank() {
        return hasdetailrank;
    }

    public void setHasdetailrank(String hasdetailrank) {
        this.hasdetailrank = hasdetailrank;
    }

    /**
     * Wraps each value in single quotes, so an empty field prints as '' and a null one prints as
     * 'null', which tells the two cases apart.
     */
    @Override
    public String toString() {
        return "CreditInfoData{" +
                "teamName='" + teamName + '\'' +
                ", rank='" + rank + '\'' +
                ", points='" + points + '\'' +
                ", teamId='" + teamId + '\'' +
                ", all='" + all + '\'' +
                ", host='" + host + '\'' +
                ", guest='" + guest + '\'' +
                ", hasdetailrank='" + hasdetailrank + '\'' +
                '}';
    }
}
