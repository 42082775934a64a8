/*
 * Pairs a Platform with its display name, a logo resource and the matching share media; the
 * constructor stores the first three and then derives media from the platform.
 */
package com.fentaren.common.entity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePlatform {

    public SHARE_MEDIA media;
    public Platform platform;
    public String name;
    public int logoRes;

    public SharePlatform(Platform platform, String name, int logoRes){
        this.platform = platform;
        this.name = name;
        this.logoRes = logoRes;
        setShareMedia();
    }

    private void setShareMedia() {
        // Switching on a null platform throws NullPointerException, so the constructor needs a
        // non-null Platform.
        switch (this.platform) {
            case WEIXIN:
                media = SHARE_MEDIA.WEIXIN;
                break;
            case WEIXIN_CIRCLE:
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case QQ:
                media = SHARE_MEDIA.QQ;
                break;
            case QZONE:
                media = SHARE_MEDIA.QZONE;
                break;
            case SINA:
                media = SHARE_MEDIA.SINA;
                break;
            // COPY_LINK and MORE have no share media, so media is null for them.
            default:
                media = null;
                break;
        }
    }
}
