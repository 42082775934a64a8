/*
 * Read-only record of a consecutive-run badge: a day count, a title and a flag read through
 * isShow.
 */
package com.lormevio.sports.fitness.data.response;

/**
 * 连续跑步徽章
 */
public class keepRunBadge {
    private int days;
    private String title;
    private boolean show;

    public int getDays() {
        return days;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShow() {
        return show;
    }
}
