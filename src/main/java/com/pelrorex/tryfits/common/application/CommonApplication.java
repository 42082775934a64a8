/*
 * Application subclass that, on creation, stores the application context in a static field, sends
 * RxJava errors that have no other destination to a handler that only prints their stack trace,
 * and then calls PrefsManager.getInstance with this application.
 */
package com.pelrorex.tryfits.common.application;

import android.app.Application;
import android.content.Context;

import com.pelrorex.tryfits.common.utils.PrefsManager;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Application基类
 * 统一管理配置
 */
public class CommonApplication extends Application {
    /**
     * 是否是DEBUG模式
     */
    public static boolean DEBUG;
    public static Context mContext;
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();

        // RxJava 的 全局异常处理
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });

        PrefsManager.getInstance(this);
    }

    /**
     * Throws NullPointerException if called before onCreate has stored mContext.
     */
    public static Context getBaseApplication() {
        return mContext.getApplicationContext();
    }



    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
