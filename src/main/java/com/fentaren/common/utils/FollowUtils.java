/*
 * Sends follow and unfollow requests for users and for "digital" targets, plus a generic
 * item-action request, through a FollowApi obtained from HttpManager. Each request runs on the
 * RxJava io scheduler and delivers results on the Android main thread. Both follow paths follow
 * the same order: throttle by button id, redirect to the login route when logged out, then post
 * "userid" and "follow". On success they update the button, notify the callback and post an
 * EventBus event, and a user follow also shows a one-time tip dialog. A server-reported failure
 * shows a toast and calls onFailed.
 */
package com.fentaren.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fentaren.common.api.FollowApi;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.dialog.FirstFollowTipDialog;
import com.fentaren.common.event.EventBusHelper;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.widget.FollowButton;

import java.util.HashMap;
import java.util.Map;

/**
 * 关注和取消关注结果的工具类
 */
public class FollowUtils {

    /**
     * 关注结果的回调
     */
    public interface FollowCallback {

        /**
         * 关注状态变化
         *
         * @param isFollowed true代表被关注
         */
        void onFollowChanged(boolean isFollowed);

        /**
         * Called only when the server answers without success; transport errors reach the empty
         * onHttpError override instead, so this callback does not fire for them.
         */
        void onFailed();
    }

    /**
     * The caller's observer is subscribed directly, so it handles both results and errors; only
     * lid and ln are null-normalized, while itemId and gameId go into the map as given, and type 3
     * becomes "3".
     */
    public static void submitItemAction(final int type, final String itemId, final String gameId, String lid, String ln, HttpObserver httpObserver) {

        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("itemid", itemId);
        params.put("gameid", gameId);
        params.put("lid", StringUtils.nullToEmpty(lid));
        params.put("ln", StringUtils.nullToEmpty(ln));

        HttpManager.getInstance().createApi(FollowApi.class)
                .submitItem(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(httpObserver);
    }

    /**
     * 进行关注和取消关注的请求
     *
     * @param userId         被关注用户的id
     * @param follow         关注还是取消关注
     * @param context        上下文
     * @param followCallback 结果回调
     */
    public static void followUser(final String userId, final int follow, final Context context, final FollowButton btn,
                                  final FollowCallback followCallback) {
        // Same request without a loading indicator, since isShowLoading is passed as false.
        followUser(userId, follow, context, false, btn, followCallback);
    }

    public static void followUser(final String userId, final int follow, final Context context, boolean isShowLoading, final FollowButton btn,
                                  final FollowCallback followCallback) {
        // The throttle is keyed on the button's id, so btn must be non-null; a rapid repeat tap
        // returns here without a request, a callback or a toast.
        if (CallThrottle.isFastClick(btn.getId())) {
            return;
        }
        // When logged out, this opens the "/user/login" route and returns, so no callback fires
        // and the button keeps its state.
        if (!UrlConfig.getInstance().isLoggedIn()) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/login").navigation();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userid", StringUtils.nullToEmpty(userId));
        params.put("follow", String.valueOf(follow)); // 关注状态,1关注、0取消关注
        HttpManager.getInstance().createApi(FollowApi.class)
                .followUser(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver(context, isShowLoading) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseEntity) o);
                    }

                    // An empty override means network or HTTP failures leave the button unchanged
                    // and skip both callback methods.
                    @Override
                    public void onHttpError(HttpException e) {
                    }

                    public void handleResponse(BaseEntity<String> result) {
                        if (result.isSuccess()) {
                            // Any nonzero value counts as followed: 1 gives true, 0 gives false,
                            // and 2 would also give true.
                            boolean followed = follow != 0;
                            // The button is updated before the callback runs, so the callback
                            // observes the new state.
                            btn.setFollowState(followed);
                            if (followCallback != null) {
                                followCallback.onFollowChanged(followed);
                            }

                            // The first-follow tip appears only on a follow, never on an unfollow.
                            if (followed) {
                                showFirstFollowTip(context);
                            }

                            // Posted after every successful change in either direction, so
                            // listeners must re-read the state rather than assume a follow.
                            EventBusHelper.postEvent("com.tips.action.follow_change");
                        } else {
                            String errorMsg = result.getMessage();
                            if (TextUtils.isEmpty(errorMsg)) {
                                // The fallback is chosen by the requested action: follow 0 yields
                                // the unfollow-failed text, and any other value yields the
                                // follow-failed text.
                                errorMsg = (follow == 0) ? "取消关注失败，请重试" : "关注失败，请重试";
                            }
                            ToastUtils.show(errorMsg);
                            if (followCallback != null) {
                                followCallback.onFailed();
                            }
                        }
                    }
                });
    }

    /**
     * 若是首次的话，显示引导弹框
     */
    public static void showFirstFollowTip(Context context) {
        // The default of true makes a missing key count as the first follow.
        boolean isFirstFollow = PreferenceUtils.getInstance().getBoolean("FIRST_FOLLOW", true);
        if (isFirstFollow) {
            // The flag is cleared right after the dialog is shown, so it appears at most once
            // while the stored preference persists.
            FirstFollowTipDialog.newInstance().showDialog(context);
            //持久化首次关注的状态
            PreferenceUtils.getInstance().putBoolean("FIRST_FOLLOW", false);
        }
    }

    public static void followDigital(final String userId, final int follow, final Context context, final FollowButton btn,
                                     final FollowCallback followCallback) {
        // Same request without a loading indicator.
        followDigital(userId, follow, context, false, btn, followCallback);
    }

    public static void followDigital(final String userId, final int follow, final Context context, boolean isShowLoading, final FollowButton btn,
                                     final FollowCallback followCallback) {
        // Same throttle and login gate as followUser, applied before any request is built.
        if (CallThrottle.isFastClick(btn.getId())) {
            return;
        }
        if (!UrlConfig.getInstance().isLoggedIn()) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/login").navigation();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userid", StringUtils.nullToEmpty(userId));
        params.put("follow", String.valueOf(follow)); // 关注状态,1关注、0取消关注
        HttpManager.getInstance().createApi(FollowApi.class)
                .followDigital(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver(context, isShowLoading) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseEntity) o);
                    }

                    @Override
                    public void onHttpError(HttpException e) {
                    }

                    public void handleResponse(BaseEntity<String> result) {
                        // Unlike followUser, success here shows no first-follow tip and posts a
                        // separate digital follow-change event.
                        if (result.isSuccess()) {
                            boolean followed = follow != 0;
                            btn.setFollowState(followed);
                            if (followCallback != null) {
                                followCallback.onFollowChanged(followed);
                            }
                            EventBusHelper.postEvent("com.tips.action.follow_digital_change");
                        } else {
                            String errorMsg = result.getMessage();
                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = (follow == 0) ? "取消关注失败，请重试" : "关注失败，请重试";
                            }
                            ToastUtils.show(errorMsg);
                            if (followCallback != null) {
                                followCallback.onFailed();
                            }
                        }
                    }
                });
    }
}
