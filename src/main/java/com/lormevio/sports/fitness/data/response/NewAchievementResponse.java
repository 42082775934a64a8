/*
 * Read-only user name plus groups of NewAchievementItemInfo; getList returns the stored list, not
 * a copy.
 */
package com.lormevio.sports.fitness.data.response;

import java.util.List;

/**
 * 新版我的成就
 */
public class NewAchievementResponse {
    private String userName;
    private List<NewAchievementItemInfo> list;

    public String getUserName() {
        return userName;
    }

    public List<NewAchievementItemInfo> getList() {
        return list;
    }
}
