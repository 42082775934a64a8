/*
 * Holds one sports expert's plan as read from JSON, adding these fields to what ExpertPlan already
 * carries, with each field bound to a JSON key through Gson's @SerializedName. Most members are
 * plain getters and setters, and only two do work. getMatch parses the stored match text into a
 * TeamVSDetail each time it is called. getExpertTitle passes the special, level and type codes to
 * MatchFormatUtils. Nothing checks values on the way in.
 */
package com.fentaren.common.entity;

import com.google.gson.annotations.SerializedName;
import com.fentaren.common.utils.JsonUtils;
import com.fentaren.common.utils.MatchFormatUtils;

public class SportsExpertPlan extends ExpertPlan {

    @SerializedName("special")
    private int special;            //专业等级
    @SerializedName("level")
    private int level;              //级别
    @SerializedName("type")
    private int type;               //专家类型
    @SerializedName("match")
    private String match;           //比赛
    @SerializedName("matchtime")
    private String matchTime;       //比赛时间
    /**
     * The JSON key is "matches" while the field is matcheCount, so the annotation, not the field
     * name, decides what is read. Renaming the field is harmless; changing the annotation breaks
     * the binding.
     */
    @SerializedName("matches")
    private int matcheCount;        //比赛场次
    @SerializedName("matchHits")
    private int matchHits;          //命中场次
    @SerializedName("state")
    private int state;              // 进行状态
    @SerializedName("editorindex")
    private int editorIndex;           //主编，编辑顺序
    @SerializedName("adjust")
    private int adjust;             //加推方案 0新加 1调整
    @SerializedName("projindex")
    private int projIndex;          //方案顺序(方案在下方第&&个)

    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Parses the stored text anew on every call rather than caching a result, so later setMatch
     * calls are reflected. If fromJson throws, the stack trace is printed and null is returned, so
     * callers must handle null.
     */
    public TeamVSDetail getMatch() {

        try {
            return JsonUtils.fromJson(match, TeamVSDetail.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Stores the raw JSON text unparsed, so bad text goes unnoticed here and shows up only later
     * as a null from getMatch.
     */
    public void setMatch(String match) {
        this.match = match;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public int getMatcheCount() {
        return matcheCount;
    }

    public void setMatcheCount(int matcheCount) {
        this.matcheCount = matcheCount;
    }

    public int getMatchHits() {
        return matchHits;
    }

    public void setMatchHits(int matchHits) {
        this.matchHits = matchHits;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getAdjust() {
        return adjust;
    }

    public void setAdjust(int adjust) {
        this.adjust = adjust;
    }

    /**
     * Starts at -1, so an instance whose hit was never set reads as the third state in the note
     * beside it.
     */
    @SerializedName("hit")
    private int hit = -1;//0:未中 1:中 -1:未开奖
    @SerializedName("retrate7")
    private double retRate7;

    @SerializedName("pubnum7")
    private double pubNum7;

    /**
     * Kept as a String, unlike the numeric counts around it, so any numeric use must parse it
     * first.
     */
    @SerializedName("keephitmax")
    private String keepHitMax;

    public int getHit() {
        return hit;
    }

    public void setHit(int hit) {
        this.hit = hit;
    }

    public double getRetRate7() {
        return retRate7;
    }

    public void setRetRate7(double retRate7) {
        this.retRate7 = retRate7;
    }

    public double getPubNum7() {
        return pubNum7;
    }

    public void setPubNum7(double pubNum7) {
        this.pubNum7 = pubNum7;
    }

    public String getKeepHitMax() {
        return keepHitMax;
    }

    public void setKeepHitMax(String keepHitMax) {
        this.keepHitMax = keepHitMax;
    }

    public int getProjIndex() {
        return projIndex;
    }

    public void setProjIndex(int projIndex) {
        this.projIndex = projIndex;
    }

    public int getEditorIndex() {
        return editorIndex;
    }

    public void setEditorIndex(int editorIndex) {
        this.editorIndex = editorIndex;
    }

    /**
     * Recomputed from special, level and type on each call, so it follows any setter change to
     * those three.
     */
    public String getExpertTitle() {
        return MatchFormatUtils.getExpertTitle(special, level, type);
    }
}
