package com.lormevio.sports.fitness.data.response;

import java.util.List;

/**
 * 我的成就
 */
public class AchievementResponse {
    private String userName;
    private String avatar;
    private String currentInfo;
    private int currentProgress;
    private String nextName;
    private String progressStr;
    private List<Achievements> achievementsList;

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCurrentInfo() {
        return currentInfo;
    }

    public int getCurrentProgress() {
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
