/*
 * Carries one match's team names, league name, two CreditInfoData records and five PBPStangingItem
 * lists: home, away, upcoming for each side, and past meetings. @Keep stops code shrinking from
 * removing the class. Each getter returns the stored reference with no copy and no null guard.
 */
package com.fentaren.tips.event.entity;

import android.support.annotation.Keep;

import java.util.ArrayList;

@Keep
public class FootballJbsData {
    private String lid;// 赛事ID
    /**
     * hn and gn start as empty strings, so their getters return non-null unless a setter is passed
     * null; every other field starts null.
     */
    private String hn = "";// 主队名称
    private String gn = "";// 客队名称
    private String mLName;// 联赛名称
    private CreditInfoData mZhuCredit;// 主队相关数据
    private CreditInfoData mKeCredit;// 客队相关数据
    /**
     * The lists are declared as ArrayList, so the setters accept that class and not any List.
     */
    private ArrayList<PBPStangingItem> mHData;//主队列表
    private ArrayList<PBPStangingItem> mGData;//客队列表
    private ArrayList<PBPStangingItem> mCommingHData;//主队即将进行赛事
    private ArrayList<PBPStangingItem> mCommingGData;//客队即将进行赛事
    private ArrayList<PBPStangingItem> mHistoryData;//历史赛事

    /**
     * Returns the same list object that was stored, so adding or removing items through it changes
     * this instance's data.
     */
    public ArrayList<PBPStangingItem> getmHistoryData() {
        return mHistoryData;
    }

    public void setmHistoryData(ArrayList<PBPStangingItem> mHistoryData) {
        this.mHistoryData = mHistoryData;
    }

    public ArrayList<PBPStangingItem> getmHData() {
        return mHData;
    }

    public void setmHData(ArrayList<PBPStangingItem> mHData) {
        this.mHData = mHData;
    }

    public ArrayList<PBPStangingItem> getmGData() {
        return mGData;
    }

    public void setmGData(ArrayList<PBPStangingItem> mGData) {
        this.mGData = mGData;
    }

    public ArrayList<PBPStangingItem> getmCommingHData() {
        return mCommingHData;
    }

    public void setmCommingHData(ArrayList<PBPStangingItem> mCommingHData) {
        this.mCommingHData = mCommingHData;
    }

    public ArrayList<PBPStangingItem> getmCommingGData() {
        return mCommingGData;
    }

    public void setmCommingGData(ArrayList<PBPStangingItem> mCommingGData) {
        this.mCommingGData = mCommingGData;
    }

    public String getHn() {
        return hn;
    }

    public void setHn(String hn) {
        this.hn = hn;
    }

    public String getGn() {
        return gn;
    }

    public void setGn(String gn) {
        this.gn = gn;
    }

    public String getmLName() {
        return mLName;
    }

    public void setmLName(String mLName) {
        this.mLName = mLName;
    }

    public CreditInfoData getmZhuCredit() {
        return mZhuCredit;
    }

    public void setmZhuCredit(CreditInfoData mZhuCredit) {
        this.mZhuCredit = mZhuCredit;
    }

    public CreditInfoData getmKeCredit() {
        return mKeCredit;
    }

    public void setmKeCredit(CreditInfoData mKeCredit) {
        this.mKeCredit = mKeCredit;
    }

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }
}
