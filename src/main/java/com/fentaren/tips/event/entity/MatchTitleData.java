/*
 * Extends the shared match data with the fields of a match title payload, each bound to its JSON
 * key through Gson's @SerializedName. Counts and flags are ints, the position and code fields are
 * strings, and nested objects carry the path, the share info and a list of LiveData entries. No
 * method does more than read or write its own field.
 */
package com.fentaren.tips.event.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.fentaren.common.entity.MatchCommonData;
import com.fentaren.common.entity.ShareEntity;

import java.util.List;

@Keep
public class MatchTitleData extends MatchCommonData {

    /**
     * Int fields such as follow, projs and isNCAA stay 0 when their key is missing from the JSON,
     * since Gson leaves absent keys untouched.
     */
    @SerializedName("follow")
    private int follow;
    @SerializedName("projs")
    private int projs;
    @SerializedName("position1")
    private String position1;
    @SerializedName("position2")
    private String position2;
    @SerializedName("spf")
    private String spf;
    @SerializedName("rqspf")
    private String rqspf;
    @SerializedName("rfsf")
    private String rfsf;
    @SerializedName("dxf")
    private String dxf;
    @SerializedName("rid")
    private String rid;
    @SerializedName("cancel")
    private String cancel;// 取消赛事
    @SerializedName("isNCAA")
    private int isNCAA;
    /**
     * Starts at 1 rather than 0, so an instance made through its constructor reports 1 until a
     * payload or setJc supplies another value.
     */
    @SerializedName("jc")
    private int jc = 1;

    @SerializedName("path")
    private FootballPath path;
    @SerializedName("share")
    private ShareEntity share;
    /**
     * May be null when the key is absent; the getter returns the stored list itself, so callers
     * should check for null before iterating.
     */
    @SerializedName("liveList")
    private List<LiveData> liveList;

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getProjs() {
        return projs;
    }

    public void setProjs(int projs) {
        this.projs = projs;
    }

    public String getPosition1() {
        return position1;
    }

    public void setPosition1(String position1) {
        this.position1 = position1;
    }

    public String getPosition2() {
        return position2;
    }

    public void setPosition2(String position2) {
        this.position2 = position2;
    }

    public String getSpf() {
        return spf;
    }

    public void setSpf(String spf) {
        this.spf = spf;
    }

    public String getRqspf() {
        return rqspf;
    }

    public void setRqspf(String rqspf) {
        this.rqspf = rqspf;
    }

    public String getRfsf() {
        return rfsf;
    }

    public void setRfsf(String rfsf) {
        this.rfsf = rfsf;
    }

    public String getDxf() {
        return dxf;
    }

    public void setDxf(String dxf) {
        this.dxf = dxf;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public int getIsNCAA() {
        return isNCAA;
    }

    public void setIsNCAA(int isNCAA) {
        this.isNCAA = isNCAA;
    }

    public int getJc() {
        return jc;
    }

    public void setJc(int jc) {
        this.jc = jc;
    }

    public FootballPath getPath() {
        return path;
    }

    public void setPath(FootballPath path) {
        this.path = path;
    }

    public ShareEntity getShare() {
        return share;
    }

    public void setShare(ShareEntity share) {
        this.share = share;
    }

    public List<LiveData> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<LiveData> liveList) {
        this.liveList = liveList;
    }
}
