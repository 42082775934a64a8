/*
 * Stores the signed-in user's id, name, avatar URL and app VIP flag under fixed keys in the
 * PrefsManager preferences. saveUserInfo unpacks a UserInfoBean into saveUserFields, which
 * compares each value with the stored one and batches the writes into one editor. The getters read
 * the keys back, and clearUserInfo removes them.
 */
package com.pelrorex.tryfits.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelrorex.tryfits.common.data.ResponseDatas.UserInfoBean;

public class UserPrefs {
    public static String getUserName(Context context) {
        return readPref(context, "user_name_key");
    }

    public static String getUserId(Context context) {
        return readPref(context, "user_id_key");
    }

    public static String getUserAvatar(Context context) {
        return readPref(context, "user_avater_key");
    }

    public static boolean isAppVip(Context context) {
        return PrefsManager.getInstance(context).getBoolean("user_app_vip_key", false);
    }

    public static void setAppVip(Context context, boolean vip) {
        PrefsManager.getInstance(context).putBoolean2("user_app_vip_key", vip);
    }

    /**
     * Does nothing when userInfo or context is null.
     */
    public static void saveUserInfo(Context context, UserInfoBean userInfo, boolean userLoginAction) {
        if (userInfo != null && context != null) {
            saveUserFields(context,
                    userInfo.getUserId(),
                    userInfo.getName(),
                    userInfo.getAvatarUrl(),
                    userInfo.isAppVip(),
                    userLoginAction);
        }
    }

    public static void saveUserFields(Context context,
                                      String userId,
                                      String userName,
                                      String avatarUrl,
                                      boolean appVip,
                                      boolean userLoginAction) {
        // A null userId or context skips the whole save, so no field is written at all.
        if (userId != null && context != null) {
            PrefsManager prefsManager = PrefsManager.getInstance(context);
            String prevUserId = prefsManager.getString("user_id_key", null);
            String prevUserName = prefsManager.getString("user_name_key", null);
            String prevAvatarUrl = prefsManager.getString("user_avater_key", null);
            boolean prevAppVip = prefsManager.getBoolean("user_app_vip_key", false);
            SharedPreferences.Editor editor = prefsManager.getPrefs().edit();
            // Each string field is written when nothing is stored yet, when userLoginAction is
            // true, or when the new value differs; an equal, non-empty stored value is left as it
            // is.
            if (TextUtils.isEmpty(prevUserId) || userLoginAction || !TextUtils.equals(prevUserId, userId)) {
                editor.putString("user_id_key", userId);
            }
            if (TextUtils.isEmpty(prevUserName) || userLoginAction || !TextUtils.equals(prevUserName, userName)) {
                editor.putString("user_name_key", userName);
            }
            if (TextUtils.isEmpty(prevAvatarUrl) || userLoginAction || !TextUtils.equals(prevAvatarUrl, avatarUrl)) {
                editor.putString("user_avater_key", avatarUrl);
            }
            // The flag is skipped only when the stored and new values are both false and this is
            // not a login, and in that case the stored false already matches.
            if (prevAppVip || userLoginAction || appVip) {
                editor.putBoolean("user_app_vip_key", appVip);
            }
            // All changed keys go through one editor, so apply commits them together; the
            // in-memory preferences update at once and the disk write happens in the background.
            editor.apply();
        }
    }

    public static void clearUserInfo(Context context) {
        PrefsManager prefsManager = PrefsManager.getInstance(context);
        // The app VIP flag key is not removed here, so isAppVip keeps its last value after this
        // call.
        prefsManager.getPrefs()
                .edit()
                .remove("user_name_key")
                .remove("user_id_key")
                .remove("user_avater_key")
                .apply();
    }

    private static String readPref(Context context, String key) {
        return PrefsManager.getInstance(context).getString(key, null);
    }
}
