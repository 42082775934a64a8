/*
 * Pairs the moments of followed users with recommended users. The constructor stores both list
 * references as given, so later changes to those lists show through the getters.
 */
package com.lormevio.sports.fitness.data.response;

import java.util.List;

/**
 * 关注页：动态与推荐用户
 */
public class SocialFollowInfo {
    private List<MomentInfo> momentInfos;
    private List<UserRecommendation> userRecommendations;

    public List<MomentInfo> getMomentInfos() {
        return momentInfos;
    }

    public List<UserRecommendation> getUserRecommendations() {
        return userRecommendations;
    }

    public SocialFollowInfo(List<MomentInfo> momentInfos, List<UserRecommendation> userRecommendations) {
        this.momentInfos = momentInfos;
        this.userRecommendations = userRecommendations;
    }
}
