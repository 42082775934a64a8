package com.fentaren.common.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * BuildConfig values of the app, obtained through ARouter (/app/service/buildconfig) by BuildConfigProvider.
 * Values the build does not set (IMEI, OS version, Meizu and Huawei push keys) fall back to an empty string.
 */
public interface BuildConfigService extends IProvider {

    boolean isDebug();

    boolean isReleaseBuild();

    String getBuildTime();

    String getFlavor();

    int getVersionCode();

    String getVersionName();

    String getApplicationId();

    String getChannelId();

    String getProjectName();

    String getApiVersion();

    String getSportType();

    String getUmengAppKey();

    String getAppSecret();

    String getQqAppId();

    String getQqAppKey();

    String getWechatAppId();

    String getWechatAppSecret();

    String getTencentAppId();

    String getTencentAppKey();

    String getXiaomiAppId();

    String getXiaomiAppKey();

    String getXiaomiSignKey();

    String getPushAppId();

    String getPushAppKey();

    String getPushSecret();

    String getSinaAppId();

    String getSinaAppSecret();

    String getSinaRedirectUrl();

    default String getImei() {
        return "";
    }

    default String getOsVersion() {
        return "";
    }

    default String getMeizuAppId() {
        return "";
    }

    default String getMeizuAppKey() {
        return "";
    }

    default String getMeizuAppSecret() {
        return "";
    }

    default String getHuaweiAppId() {
        return "";
    }

    default String getHuaweiAppSecret() {
        return "";
    }
}
