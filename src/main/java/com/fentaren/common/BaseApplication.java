/*
 * Sets up the process-wide application object. On creation it stores itself for the static
 * accessors, initialises the registered application and ARouter, and then keeps a live count of
 * activities through lifecycle callbacks. getAppContext and getAppResources read the stored
 * instance, so calling them before onCreate has run throws a NullPointerException.
 */
package com.fentaren.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrorex.tryfits.common.application.CommonApplication;
import com.pelrorex.tryfits.common.application.RegisteredApplication;

/**
 * @description: 应用的Application, 提供全局Context, 调试开关和存活的Activity数
 */
public class BaseApplication extends CommonApplication {

    private static BaseApplication instance;

    /**
     * Static and false until setDebugModel is called; nothing in this class sets it on its own.
     */
    private static boolean debugModel;

    /**
     * Only the lifecycle callbacks below change this, and they run on the main thread.
     */
    private int activityCount;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the init calls that follow, so code run during those calls can already
        // reach getInstance.
        instance = this;
        RegisteredApplication.getInstance().init(this);
        // BuildConfigProvider and UrlConfig look up their services through ARouter as their classes load
        ARouter.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Paired with the decrement on destroy. For example, opening two activities and
                // finishing one goes 1, 2, 1; stopped but undestroyed activities still count.
                activityCount++;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityCount--;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Resources getAppResources() {
        return instance.getResources();
    }

    public static boolean isDebugModel() {
        return debugModel;
    }

    public static void setDebugModel(boolean debug) {
        debugModel = debug;
    }

    /**
     * @return 已创建且未销毁的Activity数
     */
    public int getActivityCount() {
        return activityCount;
    }
}
