/*
 * Wraps the com.qq.e ad SDK behind UnionAdProvider for splash, banner and native feed ads,
 * returning feed ads as NativeExpressADView. The manager first hands it a UnionInfo through
 * setUnionInfo and then calls init. Every load method reads the app ID from that UnionInfo, and
 * the splash listener also reads the context stored by init. Results reach the caller through the
 * Callback or Consumer passed in, or as views placed into the given ViewGroup.
 */
package com.fentaren.tips.union.ad;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Consumer;
import android.view.View;
import android.view.ViewGroup;

import com.fentaren.common.entity.UnionInfo;
import com.fentaren.common.listener.Callback;
import com.fentaren.common.log.Logger;
import com.fentaren.tips.union.R;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class TencentAdProvider implements UnionAdProvider<NativeExpressADView> {
    private boolean initialized;
    private Context appContext;
    private UnionInfo unionInfo;

    @Override
    public void init(@NonNull Context context) {
        // Only the first call stores a context; later calls, with any context, return here.
        if (initialized) {
            return;
        }
        initialized = true;

        appContext = context;
    }

    @Override
    public void setUnionInfo(UnionInfo unionInfo) {
        this.unionInfo = unionInfo;
    }

    @Override
    public void loadSplash(@NonNull final Activity activity, @NonNull String adId, @NonNull final ViewGroup viewRoot, @NonNull final Callback callback) {
        // The Callback fires only when the splash is dismissed or no ad arrives, so the caller
        // moves on in both cases; presenting, ticking, clicks and exposure only log.
        new SplashAD(activity, viewRoot, unionInfo.getAppId(), adId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                callback.callback();
            }

            @Override
            public void onNoAD(AdError error) {
                Logger.info(TAG, "开屏广告加载失败！[" + error.getErrorCode() + "]" + error.getErrorMsg());
                callback.callback();
            }

            @Override
            public void onADPresent() {
                Logger.info(TAG, "开屏广告成功展示！");

                //视觉上隐藏自定义的启动欢迎画面，避免干扰
                View splashView = viewRoot.findViewWithTag(appContext.getString(R.string.tag_tips_splash));
                // The welcome view is found by using the string resource as its tag;
                // findViewWithTag returns null when no child carries it, and then nothing is
                // hidden.
                if (splashView != null) {
                    splashView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onADClicked() {
                Logger.info(TAG, "开屏广告被点击！");
            }

            @Override
            public void onADTick(long l) {
                Logger.info(TAG, "开屏广告倒计时！");
            }

            @Override
            public void onADExposure() {
                Logger.info(TAG, "开屏广告开始曝光！");
            }
        }, 3000);
    }

    @Override
    public void loadBanner(@NonNull Activity activity, @NonNull String adId, @NonNull ViewGroup adRoot) {
        BannerView bv = new BannerView(activity, ADSize.BANNER
                , unionInfo.getAppId(), adId);
        //设置广告轮播时间
        bv.setRefresh(30);
        // Failure and success are only logged; this method gives the caller no result.
        bv.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                Logger.info(TAG, "Banner广告加载失败！[" + error.getErrorCode() + "]" + error.getErrorMsg());
            }

            @Override
            public void onADReceiv() {
                Logger.info(TAG, "Banner广告加载成功！");
            }
        });
        bv.loadAD();

        // Clearing first leaves the new banner as the only child of adRoot; the view is added
        // whether or not the load later succeeds.
        adRoot.removeAllViews();
        adRoot.addView(bv);
    }

    @Override
    public void loadNativeFeed(@NonNull Activity activity, @NonNull String adId, @NonNull final Consumer<List<NativeExpressADView>> callback) {
        final com.qq.e.ads.nativ.ADSize adSize = new com.qq.e.ads.nativ.ADSize(com.qq.e.ads.nativ.ADSize.FULL_WIDTH
                , com.qq.e.ads.nativ.ADSize.AUTO_HEIGHT); // 消息流中用AUTO_HEIGHT
        final NativeExpressAD ad = new NativeExpressAD(activity, adSize, unionInfo.getAppId(), adId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // Each per-ad callback reads the title from the view's bound data, for logging
                // only.
                Logger.info(TAG, "信息流广告[" + nativeExpressADView.getBoundData().getTitle() + "]被关闭！");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                Logger.info(TAG, "信息流广告[" + nativeExpressADView.getBoundData().getTitle() + "]被点击！");
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                Logger.info(TAG, "信息流广告[" + nativeExpressADView.getBoundData().getTitle() + "]开始曝光！");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onNoAD(AdError error) {
                Logger.info(TAG, "信息流广告加载失败！[" + error.getErrorCode() + "]" + error.getErrorMsg());
                // A failed load passes null, not an empty list, so the Consumer must test for
                // null.
                callback.accept(null);
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                Logger.info(TAG, "信息流广告加载成功！");
                // The SDK's list goes to the caller unchanged; these views are not added to any
                // ViewGroup here, so placing them is left to the Consumer.
                callback.accept(list);
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                Logger.info(TAG, "信息流广告[" + nativeExpressADView.getBoundData().getTitle() + "]渲染失败！");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                Logger.info(TAG, "信息流广告[" + nativeExpressADView.getBoundData().getTitle() + "]渲染成功！");
            }
        });
        //广告的播放的控制
        ad.setVideoOption(new VideoOption.Builder()
                //自动播放策略
                .setAutoPlayPolicy(0)
                //默认静音播放
                .setAutoPlayMuted(true)
                .build());
        ad.setBrowserType(BrowserType.Inner);

        //单次拉取广告数量
        ad.loadAD(9);
    }
}
