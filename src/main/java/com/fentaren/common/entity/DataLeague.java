/*
 * Gson-mapped bean describing a league entry: its name, logo address, vid, detail address, gameId,
 * and three page addresses for scorers, standings and schedule.
 */
package com.fentaren.common.entity;

import com.google.gson.annotations.SerializedName;

public class DataLeague {

    /**
     * 联赛名
     */
    @SerializedName("ln")
    private String leagueName;
    /**
     * 联赛LOGO图片地址
     */
    @SerializedName("iconSrc")
    private String leagueLogo;

    /**
     * The JSON keys ln, iconSrc and detailSrc differ from the field names, so a field can be
     * renamed freely but the annotation strings must match the server's keys.
     */
    @SerializedName("vid")
    private String vid;

    @SerializedName("detailSrc")
    private String detailUrl;

    @SerializedName("gameId")
    private String gameId;

    /**
     * 射手榜
     */
    @SerializedName("shootAccessUrl")
    private String shootAccessUrl;
    /**
     * 积分榜
     */
    @SerializedName("integralAccessUrl")
    private String integralAccessUrl;
    /**
     * 赛程
     */
    @SerializedName("matchesAccessUrl")
    private String matchesAccessUrl;

    /**
     * Fields absent from the JSON stay null; no getter substitutes a default.
     */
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

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * The three access addresses are independent; any one may be null while the others are set, so
     * callers check each one before use.
     */
    public String getShootAccessUrl() {
        return shootAccessUrl;
    }

    public void setShootAccessUrl(String shootAccessUrl) {
        this.shootAccessUrl = shootAccessUrl;
    }

    public String getIntegralAccessUrl() {
        return integralAccessUrl;
    }

    public void setIntegralAccessUrl(String integralAccessUrl) {
        this.integralAccessUrl = integralAccessUrl;
    }

    public String getMatchesAccessUrl() {
        return matchesAccessUrl;
    }

    public void setMatchesAccessUrl(String matchesAccessUrl) {
        this.matchesAccessUrl = matchesAccessUrl;
    }
}
