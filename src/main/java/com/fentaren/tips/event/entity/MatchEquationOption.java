/*
 * Describes one selectable outcome: its odds, an optional handicap count, a percent, and hit and
 * recommend flags. WIN, TIE and LOSE use "3", "1" and "0", the same codes as EquationMatch's
 * recommendResult.
 */
package com.fentaren.tips.event.entity;

public class MatchEquationOption {
    public static final String WIN = "3";
    public static final String TIE = "1";
    public static final String LOSE = "0";

    private boolean isRq;
    private int rq;
    private String type;
    private String odds;

    /**
     * percent, isHit and isRecommend start as 0 and false and change only through their setters.
     */
    private float percent;
    private boolean isHit;
    private boolean isRecommend;

    /**
     * Builds a non-handicap option; rq stays 0 and isRq is false.
     */
    public MatchEquationOption(String type, String odds) {
        this.type = type;
        this.odds = odds;
        this.isRq = false;
    }

    /**
     * Sets isRq true even when rq is 0, so the flag comes from which constructor ran, not from the
     * count.
     */
    public MatchEquationOption(String type, String odds, int rq) {
        this.rq = rq;
        this.type = type;
        this.odds = odds;
        this.isRq = true;
    }

    public int getRq() {
        return rq;
    }

    /**
     * setRq(int) changes only the count and setRq(boolean) only the flag; Java picks the overload
     * by the argument type.
     */
    public void setRq(int rq) {
        this.rq = rq;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public boolean isRq() {
        return isRq;
    }

    public void setRq(boolean rq) {
        isRq = rq;
    }

    public boolean isHit() {
        return isHit;
    }

    public void setHit(boolean hit) {
        isHit = hit;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }
}
