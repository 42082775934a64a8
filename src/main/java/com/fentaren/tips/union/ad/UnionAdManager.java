/*
 * Holds the ad configuration and routes splash, banner and feed requests to the ad provider it
 * names. setConfig indexes each UnionInfo by ID, hands IDs "1" and "2" to their providers and
 * caches the config as JSON. The private constructor reads that cache back, so the singleton
 * starts with the last saved config. The enabled checks and the show and load methods all read the
 * same config and ID map, turning a page or column ID into a union ID, an ad ID and a provider,
 * and they answer with an empty result whenever a step is missing.
 */
package com.fentaren.tips.union.ad;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Consumer;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.fentaren.common.BaseApplication;
import com.fentaren.common.entity.UnionConfig;
import com.fentaren.common.entity.UnionInfo;
import com.fentaren.common.listener.Callback;
import com.fentaren.common.log.Logger;
import com.fentaren.common.utils.CacheHelper;
import com.fentaren.common.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 封装广告联盟SDK的相关操作，以方便在客户端调用时进行条用
 */
public class UnionAdManager {
    private final static String TAG = "UnionHelper";
    //广告配置信息
    private UnionConfig config;
    /**
     * SDK支持的广告联盟，以ID为索引
     */
    private HashMap<String, UnionInfo> unionInfoById = new HashMap<>();

    private Context context = BaseApplication.getAppContext();

    /**
     * 腾讯广告联盟
     */
    private final TencentAdProvider tencentProvider = new TencentAdProvider();

    /**
     * 头条广告联盟
     */
    private final ToutiaoAdProvider toutiaoProvider = new ToutiaoAdProvider();

    private static class SingletonHolder {
        /**
         * The holder class is loaded on the first getInstance call, so the instance and its cache
         * read are created lazily and once; class initialization runs only once even with
         * concurrent callers.
         */
        private static final UnionAdManager INSTANCE = new UnionAdManager();
    }

