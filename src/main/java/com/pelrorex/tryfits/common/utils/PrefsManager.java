/*
 * A lazily created singleton that wraps one private SharedPreferences file with typed reads and
 * writes. Every instance method works on that same file, and writes go through apply.
 */
package com.pelrorex.tryfits.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 模块的SharedPreferences存取
 */
public class PrefsManager {

    private static final String PREFS_NAME = "tryfits_prefs";

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built object to other
     * threads.
     */
    public static volatile PrefsManager instance;

    private final SharedPreferences prefs;

    private PrefsManager(Context context) {
        // The application context is kept rather than the caller's, and calls after the first
        // ignore their context argument.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PrefsManager getInstance(Context context) {
        // The unlocked check skips synchronizing once the instance exists, and the second check
        // inside the lock stops two threads from both creating one.
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager(context);
                }
            }
        }
        return instance;
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putString2(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value but a disk failure is not reported.
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean2(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
