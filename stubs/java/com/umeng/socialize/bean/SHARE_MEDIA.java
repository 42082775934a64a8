/*
 * Stand-in for Umeng Share's com.umeng.socialize.bean.SHARE_MEDIA (Umeng Share is not rebuilt here): the share
 * and sign-in platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA,
    SMS
}
