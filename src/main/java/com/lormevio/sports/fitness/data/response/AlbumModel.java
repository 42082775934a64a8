package com.lormevio.sports.fitness.data.response;

/**
 * 相册中的一张图片
 */
public class AlbumModel {
    private String id;
    private String imgUrl;
    private String thumbUrl;

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
