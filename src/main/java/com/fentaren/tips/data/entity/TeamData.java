/*
 * Gson-mapped set of one team's technical statistics: a football block, a basketball block and a
 * league ranking list. Every statistic is kept as the raw String from the payload, so nothing here
 * parses, rounds or formats numbers, and callers must handle null or non-numeric text themselves.
 * Gson fills the private fields by their @SerializedName keys. The getters and setters only pass
 * values through.
 */
package com.fentaren.tips.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Both sports share one class. For a given payload, the fields whose keys are absent are never
 * assigned and so stay null.
 */
public class TeamData {

  //足球技术统计
  @SerializedName("goalNum")
  private String goalNum;   //射门
  @SerializedName("cornerNum")
  private String cornerNum;  //角球
  @SerializedName("shootNum")
  private String shootNum;  //射正
  @SerializedName("shootPosNum")
  private String shootPosNum; //射偏
  /**
   * The JSON key cBallRate differs from the field name. Renaming the field does not affect
   * parsing, but changing the annotation value does.
   */
  @SerializedName("cBallRate")
  private String controlRate;  //控球率
  @SerializedName("passBallNum")
  private String passBallNum;  //传球
  @SerializedName("fumbleNum")
  private String fumbleNum;  //犯规
  @SerializedName("headBallNum")
  private String headBallNum;  //争顶
  @SerializedName("kackleNum")
  private String kackleNum;   //抢断
  @SerializedName("foulNum")
  private String foulNum;   //带球
  /**
   * The card counts are Strings too, so an absent key leaves null rather than 0.
   */
  @SerializedName("redCardNum")
  private String redCardNum;  //红卡
  @SerializedName("yellowCardNum")
  private String yellowCardNum; //黄卡

  //篮球技术统计
  @SerializedName("steal")
  private String steal;  //抢断
  @SerializedName("cap")
  private String cap; //盖帽
  @SerializedName("backboard")
  private String backboard;   //篮板
  /**
   * score and loseScore come from separate keys. Nothing here derives one from the other or checks
   * that they agree.
   */
  @SerializedName("score")
  private String score;    //得分
  @SerializedName("loseScore")
  private String loseScore;   //失分
  @SerializedName("assist")
  private String assist;    //助攻
  @SerializedName("foul")
  private String foul;    //犯规
  @SerializedName("miss")
  private String miss;    //失误
  /**
   * The three basketball percentages are read from keys ending in Percentage but exposed as
   * ...Rate. The text is returned exactly as received, with no percent sign added or removed.
   */
  @SerializedName("shootingPercentage")
  private String shootingRate;   //投篮命中率
  @SerializedName("freeThrowPercentage")
  private String freeThrowRate;   //罚球命中率
  @SerializedName("threePointPercentage")
  private String threePointRate;  //三分球命中率

  //积分排名
  @SerializedName(alternate = "integral",value = "integralList")
  private List<LeagueIntegral> integrals;

  /**
   * None of these accessors default, trim or convert values, unlike TeamPlayer, whose text getters
   * substitute a placeholder.
   */
  public String getGoalNum() {
    return goalNum;
  }

  public void setGoalNum(String goalNum) {
    this.goalNum = goalNum;
  }

  public String getCornerNum() {
    return cornerNum;
  }

  public void setCornerNum(String cornerNum) {
    this.cornerNum = cornerNum;
  }

  public String getShootNum() {
    return shootNum;
  }

  public void setShootNum(String shootNum) {
    this.shootNum = shootNum;
  }

  public String getShootPosNum() {
    return shootPosNum;
  }

  public void setShootPosNum(String shootPosNum) {
    this.shootPosNum = shootPosNum;
  }

  public String getControlRate() {
    return controlRate;
  }

  public void setControlRate(String controlRate) {
    this.controlRate = controlRate;
  }

  public String getPassBallNum() {
    return passBallNum;
  }

  public void setPassBallNum(String passBallNum) {
    this.passBallNum = passBallNum;
  }

  public String getFumbleNum() {
    return fumbleNum;
  }

  public void setFumbleNum(String fumbleNum) {
    this.fumbleNum = fumbleNum;
  }

  public String getHeadBallNum() {
    return headBallNum;
  }

  public void setHeadBallNum(String headBallNum) {
    this.headBallNum = headBallNum;
  }

  public String getKackleNum() {
    return kackleNum;
  }

  public void setKackleNum(String kackleNum) {
    this.kackleNum = kackleNum;
  }

  public String getFoulNum() {
    return foulNum;
  }

  public void setFoulNum(String foulNum) {
    this.foulNum = foulNum;
  }

  public String getRedCardNum() {
    return redCardNum;
  }

  public void setRedCardNum(String redCardNum) {
    this.redCardNum = redCardNum;
  }

  public String getYellowCardNum() {
    return yellowCardNum;
  }

  public void setYellowCardNum(String yellowCardNum) {
    this.yellowCardNum = yellowCardNum;
  }

  public String getSteal() {
    return steal;
  }

  public void setSteal(String steal) {
    this.steal = steal;
  }

  public String getCap() {
    return cap;
  }

  public void setCap(String cap) {
    this.cap = cap;
  }

  public String getBackboard() {
    return backboard;
  }

  public void setBackboard(String backboard) {
    this.backboard = backboard;
  }

  public String getScore() {
    return score;
  }

  public void setScore(String score) {
    this.score = score;
  }

  public String getLoseScore() {
    return loseScore;
  }

  public void setLoseScore(String loseScore) {
    this.loseScore = loseScore;
  }

  public String getAssist() {
    return assist;
  }

  public void setAssist(String assist) {
    this.assist = assist;
  }

  public String getFoul() {
    return foul;
  }

  public void setFoul(String foul) {
    this.foul = foul;
  }

  public String getMiss() {
    return miss;
  }

  public void setMiss(String miss) {
    this.miss = miss;
  }

  public String getShootingRate() {
    return shootingRate;
  }

  public void setShootingRate(String shootingRate) {
    this.shootingRate = shootingRate;
  }

  public String getFreeThrowRate() {
    return freeThrowRate;
  }

  public void setFreeThrowRate(String freeThrowRate) {
    this.freeThrowRate = freeThrowRate;
  }

  public String getThreePointRate() {
    return threePointRate;
  }

  public void setThreePointRate(String threePointRate) {
    this.threePointRate = threePointRate;
  }

  /**
   * The list comes from the integralList key, or from integral when the payload uses that
   * alternate name. The stored reference is returned, so changes the caller makes to the list show
   * up in this object.
   */
  public List<LeagueIntegral> getIntegrals() {
    return integrals;
  }

  /**
   * Stores the given list as it is, null included. No copy is made.
   */
  public void setIntegrals(List<LeagueIntegral> integrals) {
    this.integrals = integrals;
  }
}
