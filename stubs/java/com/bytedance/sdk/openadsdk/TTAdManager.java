/*
 * Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdManager (Pangle is not rebuilt here). Its ad
 * loaders never fill a slot: every request answers onError (no ad) on the main thread, so the app's no-ad path runs.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {
    static final int NO_AD = 20001;
    static final String NO_AD_MESSAGE = "No ad to fill this slot";

    /** The stand-in SDK needs no permission. */
    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(NO_AD, NO_AD_MESSAGE);
                    }
                });
            }

            @Override
            public void loadBannerAd(AdSlot adSlot, final BannerAdListener listener) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(NO_AD, NO_AD_MESSAGE);
                    }
                });
            }

            @Override
            public void loadFeedAd(AdSlot adSlot, final FeedAdListener listener) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(NO_AD, NO_AD_MESSAGE);
                    }
                });
            }
        };
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
