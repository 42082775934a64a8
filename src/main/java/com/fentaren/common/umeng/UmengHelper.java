/*
 * Wraps the Umeng analytics and social-share SDKs in static calls. initialize sets up the common
 * SDK with the channel name and push secret, switches page tracking to manual mode, turns on crash
 * capture and encryption, then applies the share settings and the QQ, WeChat and Weibo credentials
 * from the build config. The other methods forward activity lifecycle, page start and end, and
 * custom events to MobclickAgent. The value-event variants drop non-positive durations.
 */
package com.fentaren.common.umeng;

import android.app.Application;
import android.content.Context;

import com.fentaren.common.BaseApplication;
import com.fentaren.common.config.BuildConfigProvider;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.utils.ChannelHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import java.util.HashMap;
import java.util.Map;

public class UmengHelper {

    public static void initialize(Context context, String umengKey, String pushSecret) {
        // Switches to the application context so the SDK never holds on to a short-lived activity.
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }
        // SDK logging follows the build's debug flag.
        UMConfigure.setLogEnabled(BuildConfigProvider.isDebug());
        UMConfigure.init(context, umengKey, ChannelHelper.getChannelName(), UMConfigure.DEVICE_TYPE_PHONE, pushSecret);


        // Page views are then counted only through startPage and endPage, not collected per
        // activity.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);


        MobclickAgent.setCatchUncaughtExceptions(true);

        UMConfigure.setEncryptEnabled(true);
        configureScenario(context);

        configureShare();
        configurePlatforms();

    }

    public static void configureShare() {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        // Uses the global application instance rather than a passed context, so BaseApplication
        // must already exist when this runs.
        UMShareAPI.get(BaseApplication.getInstance()).setShareConfig(config);
    }


    private static void configurePlatforms() {


        PlatformConfig.setQQZone(BuildConfigProvider.getQqAppId(),BuildConfigProvider.getQqAppKey());
        PlatformConfig.setWeixin(BuildConfigProvider.getWechatAppId(),BuildConfigProvider.getWechatAppSecret());
        PlatformConfig.setSinaWeibo(BuildConfigProvider.getSinaAppId(), BuildConfigProvider.getSinaAppSecret(), BuildConfigProvider.getSinaRedirectUrl());
    }

    public static void configureScenario(Context context) {
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Deprecated
    public static void setDebugMode(boolean mode) {
        MobclickAgent.setDebugMode(mode);
    }

    public static void setSessionContinueMillis(long intervalInMillis) {
        MobclickAgent.setSessionContinueMillis(intervalInMillis);
    }


    /**
     * Pair with onPause in the same activity so the SDK can measure sessions.
     */
    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * Each startPage should be matched by an endPage with the same name.
     */
    public static void startPage(String name) {
        MobclickAgent.onPageStart(name);
    }

    public static void endPage(String name) {
        MobclickAgent.onPageEnd(name);
    }


    public static void recordEvent(Context c, String eventId) {
        LogUtils.debug("onEvent","onEvent: "+eventId);
        MobclickAgent.onEvent(c, eventId);
    }

    public static void recordEventWithMap(Context c, String eventId, Map<String, String> params) {
        MobclickAgent.onEvent(c, eventId, params);
    }

    /**
     * Wraps the single key and label in a new map; a zero or negative duration sends nothing.
     */
    public static void recordEventValue(Context context, String eventId, String key, String label, int duration) {
        if (duration > 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put(key, label);
            MobclickAgent.onEventValue(context, eventId, map, duration);
        }
    }

    public static void recordEventValueWithMap(Context context, String eventId, Map<String, String> map, int duration) {
        if (duration > 0) {
            MobclickAgent.onEventValue(context, eventId, map, duration);
        }
    }

    public static void recordEventDuration(Context context, String id, int duration) {
        LogUtils.debug("onEventValue","onEventValue: eventId "+id+"  duration "+duration);
        if (duration > 0) {
            // A null attribute map sends only the event id and duration.
            MobclickAgent.onEventValue(context, id, null, duration);
        }
    }


    /**
     * Call before the app ends its own process.
     */
    public static void killProcess(Context context) {
        MobclickAgent.onKillProcess(context);
    }
}
