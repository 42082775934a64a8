/*
 * Read-only mini program target; miniprogramType is an Integer, so unlike a primitive it can be
 * null.
 */
package com.lormevio.sports.fitness.data.response;

/**
 * 运营位跳转的微信小程序
 */
public class JumpWechatMP {
    private String userName;
    private String path;
    private Integer miniprogramType;

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public Integer getMiniprogramType() {
        return miniprogramType;
    }
}
