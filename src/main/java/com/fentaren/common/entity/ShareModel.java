/*
 * Carries everything one share needs as public, mutable fields: texts, links, a mini-program path
 * and user name, an invite link, an optional prepared image and the share type. handle() replaces
 * every null string field with an empty string, so code that reads them after calling it needs no
 * null checks; umImage and shareType are left as they are.
 */
package com.fentaren.common.entity;

import com.umeng.socialize.media.UMImage;

/**
 * <p>
 * 分享实体类
 */

public class ShareModel {

    /**
     * Values for shareType; a new ShareModel has shareType 0, so it starts as SHARE_URL.
     */
    public static final int SHARE_URL = 0;
    public static final int SHARE_IMAGE = 1;
    /**
     * urlPrefix 链接前缀
     * appName 来自APP应用名字
     * title 标题
     * content 内容
     * targetUrl 目标链接
     * imageUrl 图片链接
     * thumbUrl 标题缩略图链接
     */
    public String appName;
    public String urlPrefix;
    public String title;
    public String content;
    public String targetUrl;
    public String imageUrl;
    public String thumbUrl;
    public String pagePath;
    public String userName;
    public String inviteUrl;
    public String shareImgToggle; // 0 分享H5  1 分享小程序
    public UMImage umImage;
    public int shareType;

    public void handle() {
        if (appName == null) {
            appName = "";
        }
        if (title == null) {
            title = "";
        }
        if (content == null) {
            content = "";
        }
        if (urlPrefix == null) {
            urlPrefix = "";
        }
        if (targetUrl == null) {
            targetUrl = "";
        }
        if (imageUrl == null) {
            imageUrl = "";
        }
        if (thumbUrl == null) {
            thumbUrl = "";
        }
        if (pagePath == null) {
            pagePath = "";
        }
        if (userName == null) {
            userName = "";
        }
        if (inviteUrl == null) {
            inviteUrl = "";
        }
        if (shareImgToggle == null) {
            shareImgToggle = "";
        }
    }
}
