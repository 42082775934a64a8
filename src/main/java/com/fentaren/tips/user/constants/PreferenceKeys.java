/*
 * Two string keys, "token" and "matchIsStarted", shared as constants.
 */
package com.fentaren.tips.user.constants;

public class PreferenceKeys {

    public static final String TOKEN_KEY = "token";

    public static final String MATCH_STARTED_KEY = "matchIsStarted";
}
