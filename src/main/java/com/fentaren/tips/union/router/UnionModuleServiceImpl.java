/*
 * Routable implementation of the union ad module service, registered under the
 * /union/service/module ARouter path. Every method except init forwards to the UnionAdManager
 * singleton. The config set here is therefore the same state that the enabled checks and the
 * splash, banner and feed calls read. init does nothing, so this class itself needs no setup call
 * before use.
 */
package com.fentaren.tips.union.router;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Consumer;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fentaren.common.entity.UnionConfig;
import com.fentaren.common.listener.Callback;
import com.fentaren.common.router.UnionModuleService;
import com.fentaren.tips.union.ad.UnionAdManager;

import java.util.List;

/**
 * @desc 联盟广告模块对外提供接口的实现类
 */
@Route(path = "/union/service/module")
public class UnionModuleServiceImpl implements UnionModuleService {

    /**
     * Does nothing; every other method reaches UnionAdManager through getInstance() at call time.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public UnionConfig getUnionConfig() {
        return UnionAdManager.getInstance().getConfig();
    }

    @Override
    public void setUnionConfig(UnionConfig unionConfig) {
        // Writes to the same manager that getUnionConfig and the is*Enabled checks query.
        UnionAdManager.getInstance().setConfig(unionConfig);
    }

    @Override
    public boolean isSplashEnabled() {
        return UnionAdManager.getInstance().isSplashEnabled();
    }

    @Override
    public boolean isDiscoverEnabled() {
        return UnionAdManager.getInstance().isDiscoverEnabled();
    }

    @Override
    public boolean isFreePlanEnabled() {
        return UnionAdManager.getInstance().isFreePlanEnabled();
    }

    @Override
    public boolean isNewsEnabled() {
        return UnionAdManager.getInstance().isNewsEnabled();
    }

    @Override
    public boolean isFreeRegionEnabled() {
        return UnionAdManager.getInstance().isFreeRegionEnabled();
    }

    @Override
    public void showSplash(@NonNull Activity activity, @NonNull ViewGroup viewGroup, @NonNull Callback callback) {
        //展示开屏广告
        UnionAdManager.getInstance().showSplash(activity, viewGroup, callback);

    }

    @Override
    public void showBanner(@NonNull Activity activity, String blockId, @NonNull ViewGroup group) {
        //展示bannner广告
        UnionAdManager.getInstance().showBanner(activity, blockId, group);

    }

    /**
     * Nothing is returned here; feed results reach the caller only through the consumer, as a
     * List<Object>.
     */
    @Override
    public void loadFeed(@NonNull Activity activity, String blockId, @NonNull Consumer<List<Object>> consumer) {
        //获取信息流广告
        UnionAdManager.getInstance().loadFeed(activity, blockId, consumer);

    }

}
