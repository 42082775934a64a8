/*
 * Shows the achievement screen for another user: start puts the user id and name into the intent,
 * loadData reads the id back for the view model, and title reads the name.
 */
package com.lormevio.sports.fitness.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * 其他用户的勋章墙：与我的勋章墙相同，按用户 id 加载
 */
public class AchievementActivity extends NewGainActivity {
    private static final String USER_ID_EXTRA = "userId";
    private static final String USER_NAME_EXTRA = "userName";

    public static void start(Activity activity, String userId, String userName) {
        Intent intent = new Intent(activity, AchievementActivity.class);
        intent.putExtra(USER_ID_EXTRA, userId);
        intent.putExtra(USER_NAME_EXTRA, userName);
        activity.startActivity(intent);
    }

    @Override
    protected void loadData() {
        if (getViewModel() != null) {
            getViewModel().loadUserAchievements(getIntent().getStringExtra(USER_ID_EXTRA));
        }
    }

    @Override
    protected String getPageName() {
        return "用户成就页";
    }

    @Override
    protected String title() {
        // If the name extra is missing, Java string concatenation puts the text null before the
        // suffix.
        return getIntent().getStringExtra(USER_NAME_EXTRA) + "的成就";
    }
}
