/*
 * Holds one honour entry for a team: name, logo, season and title count. isEmpty lets callers drop
 * entries that lack a name or season.
 */
package com.fentaren.tips.data.entity;

import android.text.TextUtils;

public class TeamHonor {

  private String honorName; //荣誉名称
  private String honorLogo; //荣誉logo
  private String honorSeason; //赛季
  /**
   * This is a primitive int, so it is 0 when never set rather than null.
   */
  private int honorCount; //冠军数量

  public String getHonorName() {
    return honorName;
  }

  public void setHonorName(String honorName) {
    this.honorName = honorName;
  }

  public String getHonorLogo() {
    return honorLogo;
  }

  public void setHonorLogo(String honorLogo) {
    this.honorLogo = honorLogo;
  }

  public String getHonorSeason() {
    return honorSeason;
  }

  public void setHonorSeason(String honorSeason) {
    this.honorSeason = honorSeason;
  }

  public int getHonorCount() {
    return honorCount;
  }

  public void setHonorCount(int honorCount) {
    this.honorCount = honorCount;
  }

  /**
   * The logo and count are not checked, so an entry with a name and a season but no logo and a
   * count of 0 is still non-empty.
   */
  public boolean isEmpty() {
    return TextUtils.isEmpty(honorName) || TextUtils.isEmpty(honorSeason);
  }
}
