/*
 * One group in the newer achievement layout: a name, progress text, a style flag, its achievements
 * and the current one, all read-only.
 */
package com.lormevio.sports.fitness.data.response;

import java.util.List;

/**
 * 新版成就的一组
 */
public class NewAchievementItemInfo {
    private String name;
    private String progressStr;
    private boolean newStyle;
    private List<AchievementInfo> list;
    /**
     * current is a separate reference; nothing here requires it to be one of the items in list.
     */
    private AchievementInfo current;

    public String getName() {
        return name;
    }

    public String getProgressStr() {
        return progressStr;
    }

    public boolean isNewStyle() {
        return newStyle;
    }

    public List<AchievementInfo> getList() {
        return list;
    }

    public AchievementInfo getCurrent() {
        return current;
    }
}
