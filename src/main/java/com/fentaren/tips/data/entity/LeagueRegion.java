package com.fentaren.tips.data.entity;

import java.util.List;

/**
 * A region of leagueList.json "allLeague": its name and the leagues in it.
 */
public class LeagueRegion {

    private String region;
    private List<LeagueData> leagues;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public List<LeagueData> getLeagues() {
        return leagues;
    }

    public void setLeagues(List<LeagueData> leagues) {
        this.leagues = leagues;
    }

    public boolean isEmpty() {
        return leagues == null || leagues.isEmpty();
    }
}
