/*
 * Holds one feed moment: author details, text and image fields, a share link, counters, like and
 * follow state, and creation time. Most fields are read-only. The four setters cover commentCount,
 * likeCount, liked and followStatus, so a shown item can be updated in place after a like, comment
 * or follow.
 */
package com.lormevio.sports.fitness.data.response;

/**
 * 动态列表中的一条动态
 */
public class MomentInfo {
    private String id;
    /**
     * Integer rather than int, so getType can return null; unboxing that null into an int throws
     * NullPointerException.
     */
    private Integer type;
    private String userId;
    private String userName;
    private String avatarUrl;
    private boolean appVip;
    private boolean self;
    private String content;
    private String title;
    private String subTitle;
    private String titleImg;
    private String sImgUrl;
    private String imgUrl;
    private String imgSize;
    private String thumbUrl;
    private String shareUrl;
    private int commentCount;
    private int likeCount;
    private boolean liked;
    /**
     * A primitive int, so an unassigned status reads 0, the same number as FollowType.clean.
     */
    private int followStatus;
    private long createTime;

    public String getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean getAppVip() {
        return appVip;
    }

    public boolean isSelf() {
        return self;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public String getsImgUrl() {
        return sImgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgSize() {
        return imgSize;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * setLikeCount and setLiked are separate calls, and nothing here keeps the count and the flag
     * consistent, so both must be updated together.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean getLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public long getCreateTime() {
        return createTime;
    }
}
