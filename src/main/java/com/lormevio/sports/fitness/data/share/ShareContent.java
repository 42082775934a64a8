/*
 * Mutable holder for one share: platform, text, image, thumbnail, link, title and description,
 * plus a result listener. Every field is public, so callers can set values directly as well as
 * through the setters.
 */
package com.lormevio.sports.fitness.data.share;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享内容：平台、文字、图片(图片分享的内容，网页分享的缩略图)、网页地址与标题描述、分享结果回调
 */
public class ShareContent {
    public SHARE_MEDIA platform;
    public String text;
    public UMImage media;
    public UMImage thumb;
    public String url;
    public String title;
    public String description;
    public boolean disableCallback;
    public UMShareListener shareListener;

    public void setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Stores the same image as both the shared media and the thumbnail.
     */
    public void setImage(UMImage image) {
        this.media = image;
        this.thumb = image;
    }

    /**
     * The content is stored as description, because the class has no separate content field.
     */
    public void setContent(String content) {
        this.description = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShareListener(UMShareListener shareListener) {
        this.shareListener = shareListener;
    }
}
