/*
 * Holds one team's row of standings figures as plain fields with getters and setters. The getters
 * for teamName, winDiff and recent pass their field to StringUtils.defaultIfEmpty with "--" as the
 * fallback, and getColor passes DEFAULT_COLOR; the other String getters return the raw field, null
 * included. Setters store values unchanged, and the int and float fields stay 0 when nothing sets
 * them.
 */
package com.fentaren.tips.data.entity;

import com.fentaren.common.utils.StringUtils;

public class LeagueIntegral {
    /**
     * Hex colour in #RRGGBB form that getColor supplies as its fallback.
     */
    private static final String DEFAULT_COLOR = "#D6D8E4";
    private String teamId;
    private String teamName;
    private String teamLogo;
    private int order;
    private int roundNum;
    private int winNum;
    private int drawNum;
    private int loseNum;
    private float winPercent;
    private float drawPercent;
    private float losePercent;
    private float avgGoal; // 场均进球
    private float avgLose; // 场均失球
    private int goalNum; // 进球
    /**
     * Kept as its own field: nothing here computes it from goalNum minus concededNum, so setting
     * one does not update the other, e.g. goalNum 10 and concededNum 4 leave netGoalNum at
     * whatever was last set.
     */
    private int netGoalNum; // 净胜球
    private int concededNum; // 失球
    private int redNum; // 红牌
    private int integral;
    /**
     * Unlike the numeric counts this is a String, which lets getWinDiff hand back "--" text.
     */
    private String winDiff;
    private String recent;
    /**
     * Separate from recent, and its getter applies no fallback.
     */
    private String recentResult;
    private String color;
    private String colorName;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    /**
     * Only the read goes through defaultIfEmpty; the field itself keeps whatever setTeamName
     * stored, null included.
     */
    public String getTeamName() {
        return StringUtils.defaultIfEmpty(teamName, "--");
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * No fallback: unlike getTeamName, a missing logo comes back as the raw field, null included.
     */
    public String getTeamLogo() {
        return teamLogo;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getRoundNum() {
        return roundNum;
    }

    public void setRoundNum(int roundNum) {
        this.roundNum = roundNum;
    }

    public int getWinNum() {
        return winNum;
    }

    public void setWinNum(int winNum) {
        this.winNum = winNum;
    }

    public int getDrawNum() {
        return drawNum;
    }

    public void setDrawNum(int drawNum) {
        this.drawNum = drawNum;
    }

    public int getLoseNum() {
        return loseNum;
    }

    public void setLoseNum(int loseNum) {
        this.loseNum = loseNum;
    }

    public float getWinPercent() {
        return winPercent;
    }

    public void setWinPercent(float winPercent) {
        this.winPercent = winPercent;
    }

    public float getDrawPercent() {
        return drawPercent;
    }

    public void setDrawPercent(float drawPercent) {
        this.drawPercent = drawPercent;
    }

    public float getLosePercent() {
        return losePercent;
    }

    public void setLosePercent(float losePercent) {
        this.losePercent = losePercent;
    }

    public float getAvgGoal() {
        return avgGoal;
    }

    public void setAvgGoal(float avgGoal) {
        this.avgGoal = avgGoal;
    }

    public float getAvgLose() {
        return avgLose;
    }

    public void setAvgLose(float avgLose) {
        this.avgLose = avgLose;
    }

    public int getGoalNum() {
        return goalNum;
    }

    public void setGoalNum(int goalNum) {
        this.goalNum = goalNum;
    }

    public int getNetGoalNum() {
        return netGoalNum;
    }

    public void setNetGoalNum(int netGoalNum) {
        this.netGoalNum = netGoalNum;
    }

    public int getConcededNum() {
        return concededNum;
    }

    public void setConcededNum(int concededNum) {
        this.concededNum = concededNum;
    }

    public int getRedNum() {
        return redNum;
    }

    public void setRedNum(int redNum) {
        this.redNum = redNum;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getWinDiff() {
        return StringUtils.defaultIfEmpty(winDiff, "--");
    }

    public void setWinDiff(String winDiff) {
        this.winDiff = winDiff;
    }

    public String getRecent() {
        return StringUtils.defaultIfEmpty(recent, "--");
    }

    public void setRecent(String recent) {
        this.recent = recent;
    }

    /**
     * Returns the raw field with no fallback, unlike getRecent, so callers must handle null.
     */
    public String getRecentResult() {
        return recentResult;
    }

    public void setRecentResult(String recentResult) {
        this.recentResult = recentResult;
    }

    /**
     * getColorName below has no fallback, so a row can pair the DEFAULT_COLOR fallback with a null
     * colour name.
     */
    public String getColor() {
        return StringUtils.defaultIfEmpty(color, DEFAULT_COLOR);
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }
}
