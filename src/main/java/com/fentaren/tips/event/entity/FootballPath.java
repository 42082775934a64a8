/*
 * Stores ten path strings for different football data views, each with a plain getter and setter
 * and no check on format or presence. It implements Serializable, so an instance and all its
 * String fields can be written with Java serialization.
 */
package com.fentaren.tips.event.entity;

import java.io.Serializable;

/**
 * 足球数据地址
 */
public class FootballPath implements Serializable {

    /**
     * Every path starts null and stays null until its setter runs, so callers must check a path
     * before using it.
     */
    private String oddsYaPath;     //亚盘
    private String oddsOuPath;     //欧赔
    private String oddsDxPath;     //大小球
    private String lineupPath;   //球队阵容
    private String technicalSidePath; //  技战面
    private String fundamentalPath;  //背景面
    private String startingLineupPath;//首发阵容
    private String technicalStatisticsPath;//技术统计
    private String matchEventPath;//比赛事件
    /**
     * This field is declared last, yet its accessors come first; the order of fields and methods
     * has no effect on behaviour.
     */
    private String oddsKlPath;//凯利指数

    /**
     * Returns whatever was last set; no default path is substituted.
     */
    public String getOddsKlPath() {
        return oddsKlPath;
    }

    public void setOddsKlPath(String oddsKlPath) {
        this.oddsKlPath = oddsKlPath;
    }

    public String getMatchEventPath() {
        return matchEventPath;
    }

    public void setMatchEventPath(String matchEventPath) {
        this.matchEventPath = matchEventPath;
    }

    public String getTechnicalStatisticsPath() {
        return technicalStatisticsPath;
    }

    public void setTechnicalStatisticsPath(String technicalStatisticsPath) {
        this.technicalStatisticsPath = technicalStatisticsPath;
    }

    public String getStartingLineupPath() {
        return startingLineupPath;
    }

    public void setStartingLineupPath(String startingLineupPath) {
        this.startingLineupPath = startingLineupPath;
    }

    public String getFundamentalPath() {
        return fundamentalPath;
    }

    public void setFundamentalPath(String fundamentalPath) {
        this.fundamentalPath = fundamentalPath;
    }

    public String getTechnicalSidePath() {
        return technicalSidePath;
    }

    public void setTechnicalSidePath(String technicalSidePath) {
        this.technicalSidePath = technicalSidePath;
    }

    public String getLineupPath() {
        return lineupPath;
    }

    public void setLineupPath(String lineupPath) {
        this.lineupPath = lineupPath;
    }

    public String getOddsOuPath() {
        return oddsOuPath;
    }

    public void setOddsOuPath(String oddsOuPath) {
        this.oddsOuPath = oddsOuPath;
    }

    public String getOddsYaPath() {
        return oddsYaPath;
    }

    public void setOddsYaPath(String oddsYaPath) {
        this.oddsYaPath = oddsYaPath;
    }

    /**
     * The Dx path is independent of the Ya and Ou paths, so setting one leaves the others
     * unchanged.
     */
    public String getOddsDxPath() {
        return oddsDxPath;
    }

    public void setOddsDxPath(String oddsDxPath) {
        this.oddsDxPath = oddsDxPath;
    }


}
