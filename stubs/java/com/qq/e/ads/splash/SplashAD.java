/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.splash.SplashAD (the GDT SDK is not rebuilt here): made, it asks for
 * a splash ad; none ever fills, so the listener is told onNoAD on the main thread and the app's own splash goes on.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    public SplashAD(Activity activity, ViewGroup adContainer, String appId, String posId, final SplashADListener listener, int fetchDelay) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(AdError.NO_AD);
            }
        });
    }
}
