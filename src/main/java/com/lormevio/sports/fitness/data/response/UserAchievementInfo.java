/*
 * Read-only progress as a double, its display text and the current achievement name; nothing links
 * the number to the text.
 */
package com.lormevio.sports.fitness.data.response;

/**
 * 用户成就进度
 */
public class UserAchievementInfo {
    private double progress;
    private String progressStr;
    private String currentName;

    public double getProgress() {
        return progress;
    }

    public String getProgressStr() {
        return progressStr;
    }

    public String getCurrentName() {
        return currentName;
    }
}
