/*
 * A single callback taking the tapped position, its AchievementInfo and a name string.
 */
package com.lormevio.sports.fitness.api;

import com.lormevio.sports.fitness.data.response.AchievementInfo;

/**
 * 点击成就
 */
public interface AchievementCallback {
    void onAchievement(int position, AchievementInfo info, String name);
}
