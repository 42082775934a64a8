/*
 * Holds one match's shared fields (league, round, teams, logos, scores, times, state, live flag
 * and round) as Gson fills them from JSON, and carries them between Android components as a
 * Parcelable. Most fields declare a main JSON key plus an alternate, so two payload shapes with
 * different key names map onto the same object. Parcelling works because the Parcel constructor
 * reads back, in the same order, the twenty-one values that writeToParcel writes, and CREATOR is
 * what Android calls to rebuild an instance. copy() gives a second object with the same values, so
 * one can be changed without touching the other.
 */
package com.fentaren.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * 比赛基本信息
 */

public class MatchCommonData implements Parcelable {
    /**
     * Gson reads this from "lid", or from "leagueId" when that is the key present, and always
     * writes "lid" when serializing; the other two-key fields below work the same way.
     */
    @SerializedName(value = "lid", alternate = "leagueId")
    private String leagueId;
    @SerializedName(value = "ln", alternate = "leagueName")
    private String leagueName;
    /**
     * 轮次
     */
    @SerializedName("name")
    private String leagueNumber;
    /**
     * 赛事id
     */
    @SerializedName(value = "itemid", alternate = "qtId")
    private String itemId;
    @SerializedName("periodid")
    private String periodId;

    @SerializedName(value = "hid", alternate = "homeTeamId")
    private String hostId;
    @SerializedName(value = "gid", alternate = "awayTeamId")
    private String guestId;
    @SerializedName(value = "hname", alternate = "homeTeamName")
    private String hostName;
    @SerializedName(value = "gname", alternate = "awayTeamName")
    private String guestName;
    @SerializedName(value = "hicon", alternate = "homeTeamLogo")
    private String hostLogo;
    @SerializedName(value = "gicon", alternate = "awayTeamLogo")
    private String guestLogo;

    /**
     * Starts at -1, and Gson builds the object through the no-argument constructor, so a payload
     * without "hscore" leaves -1 here and a missing score stays distinguishable from a real 0.
     */
    @SerializedName("hscore")
    private int hostScore = -1;
    @SerializedName("gscore")
    private int guestScore = -1;

    /**
     * Half-time scores use the same -1 default when their keys are absent.
     */
    @SerializedName("hhscore")
    private int hostHalfScore = -1;
    @SerializedName("hgscore")
    private int guestHalfScore = -1;

    @SerializedName("matchTime")
    private long matchTime;
    /**
     * 比赛结束的运营时间
     */
    @SerializedName("endTime")
    private long endTime;
    /**
     * A separate text score from "score"; nothing in this class keeps it in step with the int
     * score fields.
     */
    @SerializedName("score")
    private String matchScore;
    /**
     * 比赛状态
     */
    @SerializedName("matchState")
    private int matchState;

    /**
     * 0:未直播，1：正在直播
     */
    @SerializedName("live")
    private String matchLive;

    /**
     * 比赛轮次
     */
    @SerializedName("round")
    private String matchRound;

