/*
 * Singleton whose exit call finishes every task the ActivityManager lists for this app and removes
 * it from recents, using the application instance as context.
 */
package com.fentaren.common.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.fentaren.common.BaseApplication;

/**
 * 退出应用: 关闭本应用的所有任务栈
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void exit() {
        ActivityManager manager = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.AppTask task : manager.getAppTasks()) {
                task.finishAndRemoveTask();
            }
        }
    }
}
