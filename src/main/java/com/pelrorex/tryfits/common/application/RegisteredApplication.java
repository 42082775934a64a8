/*
 * Process-wide singleton that a module uses in place of its own Application setup. The first
 * getInstance call builds it and installs a print-only RxJava error handler. init then stores the
 * application context and calls PrefsManager.getInstance, and getContext fails until init has run.
 */
package com.pelrorex.tryfits.common.application;

import android.content.Context;
import android.support.annotation.Keep;

import com.pelrorex.tryfits.common.http.interceptor.PassThroughInterceptor;
import com.pelrorex.tryfits.common.utils.PrefsManager;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * 注册初始化，子module 在其Application中设置 mRegisteredApplication = RegisteredApplication.getInstance();
 *              mRegisteredApplication.init(this);
 *
 */

public class RegisteredApplication {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile RegisteredApplication instance;
    private Context appContext;

    /**
     * Replaces any RxJava error handler installed earlier, such as the one in CommonApplication;
     * the last one set wins.
     */
    private RegisteredApplication() {
        // RxJava 的 全局异常处理
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 注册服务
     * @param appContext 应用的context
     */
    @Keep
    public void init(Context appContext) {
        // Keeps the application context, not the argument itself, so passing an Activity does not
        // hold on to that Activity.
        this.appContext = appContext.getApplicationContext();
        PrefsManager.getInstance(appContext);
    }

    public static RegisteredApplication getInstance() {
        if (instance == null) {
            synchronized (RegisteredApplication.class) {
                if (instance == null) {
                    instance = new RegisteredApplication();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        if (appContext == null) {
            throw new NullPointerException("Context must not null, please invoke the getInstance() end init() set the application");
        }
        return appContext;
    }

    private boolean registered = false;

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public boolean isRegistered() {
        return registered;
    }

    /**
     * 模块网络请求的网络拦截器
     */
    public okhttp3.Interceptor getNetworkInterceptor() {
        return new PassThroughInterceptor();
    }

}
