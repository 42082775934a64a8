/*
 * Holds push-service settings: a master flag, per-vendor enable flags, and app ids, keys and
 * secrets for the base channel and three vendor channels. Each string getter passes its stored
 * field through StringCodec.decode and uses defaultIfEmpty to fall back to the matching
 * BuildConfigProvider value, so an unset field still yields the build-time credential. The
 * is...PushEnabled checks read the raw stored fields instead. A vendor channel therefore counts as
 * usable only when its flag is set and its own id and key or secret fields are non-empty.
 */
package com.fentaren.tips.push.entity;

import android.text.TextUtils;

import com.fentaren.common.codec.StringCodec;
import com.fentaren.common.config.BuildConfigProvider;
import com.fentaren.common.utils.StringUtils;

public class UMengPushConfig {

    /**
     * Master switch, stored and returned as is; none of the per-vendor checks below read it.
     */
    private boolean pushEnabled;

    private boolean xiaomiEnabled;

    private boolean meizuEnabled;

    private boolean huaweiEnabled;

    /**
     * String fields hold values in the form StringCodec.decode expects, so read them through the
     * getters, which decode them and apply the build-config fallback.
     */
    private String umengAppKey;

    private String umengPushSecret;

    // 小米
    private String xiaomiAppId;

    private String xiaomiAppKey;

    private String xiaomiAppSecret;

    // 魅族
    private String meizuAppId;

    private String meizuAppKey;

    private String meizuAppSecret;

    // 华为
    private String huaweiAppId;

    private String huaweiAppSecret;

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public boolean isXiaomiEnabled() {
        return xiaomiEnabled;
    }

    public void setXiaomiEnabled(boolean xiaomiEnabled) {
        this.xiaomiEnabled = xiaomiEnabled;
    }

    public boolean isMeizuEnabled() {
        return meizuEnabled;
    }

    public void setMeizuEnabled(boolean meizuEnabled) {
        this.meizuEnabled = meizuEnabled;
    }

    public boolean isHuaweiEnabled() {
        return huaweiEnabled;
    }

    public void setHuaweiEnabled(boolean huaweiEnabled) {
        this.huaweiEnabled = huaweiEnabled;
    }

    public String getUmengAppKey() {
        return getValue(umengAppKey, BuildConfigProvider.getUmengAppKey());
    }

    public void setUmengAppKey(String umengAppKey) {
        this.umengAppKey = umengAppKey;
    }

    public String getUmengPushSecret() {
        return getValue(umengPushSecret, BuildConfigProvider.getPushSecret());
    }

    public void setUmengPushSecret(String umengPushSecret) {
        this.umengPushSecret = umengPushSecret;
    }

    public String getXiaomiAppId() {
        return getValue(xiaomiAppId, BuildConfigProvider.getXiaomiAppId());
    }

    public void setXiaomiAppId(String xiaomiAppId) {
        this.xiaomiAppId = xiaomiAppId;
    }

    public String getXiaomiAppKey() {
        return getValue(xiaomiAppKey, BuildConfigProvider.getXiaomiAppKey());
    }

    public void setXiaomiAppKey(String xiaomiAppKey) {
        this.xiaomiAppKey = xiaomiAppKey;
    }

    public String getXiaomiAppSecret() {
        // The fallback for this secret comes from BuildConfigProvider.getXiaomiSignKey.
        return getValue(xiaomiAppSecret, BuildConfigProvider.getXiaomiSignKey());
    }

    public void setXiaomiAppSecret(String xiaomiAppSecret) {
        this.xiaomiAppSecret = xiaomiAppSecret;
    }

    public String getMeizuAppId() {
        return getValue(meizuAppId, BuildConfigProvider.getMeizuAppId());
    }

    public void setMeizuAppId(String meizuAppId) {
        this.meizuAppId = meizuAppId;
    }

    public String getMeizuAppKey() {
        return getValue(meizuAppKey, BuildConfigProvider.getMeizuAppKey());
    }

    public void setMeizuAppKey(String meizuAppKey) {
        this.meizuAppKey = meizuAppKey;
    }

    public String getMeizuAppSecret() {
        return getValue(meizuAppSecret, BuildConfigProvider.getMeizuAppSecret());
    }

    public void setMeizuAppSecret(String meizuAppSecret) {
        this.meizuAppSecret = meizuAppSecret;
    }

    public String getHuaweiAppId() {
        return getValue(huaweiAppId, BuildConfigProvider.getHuaweiAppId());
    }

    public void setHuaweiAppId(String huaweiAppId) {
        this.huaweiAppId = huaweiAppId;
    }

    public String getHuaweiAppSecret() {
        return getValue(huaweiAppSecret, BuildConfigProvider.getHuaweiAppSecret());
    }

    public void setHuaweiAppSecret(String huaweiAppSecret) {
        this.huaweiAppSecret = huaweiAppSecret;
    }

    /**
     * Public so that callers can apply the same decode-then-fallback rule. For example, if
     * decoding yields an empty string, buildConfig is returned; otherwise the decoded text is
     * returned.
     */
    public String getValue(String configValue, String buildConfig) {
        return StringUtils.defaultIfEmpty(StringCodec.decode(configValue), buildConfig);
    }

    /**
     * Requires the flag plus non-empty raw xiaomiAppId and xiaomiAppKey; the secret is not
     * checked, and TextUtils.isEmpty treats null as empty.
     */
    public boolean isXiaomiPushEnabled() {
        return xiaomiEnabled && !TextUtils.isEmpty(xiaomiAppId) && !TextUtils.isEmpty(xiaomiAppKey);
    }

    public boolean isMeizuPushEnabled() {
        return meizuEnabled && !TextUtils.isEmpty(meizuAppId) && !TextUtils.isEmpty(meizuAppKey);
    }

    /**
     * Here the second required field is huaweiAppSecret, because this channel has no app key
     * field.
     */
    public boolean isHuaweiPushEnabled() {
        return huaweiEnabled && !TextUtils.isEmpty(huaweiAppId) && !TextUtils.isEmpty(huaweiAppSecret);
    }
}
