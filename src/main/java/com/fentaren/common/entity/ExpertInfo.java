/*
 * Carries one expert's profile and recent record as Gson reads them from JSON. Several fields
 * accept more than one key, so payloads that name the same value differently still fill the same
 * field. Follow state is kept in two places: the int follow from JSON, which isFollowed and
 * setFollowState read and write, and the boolean followFlag, which no method here links to follow.
 */
package com.fentaren.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 专家数据
 *
 */
public class ExpertInfo implements Serializable {

    // 默认为已关注
    private boolean followFlag = true;

    @SerializedName("userid")
    private String userId;
    /**
     * Gson reads expertnick, or nickid when that key comes instead, and always writes expertnick.
     * If both keys arrive, the one later in the JSON object wins.
     */
    @SerializedName(value = "expertnick", alternate = {"nickid"})
    private String expertNick;
    @SerializedName("label")
    private String label;
    @SerializedName("gameid")
    private String gameId;
    @SerializedName("introduce")
    private String introduce;
    /**
     * Three keys feed the photo (uploadphoto, photo and headpath), and output uses uploadphoto.
     */
    @SerializedName(value = "uploadphoto", alternate = {"photo", "headpath"})
    private String userPhoto;
    @SerializedName("follow")
    private int follow;
    @SerializedName("follownum")
    private int followNum;
    @SerializedName("pubcount")
    private int pubCount;
    /**
     * lastpub and lasthit also accept pubnum and hitnum. lastHitRate is read on its own and is not
     * computed from these counts.
     */
    @SerializedName(value = "lastpub", alternate = {"pubnum"})
    private int lastPub;
    @SerializedName(value = "lasthit", alternate = {"hitnum"})
    private int lastHit;
    @SerializedName("lasthitrate")
    private double lastHitRate;
    @SerializedName("keephit")
    private int keepHit;
    @SerializedName("keephitmax")
    private int keepHitMax;
    @SerializedName("projnum")
    private int projNum;
    @SerializedName("share")
    private ShareEntity shareInfo;
    @SerializedName("status")
    private int status;
    @SerializedName("enddate")
    private long endDate;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExpertNick() {
        return expertNick;
    }

    public void setExpertNick(String expertNick) {
        this.expertNick = expertNick;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getPubCount() {
        return pubCount;
    }

    public void setPubCount(int pubCount) {
        this.pubCount = pubCount;
    }

    public int getLastPub() {
        return lastPub;
    }

    public void setLastPub(int lastPub) {
        this.lastPub = lastPub;
    }

    public int getLastHit() {
        return lastHit;
    }

    public void setLastHit(int lastHit) {
        this.lastHit = lastHit;
    }

    public double getLastHitRate() {
        return lastHitRate;
    }

    public void setLastHitRate(double lastHitRate) {
        this.lastHitRate = lastHitRate;
    }

    public int getKeepHit() {
        return keepHit;
    }

    public void setKeepHit(int keepHit) {
        this.keepHit = keepHit;
    }

    public int getKeepHitMax() {
        return keepHitMax;
    }

    public void setKeepHitMax(int keepHitMax) {
        this.keepHitMax = keepHitMax;
    }

    public int getProjNum() {
        return projNum;
    }

    public void setProjNum(int projNum) {
        this.projNum = projNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public ShareEntity getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareEntity shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Separate from follow. It starts true when the no-argument constructor builds the object, and
     * neither isFollowed nor setFollowState reads or changes it.
     */
    public boolean isFollowFlag() {
        return followFlag;
    }

    public void setFollowFlag(boolean followFlag) {
        this.followFlag = followFlag;
    }

    /**
     * Only the value 1 counts as followed; 0, 2 or any negative code all read as not followed.
     */
    public boolean isFollowed() {
        return follow == 1;
    }

    /**
     * Writes 1 or 0 into follow, so a later isFollowed returns the same boolean. followFlag stays
     * as it was.
     */
    public void setFollowState(boolean isFollow) {
        follow = isFollow ? 1 : 0;
    }

}
