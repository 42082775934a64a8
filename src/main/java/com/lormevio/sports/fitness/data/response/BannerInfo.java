/*
 * Read-only banner entry holding an id, a raw int type, a target url, a cover image and a title,
 * with getters only.
 */
package com.lormevio.sports.fitness.data.response;

/**
 * 精选页的轮播图
 */
public class BannerInfo {
    private String id;
    private int type;
    private String url;
    private String coverUrl;
    private String title;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }
}
