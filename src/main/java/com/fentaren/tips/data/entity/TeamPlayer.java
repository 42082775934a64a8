/*
 * Gson-mapped row of a player ranking: rank, team, player name and a count. The getters for rank,
 * count, team name and player name pass the stored value through StringUtils.defaultIfEmpty with
 * "--" as the fallback, so views can bind them directly. teamId and logo are returned unchanged.
 */
package com.fentaren.tips.data.entity;

import com.google.gson.annotations.SerializedName;
import com.fentaren.common.utils.StringUtils;

public class TeamPlayer {
  @SerializedName("rank")
  private String rank;
  @SerializedName("logo")
  private String logo;
  @SerializedName("count")
  private String count;
  /**
   * The JSON key is lowercase teamid while the field is teamId. The annotation value, not the
   * field name, has to match the payload.
   */
  @SerializedName("teamid")
  private String teamId;
  @SerializedName("teamName")
  private String teamName;
  @SerializedName("playerName")
  private String playerName;

  public String getTeamId() {
    return teamId;
  }

  public void setTeamId(String teamId) {
    this.teamId = teamId;
  }

  public String getTeamName() {
    return StringUtils.defaultIfEmpty(teamName, "--");
  }

  public void setTeamName(String teamName) {
    this.teamName = teamName;
  }

  public String getLogo() {
    return logo;
  }

  public void setLogo(String logo) {
    this.logo = logo;
  }

  public String getRank() {
    return StringUtils.defaultIfEmpty(rank, "--");
  }

  public void setRank(String rank) {
    this.rank = rank;
  }

  public String getCount() {
    return StringUtils.defaultIfEmpty(count, "--");
  }

  public void setCount(String count) {
    this.count = count;
  }

  public String getPlayerName() {
    return StringUtils.defaultIfEmpty(playerName, "--");
  }

  public void setPlayerName(String playerName) {
    this.playerName = playerName;
  }
}
