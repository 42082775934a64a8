/*
 * Maps one match row from JSON through Gson, with every field a String, so numeric or boolean JSON
 * values arrive as text. Most fields take short JSON keys through @SerializedName, and unannotated
 * fields are filled only by a key spelled like the field. groupKey, matchKind, hostLogo and
 * guestLogo are rewritten by MatchListData.getMatchDataList after parsing. hostId and guestId feed
 * that class's logo URLs, and databaseId feeds its follow list.
 */
package com.fentaren.tips.tools.entity;

import com.google.gson.annotations.SerializedName;

public class MatchData {

    private String groupKey;
    /**
     * Overwritten by getMatchDataList with the list-level matchKind, which there also picks the
     * logo URL pattern.
     */
    private String matchKind;

    // 赛事信息
    @SerializedName(value = "lid")
    private String leagueId;
    @SerializedName(value = "jn")
    private String leagueNumber;
    @SerializedName(value = "ln")
    private String leagueName;
    /**
     * Parsed as text like every flag here. getMatchFollowList in MatchListData builds its list
     * from databaseId, not from this field.
     */
    @SerializedName(value = "follow")
    private String follow;

    // 队伍信息
    private String viewerCount;

    /**
     * Read from key "hid". getMatchDataList appends it to the logo prefix to build the host logo
     * URL, so a missing value becomes the text null inside that URL.
     */
    @SerializedName(value = "hid")
    private String hostId;
    /**
     * Within this class, key "gid" holds the guest's id, not the game id that the same key carries
     * in AwardResult. It builds the guest logo URL the same way hostId builds the host one.
     */
    @SerializedName(value = "gid")
    private String guestId;

    /**
     * No annotation. getMatchDataList replaces both logos for football, competition and basketball
     * kinds and leaves them as parsed for any other matchKind.
     */
    private String hostLogo;
    private String guestLogo;

    @SerializedName(value = "hn")
    private String hostName;
    @SerializedName(value = "gn")
    private String guestName;

    @SerializedName(value = "hsc")
    private String hostScore;
    /**
     * The guest score comes from key "asc", not from a key starting with g like the other guest
     * fields.
     */
    @SerializedName(value = "asc")
    private String guestScore;

    @SerializedName(value = "homeRank")
    private String hostRanking;
    @SerializedName(value = "guestRank")
    private String guestRanking;

    @SerializedName(value = "halfsc")
    private String halfScore;

    /**
     * Accepts either "rq" or "rf" when parsing. If one object has both, the one later in the JSON
     * wins, and serializing writes only "rq".
     */
    @SerializedName(value = "rq", alternate = {"rf"})
    private String rangScore;

    @SerializedName(value = "dx")
    private String daxiaoScore;

    // 比赛时间
    private String serverTime;
    @SerializedName(value = "htime")
    private String realTime;
    /**
     * Key "time" here is read from each match object; MatchListData reads its own "time" from the
     * enclosing list object into a separate field.
     */
    @SerializedName(value = "time")
    private String matchTime;

    // 比赛状态
    @SerializedName(value = "type")
    private String matchState;

    /**
     * No annotation, so it is filled only by a JSON key spelled countDown or through its setter.
     */
    private String countDown;

    @SerializedName(value = "tvlive")
    private String matchLive;

    // 比赛编号
    @SerializedName(value = "sid", alternate = {"mid"})
    private String matchId;
    /**
     * Read from "rid". getMatchFollowList collects this value from every match in every group,
     * nulls included.
     */
    @SerializedName(value = "rid")
    private String databaseId;

    //编号
    @SerializedName(value = "roundItemId")
    private String roundItemId;

    // 其他信息
    @SerializedName(value = "qc")
    private String periodNumber;

    @SerializedName(value = "odds")
    private String matchOdds;

    /**
     * Takes "cg" or "sg". When both appear, the later one in the JSON wins, and serializing writes
     * back only "cg".
     */
    @SerializedName(value = "cg", alternate = {"sg"})
    private String matchResults;
    @SerializedName(value = "sort")
    private String sort;
    /**
     * Like the other is-fields it stays a String, so a JSON true or 1 arrives as the text "true"
     * or "1", and callers compare text.
     */
    private String isNCAA;
    @SerializedName(value = "isfriendly")
    private String isFriendly;
    @SerializedName(value = "isfiveleague")
    private String isFiveLeague;
    @SerializedName(value = "iaudit")
    private String isAudit;
    /**
     * No annotation, so its JSON key is the field name spelled exactly isCancle.
     */
    private String isCancle;
    @SerializedName(value = "swapTeam")
    private String swapTeam;

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public String getMatchKind() {
        return matchKind;
    }

