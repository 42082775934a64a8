package com.fentaren.common.config;

import android.text.TextUtils;

/**
 * 多版本
 */

public enum MultiVersion {

    tips("tips", "app-tips"),
    sports("sports", "app-sports"),
    cooperate("cooperate", "app-cooperate"),
    v1("v1", "app-v1"),
    unknown("unknown", "app-unknown");

    private String name;
    private String module;

    MultiVersion(String name, String module) {
        this.name = name;
        this.module = module;
    }

    public String getName() {
        return name;
    }

    public String getModule() {
        return module;
    }

    /**
     * Review state forces tips whatever the build is. An empty project name, "unknown", or a name
     * with no match also gives tips, so the unknown constant is never returned. The result is
     * recomputed on every call, so the isVersionFor* checks follow the current review state.
     */
    public static MultiVersion getMultiVersion() {
        if (UrlConfig.getInstance().isReviewState()) {
            return tips;
        }
        String buddyApp = BuildConfigProvider.getProjectName();
        if (TextUtils.isEmpty(buddyApp) || TextUtils.equals(unknown.name, buddyApp)) {
            return tips;
        } else {
            for (MultiVersion multiVersion : MultiVersion.values()) {
                if (multiVersion.name.equals(buddyApp)) {
                    return multiVersion;
                }
            }
        }
        return tips;
    }

    public static boolean isVersionForTips() {
        return getMultiVersion() == tips;
    }

    public static boolean isVersionForSports() {
        return getMultiVersion() == sports;
    }

    public static boolean isVersionForCooperate() {
        return getMultiVersion() == cooperate;
    }

    public static boolean isVersionForV1() {
        return getMultiVersion() == v1;
    }
}
