/*
 * A plain record of strings and ints: time, ln, hn, gn, hsc, asc, cg and hg strings, an int flag,
 * three int counters and several id strings. Most string getters substitute a default for null, ""
 * for the text fields and "0" for hsc and asc, while the id getters and getCommingLater return the
 * stored value as is, so those can be null.
 */
package com.fentaren.tips.event.entity;

import android.support.annotation.Keep;

@Keep
public class PBPStangingItem {
    private String time;
    private String ln;//联赛名称
    private String hn;
    private String gn;
    private String hsc;
    private String asc;
    private String cg;
    private String hg;
    private int hostOrNot;
    private int mZhuWin;
    private int mZhuPing;
    private int mZhuLose;
    private String mCommingLater;// 即将比赛
    private String mGid;
    private String mHid;
    private String m7Hid;
    private String m7Aid;
    private String matchId;


    public String getLn() {
        return ln == null ? "" : ln;
    }

    public void setLn(String ln) {
        this.ln = ln;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHn() {
        return hn == null ? "" : hn;
    }

    public void setHn(String hn) {
        this.hn = hn;
    }

    public String getGn() {
        return gn == null ? "" : gn;
    }

    public void setGn(String gn) {
        this.gn = gn;
    }

    /**
     * Defaults to "0" rather than "" so a missing value still reads as a number, e.g. null hsc and
     * asc "2" read back as "0" and "2".
     */
    public String getHsc() {
        return hsc == null ? "0" : hsc;
    }

    public void setHsc(String hsc) {
        this.hsc = hsc;
    }

    public String getAsc() {
        return asc == null ? "0" : asc;
    }

    public void setAsc(String asc) {
        this.asc = asc;
    }

    public String getCg() {
        return cg == null ? "" : cg;
    }

    public void setCg(String cg) {
        this.cg = cg;
    }

    public String getHg() {
        return hg == null ? "" : hg;
    }

    public void setHg(String hg) {
        this.hg = hg;
    }

    /**
     * The int fields default to 0 and have no null case; their getters return them unchanged.
     */
    public int getHostOrNot() {
        return hostOrNot;
    }

    public void setHostOrNot(int hostOrNot) {
        this.hostOrNot = hostOrNot;
    }

    public int getZhuWin() {
        return mZhuWin;
    }

    /**
     * Pairs with getZhuWin; the setter spells the name setZhuwin, so search for both spellings
     * when renaming.
     */
    public void setZhuwin(int zhuwin) {
        this.mZhuWin = zhuwin;
    }

    public int getZhuping() {
        return mZhuPing;
    }

    public void setZhuping(int zhuping) {
        this.mZhuPing = zhuping;
    }

    public int getZhulose() {
        return mZhuLose;
    }

    public void setZhuLose(int zhuLose) {
        this.mZhuLose = zhuLose;
    }

    /**
     * Returns null when unset, unlike the name getters above, so callers must check before use.
     */
    public String getCommingLater() {
        return mCommingLater;
    }

    public void setCommingLater(String commingLater) {
        this.mCommingLater = commingLater;
    }

    public String getHid() {
        return mHid;
    }

    public void setHid(String hid) {
        this.mHid = hid;
    }

    public String getGid() {
        return mGid;
    }

    public void setGid(String gid) {
        this.mGid = gid;
    }

    public String getM7Hid() {
        return m7Hid;
    }

    public void setM7Hid(String m7Hid) {
        this.m7Hid = m7Hid;
    }

    public String getM7Aid() {
        return m7Aid;
    }

    public void setM7Aid(String m7Aid) {
        this.m7Aid = m7Aid;
    }

    public String getMatchId() {
        return this.matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

}
