/*
 * Holds one league entry as Gson fills it: name, id, match count, a selected flag and a
 * five-league flag.
 */
package com.fentaren.tips.event.entity;

import com.google.gson.annotations.SerializedName;

public class LeaguesName {

    /**
     * The name is read from the key ln or, if that is missing, from leagueName, so either JSON
     * shape fills the same field.
     */
    @SerializedName(value = "ln", alternate = "leagueName")
    private String leagueName;
    @SerializedName("num")
    private int num;
    @SerializedName("lid")
    private String leagueId;

    /**
     * Missing boolean keys leave false, so an entry arrives unselected and outside the five
     * leagues unless the JSON says otherwise.
     */
    @SerializedName("selected")
    private boolean isSelected;
    @SerializedName("isFiveLeague")
    private boolean isFiveLeague;

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isFiveLeague() {
        return isFiveLeague;
    }

    public void setFiveLeague(boolean fiveLeague) {
        isFiveLeague = fiveLeague;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
