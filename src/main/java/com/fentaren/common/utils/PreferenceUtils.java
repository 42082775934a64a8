/*
 * Holds one process-wide wrapper around the SharedPreferences file named by PREFERENCES_NAME and
 * offers typed get and put calls on it. The instance is created on the first getInstance call from
 * BaseApplication.getInstance(), so that application object must exist by then.
 */
package com.fentaren.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentaren.common.BaseApplication;

/**
 * 应用的 SharedPreferences (主机地址, 登录信息, 各种开关)
 */
public class PreferenceUtils {

    public static final String PREFERENCES_NAME = "tips_preferences";

    /**
     * volatile, together with the second null check inside the lock, lets only one instance be
     * built when threads race.
     */
    private static volatile PreferenceUtils instance;

    private final SharedPreferences preferences;

    private PreferenceUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceUtils getInstance() {
        if (instance == null) {
            synchronized (PreferenceUtils.class) {
                if (instance == null) {
                    instance = new PreferenceUtils(BaseApplication.getInstance());
                }
            }
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background; later reads through this object see the new
        // value at once.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        // A missing key reads as 0, and no other default can be passed.
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
