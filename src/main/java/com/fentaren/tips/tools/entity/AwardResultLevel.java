/*
 * Holds one level row of five strings. name, injectedNum and award come from the constructor,
 * while appendNum and appendAward get values only through their setters.
 */
package com.fentaren.tips.tools.entity;

public class AwardResultLevel {

    private String name;

    private String injectedNum;
    private String appendNum;

    private String award;
    private String appendAward;


    /**
     * Leaves appendNum and appendAward null until setAppendNum and setAppendAward run. There is no
     * other constructor, so every instance starts from just these three values.
     */
    public AwardResultLevel(String name, String injectedNum, String award) {
        this.name = name;
        this.injectedNum = injectedNum;
        this.award = award;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInjectedNum() {
        return injectedNum;
    }

    public void setInjectedNum(String injectedNum) {
        this.injectedNum = injectedNum;
    }

    public String getAppendNum() {
        return appendNum;
    }

    public void setAppendNum(String appendNum) {
        this.appendNum = appendNum;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public String getAppendAward() {
        return appendAward;
    }

    public void setAppendAward(String appendAward) {
        this.appendAward = appendAward;
    }
}
