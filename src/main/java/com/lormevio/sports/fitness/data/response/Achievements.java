/*
 * One named group of achievements; getAchievementInfos returns the stored list reference, not a
 * copy.
 */
package com.lormevio.sports.fitness.data.response;

import java.util.List;

/**
 * 一组成就
 */
public class Achievements {
    private String name;
    private List<AchievementInfo> achievementInfos;

    public String getName() {
        return name;
    }

    public List<AchievementInfo> getAchievementInfos() {
        return achievementInfos;
    }
}
