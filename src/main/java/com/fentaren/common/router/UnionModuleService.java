/*
 * ARouter provider for the union module, looked up by other modules. One group of members reports
 * whether individual screens or features are switched on. A stored UnionConfig can be read and
 * replaced. The display calls take a caller-owned Activity and either fill a ViewGroup or hand
 * results back: the splash reports through a Callback, and the feed delivers an untyped List to a
 * Consumer.
 */
package com.fentaren.common.router;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.util.Consumer;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.fentaren.common.entity.UnionConfig;
import com.fentaren.common.listener.Callback;

import java.util.List;

public interface UnionModuleService extends IProvider {

    boolean isNewsEnabled();

    boolean isFreeRegionEnabled();

    boolean isSplashEnabled();

    boolean isFreePlanEnabled();

    boolean isDiscoverEnabled();

    void setUnionConfig(UnionConfig config);

    UnionConfig getUnionConfig();

    void showSplash(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull Callback callable);

    void loadFeed(@NonNull Activity activity, String placementId, @NonNull Consumer<List<Object>> consumer);

    void showBanner(@NonNull Activity activity, String placementId, @NonNull ViewGroup containerView);
}
