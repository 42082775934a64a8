/*
 * Holds the result of an app version check: where and how to update, descriptive text, the offered
 * and installed version codes, and flags for whether an update is needed or forced. It is a plain
 * mutable bean with getters, setters and a toString that prints every field.
 */
package com.fentaren.common.entity;

public final class AppVersion {

    /**
     * 更新地址
     */
    private String updateUrl;

    /**
     * updateType and updateGroup are free-form strings; nothing here checks or interprets their
     * values.
     */
    private String updateType;

    private String updateGroup;
    /**
     * 更新简述
     */
    private String updateContent;

    /**
     * Both version codes are ints, unlike the string fields, so callers can compare them
     * numerically, e.g. 12 against 9.
     */
    private int updateVersion;

    private int currentVersion;

    /**是否强制更新**/
    private boolean isForceUpdate;
    /**是否需要换更新**/
    private boolean isNeedUpdate;

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public String getUpdateGroup() {
        return updateGroup;
    }

    public void setUpdateGroup(String updateGroup) {
        this.updateGroup = updateGroup;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public int getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(int updateVersion) {
        this.updateVersion = updateVersion;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    /**
     * Both flags default to false and are never computed from updateVersion and currentVersion;
     * each holds only what its setter last stored.
     */
    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        isForceUpdate = forceUpdate;
    }

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }

    /**
     * Null string fields print as the text null.
     */
    @Override
    public String toString() {
        return "AppVersion{" +
                "updateUrl='" + updateUrl + '\'' +
                ", updateType='" + updateType + '\'' +
                ", updateGroup='" + updateGroup + '\'' +
                ", updateContent='" + updateContent + '\'' +
                ", updateVersion=" + updateVersion +
                ", currentVersion=" + currentVersion +
                ", isForceUpdate=" + isForceUpdate +
                ", isNeedUpdate=" + isNeedUpdate +
                '}';
    }
}
