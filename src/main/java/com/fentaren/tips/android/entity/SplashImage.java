/*
 * Gson holder for the splash picture: short and long image addresses from shortSrc and longSrc,
 * plus the adLink target.
 */
package com.fentaren.tips.android.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 闪频页图片
 */
@SuppressWarnings("unused")
public class SplashImage {


    @SerializedName("shortSrc")
    private String imageShortUrl;
    @SerializedName("longSrc")
    private String imageLongUrl;
    @SerializedName("adLink")
    private String linkUrl;

    public String getImageShortUrl() {
        return imageShortUrl;
    }

    public void setImageShortUrl(String imageShortUrl) {
        this.imageShortUrl = imageShortUrl;
    }

    public String getImageLongUrl() {
        return imageLongUrl;
    }

    public void setImageLongUrl(String imageLongUrl) {
        this.imageLongUrl = imageLongUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * True when either address is non-empty; for example, a payload with only longSrc set still
     * counts as having an image, while null and empty strings both count as absent.
     */
    public boolean haveImage() {
        return !TextUtils.isEmpty(imageShortUrl) || !TextUtils.isEmpty(imageLongUrl);
    }
}
