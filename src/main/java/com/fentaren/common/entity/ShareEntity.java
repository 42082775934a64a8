/*
 * Read-only holder for the title, subtitle, share URL and logo of shared content; nothing in this
 * class assigns the fields, so each getter returns null unless other code fills them.
 */
package com.fentaren.common.entity;

/**
 * 分享内容
 */
public class ShareEntity {

    private String title;
    private String subTitle;
    private String shareUrl;
    private String logo;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getLogo() {
        return logo;
    }
}
