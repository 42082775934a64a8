/*
 * Mutable row of a technical comparison; hvalue and gvalue stay Strings as received, and
 * MatchTechniqueView passes them unchanged to its texts and comparison bar.
 */
package com.fentaren.tips.event.entity;

/**
 * 技术对比的一行：项目名、主队值、客队值。
 */
public class FootballTeamPkData {

    private String title;
    private String hvalue;
    private String gvalue;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHvalue() {
        return hvalue;
    }

    public void setHvalue(String hvalue) {
        this.hvalue = hvalue;
    }

    public String getGvalue() {
        return gvalue;
    }

    public void setGvalue(String gvalue) {
        this.gvalue = gvalue;
    }

}
