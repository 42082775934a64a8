/*
 * Wraps a fixed title string as a tab entry for the flyco tab layout, which reads it back
 * unchanged as the tab title.
 */
package com.fentaren.tips.match.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 方程走势切换标签
 */
public class EquationTabEntity implements CustomTabEntity {

    private String title;

    public EquationTabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
