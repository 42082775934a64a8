/*
 * Mutable holder for the technique comparison: titles, teamA and teamB are kept as raw strings
 * with no splitting here, and teachDatas stays null until set.
 */
package com.fentaren.tips.event.entity;

import java.util.ArrayList;

/**
 * 技战术数据：对比项目名（逗号分隔）、主客队对应的值，以及每队的特点。
 */
public class FootballTeachDatas {

    private String titles;
    private String teamA;
    private String teamB;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only that type.
     */
    private ArrayList<FootballTeachData> teachDatas;

    public String getTitles() {
        return titles;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }

    public String getTeamA() {
        return teamA;
    }

    public void setTeamA(String teamA) {
        this.teamA = teamA;
    }

    public String getTeamB() {
        return teamB;
    }

    public void setTeamB(String teamB) {
        this.teamB = teamB;
    }

    public ArrayList<FootballTeachData> getTeachDatas() {
        return teachDatas;
    }

    public void setTeachDatas(ArrayList<FootballTeachData> teachDatas) {
        this.teachDatas = teachDatas;
    }

}
