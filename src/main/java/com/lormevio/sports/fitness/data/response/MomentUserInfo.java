/*
 * Holds the profile shown on a user's home page: identity, avatar and cover images, location,
 * sign, follower and like counts, wealth and charm values, training totals and two badge objects.
 * Only fan and followStatus have setters, so those two can change in place while every other field
 * stays as loaded.
 */
package com.lormevio.sports.fitness.data.response;

import com.pelrorex.tryfits.common.data.ResponseDatas.keepTrainBadge;

/**
 * 用户主页的用户信息
 */
public class MomentUserInfo {
    private String userId;
    private String name;
    private String avatarUrl;
    private String oAvatarUrl;
    private String coverUrl;
    /**
     * This Integer gender may be null, unlike the int gender that defaults to -1 in
     * UserUpdateRequestV2.
     */
    private Integer gender;
    private String province;
    private String city;
    private String sign;
    private int fan;
    private int follow;
    private int likedCount;
    private int followStatus;
    private boolean appVip;
    private boolean self;
    private int wealthValue;
    private int charmValue;
    private int calorie;
    private long time;
    private int count;
    private keepTrainBadge mkeepTrainBadge;
    /**
     * keepRunBadge has no import, so it resolves to a type in this same package, while
     * keepTrainBadge comes from the imported common package.
     */
    private keepRunBadge mkeepRunBadge;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getoAvatarUrl() {
        return oAvatarUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public Integer getGender() {
        return gender;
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

    public int getFan() {
        return fan;
    }

    /**
     * setFan replaces only this count; follow and likedCount have no setters and stay as loaded.
     */
    public void setFan(int fan) {
        this.fan = fan;
    }

    public int getFollow() {
        return follow;
    }

    public int getLikedCount() {
        return likedCount;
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

    public int getWealthValue() {
        return wealthValue;
    }

    public int getCharmValue() {
        return charmValue;
    }

    public int getCalorie() {
        return calorie;
    }

    public long getTime() {
        return time;
    }

    public int getCount() {
        return count;
    }

    public keepTrainBadge getMkeepTrainBadge() {
        return mkeepTrainBadge;
    }

    public keepRunBadge getMkeepRunBadge() {
        return mkeepRunBadge;
    }
}
