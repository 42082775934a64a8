/*
 * Holds one person's details and counts as Strings filled by Gson. Of the fourteen getters, twelve
 * pass their field through StringUtils.defaultIfEmpty with DEFAULT, getPosition passes POSITION
 * instead, and getPlayerLogo alone returns the raw field. Setters store values unchanged, so the
 * fallbacks exist only on read.
 */
package com.fentaren.tips.data.entity;

import com.google.gson.annotations.SerializedName;
import com.fentaren.common.utils.StringUtils;

public class PlayerInfo {
    /**
     * Fallback text for missing details and counts, the same "--" LeagueIntegral uses.
     */
    private static final String DEFAULT = "--";
    /**
     * getPosition passes this, not DEFAULT, as its fallback, so a missing position does not read
     * as "--".
     */
    private static final String POSITION = "教练";

    @SerializedName("playerId")
    private String playerId;
    @SerializedName("playerName")
    private String playerName;
    /**
     * A String, not an int, so getPlayerNumber can return DEFAULT text; callers must parse it
     * before any arithmetic.
     */
    @SerializedName("number")
    private String playerNumber;
    /**
     * Gson writes the key logo; either logo or playerLogo fills the field on read.
     */
    @SerializedName(alternate = "playerLogo", value = "logo")
    private String playerLogo;
    @SerializedName("age")
    private String playerAge;
    @SerializedName("nationality")
    private String nationality;
    @SerializedName("position")
    private String position;
    /**
     * This and the count fields below are Strings, so sums or comparisons need parsing first, and
     * the DEFAULT "--" must be handled, since Integer.parseInt("--") throws NumberFormatException.
     */
    @SerializedName("score")
    private String scoreCount;
    @SerializedName("backboard")
    private String backboardCount;
    /**
     * Written as assist; either assist or assistsCount fills it on read.
     */
    @SerializedName(alternate = "assistsCount", value = "assist")
    private String assistsCount;
    @SerializedName("entryCount")
    private String entryCount;
    @SerializedName("goalCount")
    private String goalCount;
    @SerializedName("relieveCount")
    private String relieveCount;
    @SerializedName("fightingCount")
    private String fightingCount;


    /**
     * Even the id goes through defaultIfEmpty with DEFAULT, so a lookup by id should expect the
     * "--" text, not just null.
     */
    public String getPlayerId() {
        return StringUtils.defaultIfEmpty(playerId, DEFAULT);
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return StringUtils.defaultIfEmpty(playerName, DEFAULT);
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerNumber() {
        return StringUtils.defaultIfEmpty(playerNumber, DEFAULT);
    }

    public void setPlayerNumber(String playerNumber) {
        this.playerNumber = playerNumber;
    }

    /**
     * The only getter with no fallback: a missing logo comes back as the raw field, null included.
     */
    public String getPlayerLogo() {
        return playerLogo;
    }

    public void setPlayerLogo(String playerLogo) {
        this.playerLogo = playerLogo;
    }

    public String getPlayerAge() {
        return StringUtils.defaultIfEmpty(playerAge, DEFAULT);
    }

    public void setPlayerAge(String playerAge) {
        this.playerAge = playerAge;
    }

    public String getNationality() {
        return StringUtils.defaultIfEmpty(nationality, DEFAULT);
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    /**
     * Falls back to POSITION, not DEFAULT, the only getter here to differ.
     */
    public String getPosition() {
        return StringUtils.defaultIfEmpty(position, POSITION);
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getScoreCount() {
        return StringUtils.defaultIfEmpty(scoreCount, DEFAULT);
    }

    public void setScoreCount(String scoreCount) {
        this.scoreCount = scoreCount;
    }

    public String getBackboardCount() {
        return StringUtils.defaultIfEmpty(backboardCount, DEFAULT);
    }

    public void setBackboardCount(String backboardCount) {
        this.backboardCount = backboardCount;
    }

    public String getAssistsCount() {
        return StringUtils.defaultIfEmpty(assistsCount, DEFAULT);
    }

    public void setAssistsCount(String assistsCount) {
        this.assistsCount = assistsCount;
    }

    public String getEntryCount() {
        return StringUtils.defaultIfEmpty(entryCount, DEFAULT);
    }

    public void setEntryCount(String entryCount) {
        this.entryCount = entryCount;
    }

    public String getGoalCount() {
        return StringUtils.defaultIfEmpty(goalCount, DEFAULT);
    }

    public void setGoalCount(String goalCount) {
        this.goalCount = goalCount;
    }

    public String getRelieveCount() {
        return StringUtils.defaultIfEmpty(relieveCount, DEFAULT);
    }

    public void setRelieveCount(String relieveCount) {
        this.relieveCount = relieveCount;
    }

    public String getFightingCount() {
        return StringUtils.defaultIfEmpty(fightingCount, DEFAULT);
    }

    public void setFightingCount(String fightingCount) {
        this.fightingCount = fightingCount;
    }
}