    private UnionAdManager() {
        //初始化是从本地读取配置信息
        String json = CacheHelper.getInstance(context).getAsString("union_config");
        // An empty or absent cache gives a null config, which setConfig handles as a clear: it
        // empties the map and removes the cached entry.
        UnionConfig newConfig = TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, UnionConfig.class);
        setConfig(newConfig);
    }

    public static UnionAdManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public UnionConfig getConfig() {
        return config;
    }

    public void setConfig(UnionConfig config) {
        this.config = config;

        // The map is rebuilt from scratch on every call, so IDs missing from the new config stop
        // matching.
        unionInfoById.clear();

        if (config == null) {
            CacheHelper.getInstance(context).remove("union_config");
            return;
        }
        List<UnionInfo> unionInfos = config.getUnions();
        if (unionInfos != null && !unionInfos.isEmpty()) {
            for (UnionInfo unionInfo : unionInfos) {
                String id = unionInfo.getId();
                // Entries with an empty ID are skipped entirely; they are neither indexed nor
                // given to a provider.
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                // A duplicate ID replaces the earlier entry in the map, and its provider receives
                // both entries in turn, ending with the later one.
                unionInfoById.put(id, unionInfo);

                //不同类型的广告联盟做不同的初始化
                if (TextUtils.equals(id, "1")) {
                    // setUnionInfo runs before init because ToutiaoAdProvider.init returns early
                    // without an app ID. IDs other than "1" and "2" are indexed but get no
                    // provider.
                    tencentProvider.setUnionInfo(unionInfo);
                    tencentProvider.init(context);
                } else if (TextUtils.equals(id, "2")) {
                    toutiaoProvider.setUnionInfo(unionInfo);
                    toutiaoProvider.init(context);
                }
            }
        }

        //序列化配置信息到缓存，以便下次启动时读取
        CacheHelper.getInstance(context).put("union_config", JsonUtils.toJson(config));
        Logger.info(TAG, "保存广告配置信息：" + config.toString());
    }

    /**
     * 开屏广告是否开启，且有联盟提供的广告ID信息
     */
    public boolean isSplashEnabled() {
        if (config == null || unionInfoById.isEmpty()) {
            return false;
        }

        // HashMap.get accepts null, so a config with no splash union yields null here and the
        // method returns false. For example, splash "2" with a UnionInfo whose splash ID is
        // non-empty returns true; the other enabled checks follow the same pattern.
        UnionInfo unionInfo = unionInfoById.get(config.getSplash());
        return unionInfo != null && !TextUtils.isEmpty(unionInfo.getSplashId());
    }

    /**
     * 发现页广告是否开启，且有联盟提供的广告ID信息
     */
    public boolean isDiscoverEnabled() {
        if (config == null || unionInfoById.isEmpty()) {
            return false;
        }

        UnionInfo unionInfo = unionInfoById.get(config.getDiscover());
        return unionInfo != null && !TextUtils.isEmpty(unionInfo.getDiscoverId());
    }

    /**
     * 资讯页广告是否开启，且有联盟提供的广告ID信息
     */
    public boolean isNewsEnabled() {
        if (config == null || unionInfoById.isEmpty()) {
            return false;
        }

        UnionInfo unionInfo = unionInfoById.get(config.getNews());
        return unionInfo != null && !TextUtils.isEmpty(unionInfo.getNewsId());
    }

    /**
     * FreeRegion广告是否开启，且有联盟提供的广告ID信息
     */
    public boolean isFreeRegionEnabled() {
        if (config == null || unionInfoById.isEmpty()) {
            return false;
        }

        UnionInfo unionInfo = unionInfoById.get(config.getFreeRegion());
        return unionInfo != null && !TextUtils.isEmpty(unionInfo.getFreeRegionId());
    }

    /**
     * FreePlan广告是否开启，且有联盟提供的广告ID信息
     */
    public boolean isFreePlanEnabled() {
        if (config == null || unionInfoById.isEmpty()) {
            return false;
        }

        UnionInfo unionInfo = unionInfoById.get(config.getFreePlan());
        return unionInfo != null && !TextUtils.isEmpty(unionInfo.getFreePlanId());
    }

    /**
     * 显示开屏广告页，广告关闭后执行回调
     *
     * @param activity 显示广告的Activity
     * @param viewRoot 广告所在界面的根控件
     * @param callback 回调函数
     */
    public void showSplash(@NonNull Activity activity, @NonNull ViewGroup viewRoot, @NonNull Callback callback) {
        //是否开启了开屏广告
        if (!isSplashEnabled()) {
            callback.callback();
            return;
        }

        String unionId = config.getSplash();
        UnionInfo unionInfo = unionInfoById.get(unionId);
        if (unionId == null || unionInfo == null || TextUtils.isEmpty(unionInfo.getSplashId())) {
            callback.callback();
            return;
        }

        //根据广告联盟获取对应的广告行为类
        UnionAdProvider provider = getProvider(unionId);
        // An id with no provider shows no ad, and the splash goes on.
        if (provider == null) {
            callback.callback();
            return;
        }

        provider.loadSplash(activity, unionInfo.getSplashId(), viewRoot, callback);
    }

    /**
     * 显示Banner广告页
     *
     * @param activity 显示广告的Activity
     * @param fid      要显示的广告页ID
     * @param adRoot   广告所在界面的根控件
     */
    public void showBanner(@NonNull Activity activity, String fid, @NonNull ViewGroup adRoot) {
        // && binds tighter than ||, so this reads (fid "2" and discover off) or (fid "5" and free
        // plan off); either case clears the root.
        if (TextUtils.equals("2", fid) && !isDiscoverEnabled()
                || TextUtils.equals("5", fid) && !isFreePlanEnabled()) {
            adRoot.removeAllViews();
            return;
        }

        String unionId = null;
        String adId = null;
        UnionInfo unionInfo = null;
        if (TextUtils.equals("2", fid)) {
            unionId = config.getDiscover();
            unionInfo = unionInfoById.get(unionId);
            if (unionInfo != null) {
                adId = unionInfo.getDiscoverId();
            }
        } else if (TextUtils.equals("5", fid)) {
            unionId = config.getFreePlan();
            unionInfo = unionInfoById.get(unionId);
            if (unionInfo != null) {
                adId = unionInfo.getFreePlanId();
            }
        }

        //是否开启了Banner广告
        if (unionId == null || unionInfo == null || TextUtils.isEmpty(adId)) {
            // Any fid other than "2" or "5" leaves unionId null and also lands here; fid "3", for
            // example, shows no banner.
            adRoot.removeAllViews();
            return;
        }

        //根据广告联盟获取对应的广告行为类
        UnionAdProvider provider = getProvider(unionId);
        // An unknown union ID returns without clearing adRoot, so earlier content stays.
        if (provider == null) {
            return;
        }

        provider.loadBanner(activity, adId, adRoot);
    }

    /**
     * 加载广告信息流页，然后执行回调
     *
     * @param cid      目录ID
     * @param callback 回调函数
     */
    public void loadFeed(@NonNull Activity activity, String cid, @NonNull Consumer<List<Object>> callback) {
        //是否开启了信息流广告
        if (TextUtils.equals("3", cid) && !isNewsEnabled()
                || TextUtils.equals("4", cid) && !isFreeRegionEnabled()
                || TextUtils.equals("5", cid) && !isFreePlanEnabled()) {
            // Columns "3", "4" and "5" map to news, free-region and free-plan ads; a disabled one
            // answers null.
            callback.accept(null);
            return;
        }

        String unionId = null;
        String adId = null;
        UnionInfo unionInfo = null;
        if (TextUtils.equals("3", cid)) {
            unionId = config.getNews();
            unionInfo = unionInfoById.get(unionId);
            if (unionInfo != null) {
                adId = unionInfo.getNewsId();
            }
        } else if (TextUtils.equals("4", cid)) {
            unionId = config.getFreeRegion();
            unionInfo = unionInfoById.get(unionId);
            if (unionInfo != null) {
                adId = unionInfo.getFreeRegionId();
            }
        } else if (TextUtils.equals("5", cid)) {
            unionId = config.getFreePlan();
            unionInfo = unionInfoById.get(unionId);
            if (unionInfo != null) {
                adId = unionInfo.getFreePlanId();
            }
        }

        if (unionId == null || unionInfo == null || TextUtils.isEmpty(adId)) {
            // Any other cid leaves unionId null, so the Consumer gets null.
            callback.accept(null);
            return;
        }

        //根据广告联盟获取对应的广告行为类
        UnionAdProvider provider = getProvider(unionId);
        if (provider == null) {
            callback.accept(null);
            return;
        }

        // The raw provider type lets the List<Object> Consumer receive the provider's typed view
        // list, which may be null on failure.
        provider.loadNativeFeed(activity, adId, callback);
    }

    /**
     * 根据广告联盟获取对应的广告操作类
     *
     * @param unionId 广告联盟ID
     */
    private UnionAdProvider getProvider(@NonNull String unionId) {
        // Only "1" and "2" map to providers, matching the IDs that setConfig initializes.
        if (TextUtils.equals(unionId, "1")) {
            return tencentProvider;
        } else if (TextUtils.equals(unionId, "2")) {
            return toutiaoProvider;
        }

        return null;
    }
}
