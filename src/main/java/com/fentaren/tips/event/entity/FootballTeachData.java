/*
 * Holds one team's profile: identity, per-match averages, physical and squad-value figures, two
 * strengths, two weaknesses and a character note. Every value is a String with no parsing or
 * checks. toString prints all fifteen fields.
 */
package com.fentaren.tips.event.entity;

import android.support.annotation.Keep;

@Keep
public class FootballTeachData {

    /**
     * teamname and teamId are separate strings; setting one never updates the other.
     */
    private String teamname;
    private String teamId;
    /**
     * Averages and rates stay as text, so a value such as possession rate must be parsed before it
     * is compared or summed, and this class does not fix whether it carries a percent sign.
     */
    private String averagewin;
    private String averagelost;//场均失球
    private String averagefoul;
    private String averagerate;//控球率
    private String averagesuccessrate;//成功率
    private String averageheight;//平均身高
    private String averageage;//平均年龄
    /**
     * Because the value is a string, this class does no currency conversion or rounding.
     */
    private String lineupworth;//阵容身价(欧元)
    /**
     * Strengths and weaknesses are fixed pairs; a third of either would need new fields, accessors
     * and toString entries.
     */
    private String good1;
    private String good2;
    private String weak1;
    private String weak2;
    private String character;//球队性格

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getAveragewin() {
        return averagewin;
    }

    public void setAveragewin(String averagewin) {
        this.averagewin = averagewin;
    }

    public String getAveragelost() {
        return averagelost;
    }

    public void setAveragelost(String averagelost) {
        this.averagelost = averagelost;
    }

    public String getAveragefoul() {
        return averagefoul;
    }

    public void setAveragefoul(String averagefoul) {
        this.averagefoul = averagefoul;
    }

    public String getAveragerate() {
        return averagerate;
    }

    public void setAveragerate(String averagerate) {
        this.averagerate = averagerate;
    }

    public String getAveragesuccessrate() {
        return averagesuccessrate;
    }

    public void setAveragesuccessrate(String averagesuccessrate) {
        this.averagesuccessrate = averagesuccessrate;
    }

    public String getAverageheight() {
        return averageheight;
    }

    public void setAverageheight(String averageheight) {
        this.averageheight = averageheight;
    }

    public String getAverageage() {
        return averageage;
    }

    public void setAverageage(String averageage) {
        this.averageage = averageage;
    }

    public String getLineupworth() {
        return lineupworth;
    }

    public void setLineupworth(String lineupworth) {
        this.lineupworth = lineupworth;
    }

    public String getGood1() {
        return good1;
    }

    public void setGood1(String good1) {
        this.good1 = good1;
    }

    public String getGood2() {
        return good2;
    }

    public void setGood2(String good2) {
        this.good2 = good2;
    }

    public String getWeak1() {
        return weak1;
    }

    public void setWeak1(String weak1) {
        this.weak1 = weak1;
    }

    public String getWeak2() {
        return weak2;
    }

    public void setWeak2(String weak2) {
        this.weak2 = weak2;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    /**
     * Builds the text in field declaration order and quotes each value; a null field prints as
     * 'null', which looks the same as the literal string null.
     */
    @Override
    public String toString() {
        // Each new field must be added here by hand, or it will be missing from the output.
        return "FootballTeachData{" +
                "teamname='" + teamname + '\'' +
                ", teamId='" + teamId + '\'' +
                ", averagewin='" + averagewin + '\'' +
                ", averagelost='" + averagelost + '\'' +
                ", averagefoul='" + averagefoul + '\'' +
                ", averagerate='" + averagerate + '\'' +
                ", averagesuccessrate='" + averagesuccessrate + '\'' +
                ", averageheight='" + averageheight + '\'' +
                ", averageage='" + averageage + '\'' +
                ", lineupworth='" + lineupworth + '\'' +
                ", good1='" + good1 + '\'' +
                ", good2='" + good2 + '\'' +
                ", weak1='" + weak1 + '\'' +
                ", weak2='" + weak2 + '\'' +
                ", character='" + character + '\'' +
                '}';
    }
}
