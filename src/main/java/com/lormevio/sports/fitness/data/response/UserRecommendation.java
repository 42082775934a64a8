/*
 * Read-only recommended user with a name, an avatar and a fan count. followStatus keeps the loaded
 * value, while localFollowStatus, the only settable field, can be changed on its own; both read 0
 * when unassigned.
 */
package com.lormevio.sports.fitness.data.response;

/**
 * 推荐关注的用户
 */
public class UserRecommendation {
    private String id;
    private String name;
    private String avatarUrl;
    private int fanCount;
    private int followStatus;
    private int localFollowStatus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getFanCount() {
        return fanCount;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public int getLocalFollowStatus() {
        return localFollowStatus;
    }

    public void setLocalFollowStatus(int localFollowStatus) {
        this.localFollowStatus = localFollowStatus;
    }
}
