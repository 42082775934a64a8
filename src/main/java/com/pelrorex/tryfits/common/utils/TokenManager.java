/*
 * Keeps the login token, refresh token, VIP flag and a VIP end time in the PrefsManager store,
 * behind one process-wide instance that getInstance creates lazily. Every getter and setter goes
 * straight to PrefsManager, so nothing is cached here and a value written by one caller is what
 * the next caller reads.
 */
package com.pelrorex.tryfits.common.utils;

import android.content.Context;
import android.text.TextUtils;

public class TokenManager {

    private Context context;
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile TokenManager instance = null;
    private static final String tokenKey = "TOKEN_KEY";
    private static final String refreshTokenKey = "REFRESHTOKEN_KEY";

    public static TokenManager getInstance(Context context) {
        if (instance == null) {
            // double-checked locking
            synchronized (TokenManager.class) {
                if (instance == null) {
                    // The application context is kept rather than the caller's, so the singleton
                    // does not hold on to an activity.
                    instance = new TokenManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public TokenManager(Context context) {
        this.context = context;
    }

    public String getToken() {
        return PrefsManager.getInstance(context).getString(tokenKey, null);
    }

    public boolean isLoggedIn() {
        // True only when a non-null, non-empty token is stored, so clearTokens makes this false.
        return !TextUtils.isEmpty(getToken());
    }

    public void setToken(String token) {
        PrefsManager.getInstance(context).putString2(tokenKey, token);
    }

    public String getRefreshToken() {
        return PrefsManager.getInstance(context).getString(refreshTokenKey, null);
    }

    public void setRefreshToken(String refreshToken) {
        PrefsManager.getInstance(context).putString2(refreshTokenKey, refreshToken);
    }

    public void clearTokens() {
        PrefsManager.getInstance(context).putString2(tokenKey, null);
        PrefsManager.getInstance(context).putString2(refreshTokenKey, null);
    }

    public void setNewTvVipEndTime(String newTvEndTime) {
        // Null or empty input is ignored, which leaves any previously stored end time unchanged.
        if (newTvEndTime != null && !newTvEndTime.equals(""))
            PrefsManager.getInstance(context).putString2("user_newtv_vip_end_time", StringCrypto.encrypt(newTvEndTime));
    }

    public String getNewTvVipEndTime() {
        String newTvEndTime = PrefsManager.getInstance(context).getString("user_newtv_vip_end_time", null);
        // When nothing was ever stored, this returns null without calling decrypt.
        if (newTvEndTime == null) {
            return null;
        } else {
            return StringCrypto.decrypt(newTvEndTime);
        }

    }

    public void setVip(boolean isVip) {
        PrefsManager.getInstance(context).putBoolean2("user_vip_key", isVip);
    }

    public boolean isVip() {
        return PrefsManager.getInstance(context).getBoolean("user_vip_key", false);
    }
}
