/*
 * Sorts a team's people into five lists of PlayerInfo by role, which Gson fills from JSON keys;
 * isEmpty answers whether all five are missing or empty.
 */
package com.fentaren.tips.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayerEntity {

    /**
     * The field is coachs while the JSON key is coach; the annotation bridges the two.
     */
    @SerializedName("coach")
    private List<PlayerInfo> coachs;
    /**
     * Reads either key vanguard or forward into this list, so one class serves both key sets; when
     * writing, Gson uses vanguard.
     */
    @SerializedName(alternate = "forward", value = "vanguard")
    private List<PlayerInfo> vanguards;
    @SerializedName("goalkeeper")
    private List<PlayerInfo> goalkeepers;
    @SerializedName("rearguard")
    private List<PlayerInfo> rearguards;
    /**
     * Same pattern: midfielder is written, and center is also accepted on read.
     */
    @SerializedName(alternate = "center", value = "midfielder")
    private List<PlayerInfo> midfielders;

    public List<PlayerInfo> getCoachs() {
        return coachs;
    }

    public void setCoachs(List<PlayerInfo> coachs) {
        this.coachs = coachs;
    }

    public List<PlayerInfo> getVanguards() {
        return vanguards;
    }

    public void setVanguards(List<PlayerInfo> vanguards) {
        this.vanguards = vanguards;
    }

    public List<PlayerInfo> getGoalkeepers() {
        return goalkeepers;
    }

    public void setGoalkeepers(List<PlayerInfo> goalkeepers) {
        this.goalkeepers = goalkeepers;
    }

    public List<PlayerInfo> getRearguards() {
        return rearguards;
    }

    public void setRearguards(List<PlayerInfo> rearguards) {
        this.rearguards = rearguards;
    }

    public List<PlayerInfo> getMidfielders() {
        return midfielders;
    }

    public void setMidfielders(List<PlayerInfo> midfielders) {
        this.midfielders = midfielders;
    }

    /**
     * True only when every one of the five lists is null or empty; a single coach makes it false.
     */
    public boolean isEmpty() {
        return (coachs == null || coachs.isEmpty())
                && (vanguards == null || vanguards.isEmpty())
                && (goalkeepers == null || goalkeepers.isEmpty())
                && (rearguards == null || rearguards.isEmpty())
                && (midfielders == null || midfielders.isEmpty());
    }
}
