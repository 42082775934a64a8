/*
 * Holds one expert's published plan together with that expert's recent record, filled by Gson from
 * JSON and read through getters and setters. Several fields declare alternate keys, so responses
 * that name the nickname, photo, special price or the publish and hit counts differently still
 * land in the same field. No method computes or checks anything: each getter returns what JSON or
 * the matching setter stored, with numbers left at zero and strings at null when absent.
 */
package com.fentaren.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * HomeExpert & Plan data obj
 *
 */
public class ExpertPlan {

    @SerializedName("userid")
    private String userId;
    /**
     * Here nickid is the primary key and expertnick the fallback, the reverse of ExpertInfo, so
     * serializing this class writes nickid.
     */
    @SerializedName(value = "nickid", alternate = {"expertnick"})
    private String userNick;
    @SerializedName(value = "photo", alternate = {"headpath"})
    private String userPhoto;
    @SerializedName("label")
    private String label;
    @SerializedName("gameid")
    private String gameId;
    @SerializedName("projid")
    private String projId;
    /**
     * The publish date stays the raw string from JSON and is not parsed here.
     */
    @SerializedName(value = "pubdate")
    private String pubDate;
    @SerializedName("title")
    private String title;
    /**
     * price and specialPrice are separate doubles; nothing here chooses between them or compares
     * them.
     */
    @SerializedName("price")
    private double price;
    /**
     * Accepts both the camel-case specialPrice and the lowercase specialprice. If both keys
     * arrive, the one later in the JSON object sets the value.
     */
    @SerializedName(value = "specialPrice", alternate = {"specialprice"})
    private double specialPrice;
    @SerializedName("refund")
    private int refund;
    @SerializedName("orderid")
    private String orderId;

    /**
     * Uses the same alternates as ExpertInfo: pubnum and hitnum fill lastPub and lastHit.
     * lastHitRate arrives on its own and is not derived from them.
     */
    @SerializedName(value = "lastpub", alternate = {"pubnum"})
    private int lastPub;
    @SerializedName(value = "lasthit", alternate = {"hitnum"})
    private int lastHit;
    @SerializedName("keephit")
    private int keepHit;
    @SerializedName("lasthitrate")
    private double lastHitRate;
    /**
     * The JSON key core fills coreRate and is kept as a string, unlike the numeric lastHitRate.
     */
    @SerializedName("core")
    private String coreRate;
    @SerializedName("hotValue")
    private int hotValue;
    @SerializedName("leadRed")
    private int leadRed;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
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

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(double specialPrice) {
        this.specialPrice = specialPrice;
    }

    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public int getKeepHit() {
        return keepHit;
    }

    public void setKeepHit(int keepHit) {
        this.keepHit = keepHit;
    }

    public double getLastHitRate() {
        return lastHitRate;
    }

    public void setLastHitRate(double lastHitRate) {
        this.lastHitRate = lastHitRate;
    }

    public String getCoreRate() {
        return coreRate;
    }

    public void setCoreRate(String coreRate) {
        this.coreRate = coreRate;
    }

    public int getHotValue() {
        return hotValue;
    }

    public void setHotValue(int hotValue) {
        this.hotValue = hotValue;
    }

    public int getLeadRed() {
        return leadRed;
    }

    public void setLeadRed(int leadRed) {
        this.leadRed = leadRed;
    }
}
