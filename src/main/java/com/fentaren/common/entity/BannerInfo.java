/*
 * Read-only holder for a carousel or notice entry: title, description, image address and link
 * target, with getters only.
 */
package com.fentaren.common.entity;

/**
 * 轮播图与公告
 */
public class BannerInfo {

    private String title;
    private String desc;
    private String imageUrl;
    private String linkUrl;

    public String getTitle() {
        return title;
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
}
