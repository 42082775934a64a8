/*
 * Read-only news flash item with title, subtitle, share link, image, modification date, type and
 * publisher. id is held but has no getter.
 */
package com.fentaren.common.entity;

/**
 * 快报
 */
public class QuickNews {

    private String id;
    private String title;
    private String subTitle;
    private String shareUrl;
    private String img1Url;
    private String modifyDate;
    private String newsType;
    private String releaseator;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getImg1Url() {
        return img1Url;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public String getNewsType() {
        return newsType;
    }

    public String getReleaseator() {
        return releaseator;
    }
}
