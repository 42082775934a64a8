/*
 * Carries only the user id string returned after a push setting change.
 */
package com.fentaren.tips.push.entity;

/**
 * 修改推单设置的结果
 */
public class PushSettingChangeResult {
    private String userid;

    public String getUserid() {
        return userid;
    }
}
