/*
 * Read-only summary of a user's achievements: the current achievement with its progress and the
 * next name, plus grouped lists in Achievements.
 */
package com.lormevio.sports.fitness.data.response;

import java.util.List;

/**
 * 我的成就
 */
public class AchievementResponse {
    private String userName;
    private String avatar;
    private AchievementInfo currentInfo;
    /**
     * currentProgress is a float and progressStr is text; they are separate fields, and nothing
     * here keeps them in step.
     */
    private float currentProgress;
    private String nextName;
    private String progressStr;
    private List<Achievements> achievementsList;

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public AchievementInfo getCurrentInfo() {
        return currentInfo;
    }

    public float getCurrentProgress() {
        return currentProgress;
    }

    public String getNextName() {
        return nextName;
    }

    public String getProgressStr() {
        return progressStr;
    }

    public List<Achievements> getAchievementsList() {
        return achievementsList;
    }
}
