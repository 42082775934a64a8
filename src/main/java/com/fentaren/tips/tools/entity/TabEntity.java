/*
 * Wraps a fixed title string as a tab entry for the flyco tab layout, returning it unchanged as
 * the tab title.
 */
package com.fentaren.tips.tools.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 走势图分析标签
 */
public class TabEntity implements CustomTabEntity {

    private String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
