/*
 * Home page entry combining server fields with a local drawable resource id. name, linkUrl and
 * localResId have setters, so code can build or adjust entries itself.
 */
package com.fentaren.common.entity;

/**
 * 首页入口
 */
public class HomeLabel {

    private String id;
    private String name;
    private String desc;
    private String imageUrl;
    private String linkUrl;
    private String eventId;
    /**
     * 0 means no local resource: int fields default to 0, and 0 is never a valid Android resource
     * id.
     */
    private int localResId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getEventId() {
        return eventId;
    }

    public int getLocalResId() {
        return localResId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLocalResId(int localResId) {
        this.localResId = localResId;
    }
}
