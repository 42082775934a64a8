/*
 * Read-only description of one achievement: name, image, text, whether it was obtained, a value,
 * the time obtained and a style flag.
 */
package com.lormevio.sports.fitness.data.response;

/**
 * 成就
 */
public class AchievementInfo {
    private String name;
    private String imgUrl;
    private String description;
    /**
     * This primitive boolean defaults to false when never assigned; isGet exposes it.
     */
    private boolean get;
    private int value;
    private String obtainedTime;
    private boolean newStyle;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDescription() {
        return description;
    }

    public boolean isGet() {
        return get;
    }

    public int getValue() {
        return value;
    }

    public String getObtainedTime() {
        return obtainedTime;
    }

    public boolean isNewStyle() {
        return newStyle;
    }
}
