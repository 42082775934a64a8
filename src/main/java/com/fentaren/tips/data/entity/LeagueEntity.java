/*
 * Gson-filled league list response: a default list of LeagueData and an allLeague list of
 * LeagueRegion.
 */
package com.fentaren.tips.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeagueEntity {

    /**
     * default is a Java keyword, so SerializedName maps that JSON key to another field name.
     */
    @SerializedName(value = "default")
    private List<LeagueData> defaultLeagues;
    @SerializedName(value = "allLeague")
    private List<LeagueRegion> allLeagues;

    public List<LeagueData> getDefaultLeagues() {
        return defaultLeagues;
    }

    public void setDefaultLeagues(List<LeagueData> defaultLeagues) {
        this.defaultLeagues = defaultLeagues;
    }

    public List<LeagueRegion> getAllLeagues() {
        return allLeagues;
    }

    public void setAllLeagues(List<LeagueRegion> allLeagues) {
        this.allLeagues = allLeagues;
    }

    /**
     * A null default list counts as empty; allLeagues plays no part.
     */
    public boolean isDefaultEmpty() {
        return defaultLeagues == null || defaultLeagues.isEmpty();
    }
}
