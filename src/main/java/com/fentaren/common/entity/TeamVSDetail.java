/*
 * Read-only holder for the match a plan refers to: its name, league name, home team hn, away team
 * gn and match time mt, all kept as strings and never assigned by this class.
 */
package com.fentaren.common.entity;

/**
 * 方案对应的比赛: 主队 hn, 客队 gn, 比赛时间 mt
 */
public class TeamVSDetail {

    private String name;
    private String leagueName;
    private String hn;
    private String gn;
    private String mt;

    public String getName() {
        return name;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getHn() {
        return hn;
    }

    public String getGn() {
        return gn;
    }

    public String getMt() {
        return mt;
    }
}
