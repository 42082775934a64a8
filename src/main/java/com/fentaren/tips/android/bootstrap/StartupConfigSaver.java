/*
 * Applies a server-sent startup configuration by installing the Base64-decoded public key in
 * CryptoUtils and copying the protocol links into the SharedPreferences held by UrlConfig. A
 * stored updateTime acts as a version marker, so a configuration already applied is skipped.
 */
package com.fentaren.tips.android.bootstrap;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.crypto.CryptoUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.android.entity.StartupConfig;

public class StartupConfigSaver {

    private static final String logTag = "StartHelper";
    /** 3秒 */
    public static final int longDelayMillis = 3 * 1000;
    /** 2秒 */
    public static final int shortDelayMillis = 2 * 1000;
    /** 0秒 */
    public static final int noDelayMillis = 0;
    public static final String firstInKey = "first_in_01";

    public static void applyStartupConfig(StartupConfig config) {
        if (config == null) {
            return;
        }
        SharedPreferences preferences = UrlConfig.getInstance().getPreferences();
        // A match with the stored updateTime means this version was already applied, so neither
        // the key nor the links are touched.
        if (TextUtils.equals(config.getUpdateTime(),
                preferences.getString("rsa_and_protocol_updata_time", ""))){
            return;
        }

        StartupConfig.CustomSecret customSecret = config.getCustomSecret();
        if (customSecret != null&&!TextUtils.isEmpty(customSecret.getPublicKey())) {
            // Decoding uses flag 0, Android's default Base64 mode, and the decoded bytes become a
            // String in the platform charset.
            CryptoUtils.setPublicKey(new String(Base64.decode(customSecret.getPublicKey().getBytes(), 0)));
        }
        StartupConfig.ProtocolUrl protocolUrl = config.getProtocolUrl();
        // Returning here also skips saving updateTime, so a configuration without protocol links
        // passes the check above again and its key is set anew on each call.
        if (protocolUrl == null) {
            return;
        }
        // All seven links and the updateTime go into one editor, and apply() writes them
        // asynchronously.
        preferences.edit()
                .putString("apply_for_specialist_link", StringUtils.nullToEmpty(
                        protocolUrl.getExpertApplyUrl()))
                .putString("produce_suggestion_link", StringUtils.nullToEmpty(
                        protocolUrl.getSlotsUrl()))
                .putString("protocol_pay", StringUtils.nullToEmpty(
                        protocolUrl.getPayProtocol()))
                .putString("protocol_recharge", StringUtils.nullToEmpty(
                        protocolUrl.getRechargeProtocol()))
                .putString("protocol_regist", StringUtils.nullToEmpty(
                        protocolUrl.getRegistProtocol()))
                .putString("service_url", StringUtils.nullToEmpty(
                        protocolUrl.getServiceUrl()))
                .putString("service_phone", StringUtils.nullToEmpty(
                        protocolUrl.getServicePhone()))
                .putString("rsa_and_protocol_updata_time", config.getUpdateTime())
                .apply();

    }
}
