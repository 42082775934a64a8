/*
 * Wraps the Umeng PushAgent. init installs a click handler and registers the device. The alias
 * methods bind or unbind a user id under the customid type, and enable and disable turn delivery
 * on or off. Every callback result is only logged. A custom-action click relaunches the app's
 * launch activity with the message extras copied into a Bundle under key_push_custom_data, marked
 * with key_push_flag, so the launch activity can tell a push open from a normal start.
 */
package com.fentaren.tips.push.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fentaren.common.log.LogUtils;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * 友盟推送：注册、别名（用户ID）、开关。点击推送时带着自定义参数打开应用，
 * 由首页交给 PushLinkRouter 打开对应页面
 */
public class PushHelper {

    private static final String TAG = "PushHelper";
    /**
     * 别名类型：用户ID
     */
    public static final String ALIAS_TYPE = "customid";

    public static void init(Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        // Only the custom-action click is overridden; other click types keep the handler's
        // inherited behaviour.
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                openApp(context, msg.extra);
            }
        });
        // The outcome is only logged; the device token is not stored anywhere here.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtils.log(TAG, "推送注册成功：" + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.log(TAG, "推送注册失败：" + s + " " + s1);
            }
        });
    }

    /**
     * 添加别名（登录后）
     */
    public static void addAlias(Context context, String uid) {
        // The user id is the alias value and customid the alias type; the same pair must be passed
        // to removeAlias to undo it.
        PushAgent.getInstance(context).addAlias(uid, ALIAS_TYPE, new AliasCallback("添加别名 " + uid));
    }

    /**
     * 移除别名（退出登录后）
     */
    public static void removeAlias(Context context, String uid) {
        PushAgent.getInstance(context).deleteAlias(uid, ALIAS_TYPE, new AliasCallback("移除别名 " + uid));
    }

    public static void enablePush(Context context, String uid) {
        // Acts on the device's push state as a whole, and the outcome is only logged.
        PushAgent.getInstance(context).enable(new SwitchCallback("开启推送"));
    }

    public static void disablePush(Context context, String uid) {
        PushAgent.getInstance(context).disable(new SwitchCallback("关闭推送"));
    }

    /**
     * 统计应用启动
     */
    public static void notifyAppStart(Context context) {
        // Called per app start; the result is not checked here.
        PushAgent.getInstance(context).onAppStart();
    }

    /**
     * 打开应用（启动页），启动页再把推送参数交给首页
     */
    private static void openApp(Context context, Map<String, String> extra) {
        // Uses the package's launch intent, so a click always opens the launcher activity and
        // never a deeper page directly.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            // An app with no launcher activity silently ignores the click.
            return;
        }
        Bundle customData = new Bundle();
        // Missing extras still produce an empty Bundle, so the receiver always finds the
        // key_push_custom_data extra.
        if (extra != null) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                // Each extra is copied as a string under its own key, for example the link and
                // title values the link handler reads.
                customData.putString(entry.getKey(), entry.getValue());
            }
        }
        intent.putExtra("key_push_flag", true);
        intent.putExtra("key_push_custom_data", customData);
        // The context may not be an Activity, and starting an activity from outside one needs a
        // new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Logs the success or failure of one alias change, using a label that already includes the
     * user id.
     */
    private static class AliasCallback implements UTrack.ICallBack {
        private final String action;

        AliasCallback(String action) {
            this.action = action;
        }

        @Override
        public void onMessage(boolean isSuccess, String message) {
            LogUtils.log(TAG, action + (isSuccess ? " 成功" : " 失败：" + message));
        }
    }

    /**
     * Logs the outcome of enabling or disabling pushes, with the error strings on failure.
     */
    private static class SwitchCallback implements IUmengCallback {
        private final String action;

        SwitchCallback(String action) {
            this.action = action;
        }

        @Override
        public void onSuccess() {
            LogUtils.log(TAG, action + " 成功");
        }

        @Override
        public void onFailure(String s, String s1) {
            LogUtils.log(TAG, action + " 失败：" + s + " " + s1);
        }
    }
}
