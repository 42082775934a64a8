/*
 * Read-only row for a fan or follow list with user profile fields. Only followStatus has a setter,
 * so the follow status can change in place while the other fields stay as loaded.
 */
package com.lormevio.sports.fitness.data.response;

/**
 * 粉丝、关注列表的一项
 */
public class FansAndFollowBean {
    /**
     * id and userId are separate fields; nothing here ties one to the other.
     */
    private String id;
    private String userId;
    private String userName;
    private String avatar;
    private String province;
    private String city;
    private String sign;
    /**
     * A primitive int, so an unassigned status reads 0, the same number as FollowType.clean.
     */
    private int followStatus;
    private boolean appVip;
    private boolean self;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getSign() {
        return sign;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public boolean isAppVip() {
        return appVip;
    }

    public boolean isSelf() {
        return self;
    }
}