    /**
     * Used by Gson and by copy(); fields keep their initial values, so the four score fields start
     * at -1 and the rest at null or 0.
     */
    public MatchCommonData() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: eleven strings, four ints, two
     * longs, then a string, an int and two strings. Adding, removing or reordering a field on one
     * side but not the other shifts every later read and fills fields with the wrong values.
     */
    protected MatchCommonData(Parcel in) {
        leagueId = in.readString();
        leagueName = in.readString();
        leagueNumber = in.readString();
        itemId = in.readString();
        periodId = in.readString();
        hostId = in.readString();
        guestId = in.readString();
        hostName = in.readString();
        guestName = in.readString();
        hostLogo = in.readString();
        guestLogo = in.readString();
        hostScore = in.readInt();
        guestScore = in.readInt();
        hostHalfScore = in.readInt();
        guestHalfScore = in.readInt();
        matchTime = in.readLong();
        endTime = in.readLong();
        matchScore = in.readString();
        matchState = in.readInt();
        matchLive = in.readString();
        matchRound = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an object from a parcel and newArray to get a
     * typed array; the object built is a MatchCommonData.
     */
    public static final Creator<MatchCommonData> CREATOR = new Creator<MatchCommonData>() {
        @Override
        public MatchCommonData createFromParcel(Parcel in) {
            return new MatchCommonData(in);
        }

        @Override
        public MatchCommonData[] newArray(int size) {
            return new MatchCommonData[size];
        }
    };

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

    public String getLeagueNumber() {
        return leagueNumber;
    }

    public void setLeagueNumber(String leagueNumber) {
        this.leagueNumber = leagueNumber;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPeriodId() {
        return periodId;
    }

    public void setPeriodId(String periodId) {
        this.periodId = periodId;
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

    public int getHostScore() {
        return hostScore;
    }

    public void setHostScore(int hostScore) {
        this.hostScore = hostScore;
    }

    public int getGuestScore() {
        return guestScore;
    }

    public void setGuestScore(int guestScore) {
        this.guestScore = guestScore;
    }

    public int getHostHalfScore() {
        return hostHalfScore;
    }

    public void setHostHalfScore(int hostHalfScore) {
        this.hostHalfScore = hostHalfScore;
    }

    public int getGuestHalfScore() {
        return guestHalfScore;
    }

    public void setGuestHalfScore(int guestHalfScore) {
        this.guestHalfScore = guestHalfScore;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getMatchScore() {
        return matchScore;
    }

    public void setMatchScore(String matchScore) {
        this.matchScore = matchScore;
    }

    public int getMatchState() {
        return matchState;
    }

    public void setMatchState(int matchState) {
        this.matchState = matchState;
    }

    public String getMatchLive() {
        return matchLive;
    }

    public void setMatchLive(String matchLive) {
        this.matchLive = matchLive;
    }

    public String getMatchRound() {
        return matchRound;
    }

    public void setMatchRound(String matchRound) {
        this.matchRound = matchRound;
    }

    /**
     * 复制
     */
    public MatchCommonData copy() {
        // Builds a new object and passes each of the twenty-one fields through its setter; strings
        // are immutable, so changing a field on the copy never changes this object. A field added
        // to the class must also be added here, or copies keep its default.
        MatchCommonData copyData = new MatchCommonData();
        copyData.setLeagueId(leagueId);
        copyData.setLeagueName(leagueName);
        copyData.setLeagueNumber(leagueNumber);
        copyData.setItemId(itemId);
        copyData.setPeriodId(periodId);
        copyData.setHostId(hostId);
        copyData.setGuestId(guestId);
        copyData.setHostName(hostName);
        copyData.setGuestName(guestName);
        copyData.setHostLogo(hostLogo);
        copyData.setGuestLogo(guestLogo);
        copyData.setHostScore(hostScore);
        copyData.setGuestScore(guestScore);
        copyData.setHostHalfScore(hostHalfScore);
        copyData.setGuestHalfScore(guestHalfScore);
        copyData.setMatchTime(matchTime);
        copyData.setEndTime(endTime);
        copyData.setMatchScore(matchScore);
        copyData.setMatchState(matchState);
        copyData.setMatchLive(matchLive);
        copyData.setMatchRound(matchRound);
        return copyData;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the contract with the Parcel constructor, so keep the two lists in
        // step; the flags argument is not used.
        parcel.writeString(leagueId);
        parcel.writeString(leagueName);
        parcel.writeString(leagueNumber);
        parcel.writeString(itemId);
        parcel.writeString(periodId);
        parcel.writeString(hostId);
        parcel.writeString(guestId);
        parcel.writeString(hostName);
        parcel.writeString(guestName);
        parcel.writeString(hostLogo);
        parcel.writeString(guestLogo);
        parcel.writeInt(hostScore);
        parcel.writeInt(guestScore);
        parcel.writeInt(hostHalfScore);
        parcel.writeInt(guestHalfScore);
        parcel.writeLong(matchTime);
        parcel.writeLong(endTime);
        parcel.writeString(matchScore);
        parcel.writeInt(matchState);
        parcel.writeString(matchLive);
        parcel.writeString(matchRound);
    }
}
