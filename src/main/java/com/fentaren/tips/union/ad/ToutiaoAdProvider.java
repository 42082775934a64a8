/*
 * Adapts the com.bytedance.sdk.openadsdk SDK to UnionAdProvider, wrapping each feed ad in a
 * NativeTTFeedADView. setUnionInfo must come before init, since init reads the app ID and does
 * nothing without one. Each load method asks TTAdSdk's ad manager for a TTAdNative bound to the
 * given Activity and builds an AdSlot from the ad ID. Splash ads resume the caller through the
 * Callback, banners are placed straight into the given ViewGroup, and feed ads go to the Consumer.
 */
package com.fentaren.tips.union.ad;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v4.util.Consumer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.fentaren.common.entity.UnionInfo;
import com.fentaren.common.listener.Callback;
import com.fentaren.common.log.Logger;
import com.fentaren.common.utils.AppUtils;
import com.fentaren.common.widget.NativeTTFeedADView;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoAdProvider implements UnionAdProvider<NativeTTFeedADView> {
    private UnionInfo unionInfo;
    private boolean initialized;
    private Context appContext;

    @Override
    public void init(@NonNull Context context) {
        // This guard comes before the initialized flag, so a call with no app ID leaves the
        // provider uninitialized and a later call, after setUnionInfo, can still start the SDK.
        if (unionInfo == null || TextUtils.isEmpty(unionInfo.getAppId())) {
            return;
        }

        if (initialized) {
            return;
        }
        // The flag is set before TTAdSdk.init, so a later UnionInfo with another app ID only
        // replaces the stored info; the SDK is not initialized again.
        initialized = true;

        appContext = context;
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(unionInfo.getAppId())//穿山甲媒体平台应用ID
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(AppUtils.getAppName(context))
                .titleBarTheme(1)//落地页主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(true) //开启调试日志
                .directDownloadNetworkType(4) //允许直接下载的网络状态
                .supportMultiProcess(false)//是否支持多进程
                .build());
    }

    @Override
    public void setUnionInfo(UnionInfo unionInfo) {
        this.unionInfo = unionInfo;
    }

    @Override
    public void loadSplash(@NonNull final Activity activity, @NonNull String adId, @NonNull final ViewGroup viewRoot, @NonNull final Callback callback) {
        // A new TTAdNative is made per request from the passed Activity rather than the stored
        // context.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // Every path that ends the splash (error, timeout, a null ad, skip or countdown end)
            // calls the Callback so the caller can go on; click and show only log.
            @MainThread
            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.info(TAG, "开屏广告加载失败！[" + errorCode + "]" + errorMessage);
                callback.callback();
            }

            @MainThread
            @Override
            public void onTimeout() {
                Logger.info(TAG, "开屏广告加载超时！");
                callback.callback();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Logger.info(TAG, "开屏广告请求成功！");
                // A success call can still carry a null ad; it is handled like a failure.
                if (ad == null) {
                    callback.callback();
                    return;
                }

                //获取SplashView
                View view = ad.getSplashView();
                //把SplashView 添加到ViewGroup中
                viewRoot.removeAllViews();
                // removeAllViews drops every existing child of viewRoot, so the splash view
                // becomes its only child.
                viewRoot.addView(view);

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.info(TAG, "开屏广告被点击！");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.info(TAG, "开屏广告成功展示！");
                    }

                    @Override
                    public void onAdSkip() {
                        Logger.info(TAG, "开屏广告跳过！");
                        callback.callback();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Logger.info(TAG, "开屏广告倒计时结束！");
                        callback.callback();
                    }
                });
            }
        }, 3000);
    }

    @Override
    public void loadBanner(@NonNull final Activity activity, @NonNull String adId, @NonNull final ViewGroup adRoot) {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
        //在banner中显示网盟提供的横幅广告接口
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId) //广告位ID
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 157)
                .build();

        mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.info(TAG, "Banner广告加载失败！[" + errorCode + "]" + errorMessage);

                // On failure the root is emptied, so a banner from an earlier load does not stay
                // on screen.
                adRoot.removeAllViews();
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ad) {
                // A null ad or a null banner view returns without touching adRoot, leaving
                // whatever it held before.
                if (ad == null) {
                    return;
                }

                View bannerView = ad.getBannerView();
                if (bannerView == null) {
                    return;
                }

                //设置轮播的时间间隔
                ad.setSlideIntervalTime(30 * 1000);

                // The interval above is 30 * 1000 = 30000 ms. Old content is cleared before the
                // new banner view is added, so only one banner shows.
                adRoot.removeAllViews();
                adRoot.addView(bannerView);
                //设置广告互动监听回调
                ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.info(TAG, "Banner广告被点击！");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.info(TAG, "Banner广告成功展示！");
                    }
                });

                // Choosing a dislike reason empties adRoot; cancelling leaves the banner in place.
                ad.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        Logger.info(TAG, "Banner广告点击 " + value);
                        //用户选择不喜欢原因后，移除广告展示
                        adRoot.removeAllViews();
                    }

                    @Override
                    public void onCancel() {
                        Logger.info(TAG, "Banner广告点击取消！");
                    }
                });
            }
        });
    }

    @Override
    public void loadNativeFeed(@NonNull final Activity activity, @NonNull String adId, @NonNull final Consumer<List<NativeTTFeedADView>> callback) {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId) //广告位ID
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(3) //请求广告数量
                .build();

        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.info(TAG, "信息流广告加载失败！[" + errorCode + "]" + errorMessage);
                callback.accept(null);
            }


            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                Logger.info(TAG, "信息流广告加载成功！");
                // Capacity matches the list size, or 0 for a null list. A null or empty list still
                // yields an empty, non-null list, unlike onError, which passes null; three
                // TTFeedAd items become three NativeTTFeedADView objects in the same order.
                List<NativeTTFeedADView> feedViews = new ArrayList<>(list == null ? 0 : list.size());

                if (list != null && !list.isEmpty()) {
                    for (TTFeedAd ttFeedAd : list) {
                        // Each wrapper is built with the Activity from this call.
                        NativeTTFeedADView feedView = new NativeTTFeedADView(activity, ttFeedAd);
                        feedViews.add(feedView);
                    }
                }

                callback.accept(feedViews);
            }
        });
    }

}
