/*
 * Holds the fields of an app version response: a return state and description, a numeric version
 * code, a version name, a download URL, version info text and a separate display name. Each field
 * has a plain getter and setter with no checks, so the ints read 0 and the strings read null until
 * they are set.
 */
package com.fentaren.tips.user.entity;

public class AppVersion {

    private int returnState;
    private String returnDesc;
    /**
     * Kept apart from versionName and downVersionName, and nothing in this class ties the number
     * to either text.
     */
    private int    versionCode;
    private String versionName;
    private String downLoadUrl;
    private String versionInfo;
    /**
     * 显示应用版本文本
     */
    private String downVersionName;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getReturnState() {
        return returnState;
    }

    public void setReturnState(int returnState) {
        this.returnState = returnState;
    }

    public String getReturnDesc() {
        return returnDesc;
    }

    public void setReturnDesc(String returnDesc) {
        this.returnDesc = returnDesc;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public String getDownVersionName() {
        return downVersionName;
    }

    public void setDownVersionName(String downVersionName) {
        this.downVersionName = downVersionName;
    }
}
