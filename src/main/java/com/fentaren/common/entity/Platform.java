/*
 * Names the share targets; SharePlatform maps five of them to a share media and maps COPY_LINK and
 * MORE to none.
 */
package com.fentaren.common.entity;

public enum Platform {
    /**
     * 顺序控制分享顺序
     */
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, COPY_LINK, MORE
}
