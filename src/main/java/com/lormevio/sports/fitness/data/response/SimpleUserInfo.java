package com.lormevio.sports.fitness.data.response;

/**
 * 用户简要信息(点赞列表、组队)
 */
public class SimpleUserInfo {
    private String userId;
    private String userName;
    private String avatar;
    private String province;
    private String city;
    private boolean appVip;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public boolean isAppVip() {
        return appVip;
    }
}
