/*
 * Holds one row of a past match's detail as twelve plain string fields, each read and written
 * through a matching getter and setter, with no parsing or conversion of the numeric-looking
 * values. isValidity is the only check on a row, and toString prints every field for logging.
 */
package com.fentaren.tips.event.entity;

import android.support.annotation.Keep;
import android.text.TextUtils;

@Keep
public class MatchHistoryDetialData {


    /**
     * homeTeamName : 韩华
     * guestTeamName : CJ提
     * score : 1:3
     * halfscore : 0:2
     * jcsg : 主
     * jcodds : 2.70
     * ocOldOdds : 3.90
     * ocNewOdds : 3.50
     * avgOld : 3.49
     * avgNew : 3.27
     * profit : 4.48
     * volume : 654.46
     */

    private String homeTeamName;
    private String guestTeamName;
    private String score;
    /**
     * This field is reached through getHalfscore and setHalfscore, not getHalfScore, so search for
     * that spelling when renaming.
     */
    private String halfScore;
    private String jcsg;
    /**
     * Odds values such as 2.70 stay strings, so callers that compare or add them must parse them
     * first and handle null or malformed text themselves.
     */
    private String jcodds;
    private String ocOldOdds;
    private String ocNewOdds;
    private String avgOld;
    private String avgNew;
    private String profit;
    private String volume;

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getHalfscore() {
        return halfScore;
    }

    public void setHalfscore(String halfscore) {
        this.halfScore = halfscore;
    }

    public String getJcsg() {
        return jcsg;
    }

    public void setJcsg(String jcsg) {
        this.jcsg = jcsg;
    }

    public String getJcodds() {
        return jcodds;
    }

    public void setJcodds(String jcodds) {
        this.jcodds = jcodds;
    }

    public String getOcOldOdds() {
        return ocOldOdds;
    }

    public void setOcOldOdds(String ocOldOdds) {
        this.ocOldOdds = ocOldOdds;
    }

    public String getOcNewOdds() {
        return ocNewOdds;
    }

    public void setOcNewOdds(String ocNewOdds) {
        this.ocNewOdds = ocNewOdds;
    }

    public String getAvgOld() {
        return avgOld;
    }

    public void setAvgOld(String avgOld) {
        this.avgOld = avgOld;
    }

    public String getAvgNew() {
        return avgNew;
    }

    public void setAvgNew(String avgNew) {
        this.avgNew = avgNew;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    /**
     * Returns true only when both homeTeamName and guestTeamName are non-null and non-empty;
     * TextUtils.isEmpty treats null and "" alike, so names "A" and "" are rejected. Score, odds
     * and the other fields are not consulted.
     */
    public boolean isValidity() {
        return !TextUtils.isEmpty(homeTeamName) && !TextUtils.isEmpty(guestTeamName);
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes, for example homeTeamName='null',
        // and the halfScore value appears under the label halfscore.
        return "MatchHistoryDetialData{" +
                "homeTeamName='" + homeTeamName + '\'' +
                ", guestTeamName='" + guestTeamName + '\'' +
                ", score='" + score + '\'' +
                ", halfscore='" + halfScore + '\'' +
                ", jcsg='" + jcsg + '\'' +
                ", jcodds='" + jcodds + '\'' +
                ", ocOldOdds='" + ocOldOdds + '\'' +
                ", ocNewOdds='" + ocNewOdds + '\'' +
                ", avgOld='" + avgOld + '\'' +
                ", avgNew='" + avgNew + '\'' +
                ", profit='" + profit + '\'' +
                ", volume='" + volume + '\'' +
                '}';
    }
}
