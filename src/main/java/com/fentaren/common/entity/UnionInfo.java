/*
 * Describes one entry of UnionConfig's unions list: an id, a name, an appId, and one id for each
 * of the five entries that UnionConfig names. Each field maps to a JSON key of the same name
 * through Gson's @SerializedName. Renaming a Java field is therefore harmless, while changing an
 * annotation changes what is read. All members are plain get and set pairs plus toString, with no
 * validation, and absent values stay null.
 */
package com.fentaren.common.entity;

import com.google.gson.annotations.SerializedName;

public class UnionInfo {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("appId")
    private String appId;

    /**
     * This and the next four ids line up, in order, with UnionConfig's splash, discover, freePlan,
     * news and freeRegion strings.
     */
    @SerializedName("splashId")
    private String splashId;

    @SerializedName("discoverId")
    private String discoverId;

    @SerializedName("freePlanId")
    private String freePlanId;

    @SerializedName("newsId")
    private String newsId;

    @SerializedName("freeRegionId")
    private String freeRegionId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSplashId() {
        return splashId;
    }

    public void setSplashId(String splashId) {
        this.splashId = splashId;
    }

    public String getDiscoverId() {
        return discoverId;
    }

    public void setDiscoverId(String discoverId) {
        this.discoverId = discoverId;
    }

    public String getFreePlanId() {
        return freePlanId;
    }

    public void setFreePlanId(String freePlanId) {
        this.freePlanId = freePlanId;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getFreeRegionId() {
        return freeRegionId;
    }

    public void setFreeRegionId(String freeRegionId) {
        this.freeRegionId = freeRegionId;
    }

    /**
     * Lists all eight fields in single quotes, so an empty id prints as id='' and a null one as
     * id='null'.
     */
    @Override
    public String toString() {
        return "UnionInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", appId='" + appId + '\'' +
                ", splashId='" + splashId + '\'' +
                ", discoverId='" + discoverId + '\'' +
                ", freePlanId='" + freePlanId + '\'' +
                ", newsId='" + newsId + '\'' +
                ", freeRegionId='" + freeRegionId + '\'' +
                '}';
    }
}
