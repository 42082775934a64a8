/*
 * Immutable menu entry: the constructor fixes name, link and an int icon, and getters only read
 * them afterwards.
 */
package com.fentaren.tips.user.entity;

/**
 * 我的页面菜单项
 */
public class UserItem {
    private String name;
    private String link;
    private int icon;

    public UserItem(String name, String link, int icon) {
        this.name = name;
        this.link = link;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public int getIcon() {
        return icon;
    }
}
