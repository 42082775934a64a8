/*
 * Holds the same five strings as RegisterResult plus a phone string; as there, the fields are only
 * read through getters and nothing here assigns them.
 */
package com.fentaren.tips.user.entity;

/**
 * 第三方快捷登录结果
 */
public class ThirdQuickLoginResult {
    private String appid;
    private String token;
    private String headImgPath;
    private String nickid;
    private String phone;
    private String customid;

    public String getAppid() {
        return appid;
    }

    public String getToken() {
        return token;
    }

    public String getHeadImgPath() {
        return headImgPath;
    }

    public String getNickid() {
        return nickid;
    }

    public String getPhone() {
        return phone;
    }

    public String getCustomid() {
        return customid;
    }
}