    public void setMatchKind(String matchKind) {
        this.matchKind = matchKind;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getLeagueNumber() {
        return leagueNumber;
    }

    public void setLeagueNumber(String leagueNumber) {
        this.leagueNumber = leagueNumber;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getViewerCount() {
        return viewerCount;
    }

    public void setViewerCount(String viewerCount) {
        this.viewerCount = viewerCount;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getGuestId() {
        return guestId;
    }

    public void setGuestId(String guestId) {
        this.guestId = guestId;
    }

    public String getHostLogo() {
        return hostLogo;
    }

    public void setHostLogo(String hostLogo) {
        this.hostLogo = hostLogo;
    }

    public String getGuestLogo() {
        return guestLogo;
    }

    public void setGuestLogo(String guestLogo) {
        this.guestLogo = guestLogo;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getHostScore() {
        return hostScore;
    }

    public void setHostScore(String hostScore) {
        this.hostScore = hostScore;
    }

    public String getGuestScore() {
        return guestScore;
    }

    public void setGuestScore(String guestScore) {
        this.guestScore = guestScore;
    }

    public String getHostRanking() {
        return hostRanking;
    }

    public void setHostRanking(String hostRanking) {
        this.hostRanking = hostRanking;
    }

    public String getGuestRanking() {
        return guestRanking;
    }

    public void setGuestRanking(String guestRanking) {
        this.guestRanking = guestRanking;
    }

    public String getHalfScore() {
        return halfScore;
    }

    public void setHalfScore(String halfScore) {
        this.halfScore = halfScore;
    }

    public String getRangScore() {
        return rangScore;
    }

    public void setRangScore(String rangScore) {
        this.rangScore = rangScore;
    }

    public String getDaxiaoScore() {
        return daxiaoScore;
    }

    public void setDaxiaoScore(String daxiaoScore) {
        this.daxiaoScore = daxiaoScore;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getRealTime() {
        return realTime;
    }

    public void setRealTime(String realTime) {
        this.realTime = realTime;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getMatchState() {
        return matchState;
    }

    public void setMatchState(String matchState) {
        this.matchState = matchState;
    }

    public String getCountDown() {
        return countDown;
    }

    public void setCountDown(String countDown) {
        this.countDown = countDown;
    }

    public String getMatchLive() {
        return matchLive;
    }

    public void setMatchLive(String matchLive) {
        this.matchLive = matchLive;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getDatabaseId() {
        return databaseId;
    }

    public void setDatabaseId(String databaseId) {
        this.databaseId = databaseId;
    }

    public String getRoundItemId() {
        return roundItemId;
    }

    public void setRoundItemId(String roundItemId) {
        this.roundItemId = roundItemId;
    }

    public String getPeriodNumber() {
        return periodNumber;
    }

    public void setPeriodNumber(String periodNumber) {
        this.periodNumber = periodNumber;
    }

    public String getMatchOdds() {
        return matchOdds;
    }

    public void setMatchOdds(String matchOdds) {
        this.matchOdds = matchOdds;
    }

    public String getMatchResults() {
        return matchResults;
    }

    public void setMatchResults(String matchResults) {
        this.matchResults = matchResults;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getIsNCAA() {
        return isNCAA;
    }

    public void setIsNCAA(String isNCAA) {
        this.isNCAA = isNCAA;
    }

    public String getIsFriendly() {
        return isFriendly;
    }

    public void setIsFriendly(String isFriendly) {
        this.isFriendly = isFriendly;
    }

    public String getIsFiveLeague() {
        return isFiveLeague;
    }

    public void setIsFiveLeague(String isFiveLeague) {
        this.isFiveLeague = isFiveLeague;
    }

    public String getIsAudit() {
        return isAudit;
    }

    public void setIsAudit(String isAudit) {
        this.isAudit = isAudit;
    }

    public String getIsCancle() {
        return isCancle;
    }

    public void setIsCancle(String isCancle) {
        this.isCancle = isCancle;
    }

    public String getSwapTeam() {
        return swapTeam;
    }

    public void setSwapTeam(String swapTeam) {
        this.swapTeam = swapTeam;
    }
}
