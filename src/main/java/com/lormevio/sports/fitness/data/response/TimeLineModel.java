/*
 * Read-only bundle for a user's home page: a MomentUserInfo, moments, AlbumModel pictures,
 * progress in UserAchievementInfo, a list of AchievementInfo, and received gifts in
 * GiftsForTBBean.
 */
package com.lormevio.sports.fitness.data.response;

import java.util.List;

/**
 * 用户主页：用户信息、动态、相册、成就、礼物
 */
public class TimeLineModel {
    private MomentUserInfo userInfo;
    private List<MomentInfo> moments;
    private List<AlbumModel> albums;
    /**
     * achievement holds overall progress while achievements lists individual items; they are
     * separate fields.
     */
    private UserAchievementInfo achievement;
    private List<AchievementInfo> achievements;
    private GiftsForTBBean tbGifts;

    public MomentUserInfo getUserInfo() {
        return userInfo;
    }

    public List<MomentInfo> getMoments() {
        return moments;
    }

    public List<AlbumModel> getAlbums() {
        return albums;
    }

    public UserAchievementInfo getAchievement() {
        return achievement;
    }

    public List<AchievementInfo> getAchievements() {
        return achievements;
    }

    public GiftsForTBBean getTbGifts() {
        return tbGifts;
    }
}
