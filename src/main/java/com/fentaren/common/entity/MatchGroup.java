/*
 * Groups the matches of one day: Gson fills the day's timestamp from "dayLong", its text label
 * from "day" and the matches from "list".
 */
package com.fentaren.common.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <p>
 * 按天赛事
 */

public class MatchGroup {
    @SerializedName("dayLong")
    private long dayStamp;
    @SerializedName("day")
    private String dayTime;
    /**
     * Null when the payload has no "list" key; an empty array gives an empty list.
     */
    @SerializedName("list")
    private List<MatchData> datas;

    public long getDayStamp() {
        return dayStamp;
    }

    public void setDayStamp(long dayStamp) {
        this.dayStamp = dayStamp;
    }

    public String getDayTime() {
        return dayTime;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    public List<MatchData> getDatas() {
        return datas;
    }

    public void setDatas(List<MatchData> datas) {
        this.datas = datas;
    }
}
