/*
 * Mutable bean for one league: its id, display fields, region and whether the user has added it.
 * Equality and hash both use only leagueId, so collections treat two objects with the same id as
 * one even when name, logo or the added flag differ.
 */
package com.fentaren.tips.data.entity;

import android.text.TextUtils;

/**
 * One league of the user's list (leagueList.json "default" and the regions' "leagues").
 * Equal by league id, so a reordered or changed list reads as changed.
 */
public class LeagueData {

    private String leagueId;
    private String leagueName;
    private String leagueLogo;
    private String gameType;
    private String region;
    private boolean added;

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

    public String getLeagueLogo() {
        return leagueLogo;
    }

    public void setLeagueLogo(String leagueLogo) {
        this.leagueLogo = leagueLogo;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null ids as equal, so two leagues without an id match each
        // other.
        return o instanceof LeagueData && TextUtils.equals(leagueId, ((LeagueData) o).leagueId);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which agrees with equals for null ids.
        return leagueId == null ? 0 : leagueId.hashCode();
    }
}
