/*
 * Holds one standings response in whichever shapes the data uses: grouped (integral), flat
 * (integralList) or split (eastRank, westRank, otherRank), alongside isLeague, rules and
 * scoreColor; isIntegralsEmpty is the one check that looks across all five lists.
 */
package com.fentaren.tips.data.entity;

import java.util.List;

public class LeagueIntegralData {
    private List<LeagueIntegral> eastRank;
    private List<LeagueIntegral> westRank;

    /**
     * Gson maps the JSON key isLeague onto this field by its name; only the setter drops the is
     * prefix, as setLeague.
     */
    private boolean isLeague;
    private String rules;

    private List<IntegralGroup> integral;

    private List<LeagueIntegral> integralList;
    //    积分颜色值
    private List<String> scoreColor;
    //    其他榜单
    private List<LeagueIntegral> otherRank;

    public boolean isLeague() {
        return isLeague;
    }

    public void setLeague(boolean league) {
        isLeague = league;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public List<IntegralGroup> getIntegral() {
        return integral;
    }

    public void setIntegral(List<IntegralGroup> integral) {
        this.integral = integral;
    }

    public List<LeagueIntegral> getIntegralList() {
        return integralList;
    }

    public void setIntegralList(List<LeagueIntegral> integralList) {
        this.integralList = integralList;
    }

    public List<LeagueIntegral> getWestRank() {
        return westRank;
    }

    public void setWestRank(List<LeagueIntegral> westRank) {
        this.westRank = westRank;
    }

    public List<LeagueIntegral> getEastRank() {
        return eastRank;
    }

    public void setEastRank(List<LeagueIntegral> eastRank) {
        this.eastRank = eastRank;
    }

    public List<LeagueIntegral> getOtherRank() {
        return otherRank;
    }

    public void setOtherRank(List<LeagueIntegral> otherRank) {
        this.otherRank = otherRank;
    }

    public List<String> getScoreColor() {
        return scoreColor;
    }

    public void setScoreColor(List<String> scoreColor) {
        this.scoreColor = scoreColor;
    }

    /**
     * True only when each of the five row lists is null or empty, so data in any single shape,
     * e.g. just eastRank with one row, makes it false; rules, scoreColor and isLeague do not
     * count.
     */
    public boolean isIntegralsEmpty() {
        return (integral == null || integral.isEmpty())
                && (integralList == null || integralList.isEmpty())
                && (westRank == null || westRank.isEmpty())
                && (eastRank == null || eastRank.isEmpty())
                && (otherRank == null || otherRank.isEmpty());
    }
}
