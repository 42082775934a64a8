/*
 * Read-only holder of five strings (appid, token, headImgPath, nickid and customid), with getters
 * but no setters or constructor assigning them.
 */
package com.fentaren.tips.user.entity;

/**
 * 注册结果
 */
public class RegisterResult {
    private String appid;
    private String token;
    private String headImgPath;
    private String nickid;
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

    public String getCustomid() {
        return customid;
    }
}
