/*
 * Read-only data for a team overview screen: header fields, rank and total record, venue and
 * founding info, a list of honours, and the same win, draw and loss counts split by home and away
 * games with an integral value each. Every field has only a getter, so values come from JSON
 * parsing; int fields read 0 and String or list fields null when a key is missing.
 */
package com.fentaren.tips.data.entity;

import java.util.List;

/**
 * team_overview.json / teamOverview.json: the team's header, record, home/away split, base info and honours.
 */
public class TeamOverview {

    private String teamName;
    private String teamNameEn;
    private String logo;
    private int rank;
    private String leagueName;
    private int winNum;
    private int drawNum;
    private int loseNum;
    /**
     * Kept as the raw string from the response; nothing here parses it.
     */
    private String recent;
    private String capacity;
    private String city;
    private String createYear;
    private String gym;
    private List<TeamHonor> teamHonor;
    /**
     * Overall integral, paired with the overall win, draw and loss counts above; home and away
     * each carry their own below.
     */
    private int integral;
    private int homeWinNum;
    private int homeDrawNum;
    private int homeLoseNum;
    private int homeIntegral;
    private int awayWinNum;
    private int awayDrawNum;
    private int awayLoseNum;
    private int awayIntegral;

    public String getTeamName() {
        return teamName;
    }

    public String getTeamNameEn() {
        return teamNameEn;
    }

    public String getLogo() {
        return logo;
    }

    public int getRank() {
        return rank;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public int getWinNum() {
        return winNum;
    }

    public int getDrawNum() {
        return drawNum;
    }

    public int getLoseNum() {
        return loseNum;
    }

    public String getRecent() {
        return recent;
    }

    public String getCapacity() {
        return capacity;
    }

    public String getCity() {
        return city;
    }

    public String getCreateYear() {
        return createYear;
    }

    public String getGym() {
        return gym;
    }

    public List<TeamHonor> getTeamHonor() {
        return teamHonor;
    }

    public int getIntegral() {
        return integral;
    }

    public int getHomeWinNum() {
        return homeWinNum;
    }

    public int getHomeDrawNum() {
        return homeDrawNum;
    }

    public int getHomeLoseNum() {
        return homeLoseNum;
    }

    public int getHomeIntegral() {
        return homeIntegral;
    }

    public int getAwayWinNum() {
        return awayWinNum;
    }

    public int getAwayDrawNum() {
        return awayDrawNum;
    }

    public int getAwayLoseNum() {
        return awayLoseNum;
    }

    public int getAwayIntegral() {
        return awayIntegral;
    }
}
