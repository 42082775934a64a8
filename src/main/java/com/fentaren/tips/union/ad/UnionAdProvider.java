package com.fentaren.tips.union.ad;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Consumer;
import android.view.ViewGroup;

import com.fentaren.common.entity.UnionInfo;
import com.fentaren.common.listener.Callback;

import java.util.List;

/**
 * Common contract for one ad union's SDK. T is the element type handed to loadNativeFeed's
 * callback. Callers must pass the union info through setUnionInfo before any load call, because
 * the implementations read its app id.
 */
interface UnionAdProvider<T> {
    /**
     * Same log tag as UnionAdManager, so output from the manager and the providers can be filtered
     * together.
     */
    String TAG = "UnionHelper";

    /**
     * 初始化
     *
     * @param context 应用上下文
     */
    void init(@NonNull Context context);

    /**
     * 设置广告联盟信息
     *
     * @param unionInfo 广告联盟信息
     */
    void setUnionInfo(UnionInfo unionInfo);

    /**
     * 显示开屏广告
     *
     * @param activity 显示广告的Activity
     * @param adId     开屏广告ID
     * @param viewRoot 广告所在界面的根控件
     * @param callback 回调函数
     */
    void loadSplash(@NonNull Activity activity, @NonNull String adId, @NonNull ViewGroup viewRoot, @NonNull Callback callback);

    /**
     * 显示Banner广告
     *
     * @param activity 显示广告的Activity
     * @param adId     Banner广告ID
     * @param adRoot   广告所在界面的根控件
     */
    void loadBanner(@NonNull Activity activity, @NonNull String adId, @NonNull ViewGroup adRoot);

    /**
     * 返回广告信息流
     *
     * @param adId     广告ID
     * @param callback 回调函数
     */
    void loadNativeFeed(@NonNull Activity activity, @NonNull String adId, @NonNull Consumer<List<T>> callback);
}
