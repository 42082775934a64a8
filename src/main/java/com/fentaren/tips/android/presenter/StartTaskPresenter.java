/*
 * Runs the startup background tasks. Each task fetches one config from the model, and a successful
 * reply with non-null data is applied to a global holder: review state, startup config, ad config
 * or push config. Only the audit check is throttled, and it saves its timestamp after applying a
 * state. The push task differs from the rest because it initializes push services on every
 * outcome. For that it falls back from the server config to the cached JSON and then to the
 * build-time keys.
 */
package com.fentaren.tips.android.presenter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fentaren.common.BaseApplication;
import com.fentaren.common.config.BuildConfigProvider;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.entity.UnionConfig;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.CacheHelper;
import com.fentaren.common.utils.JsonUtils;
import com.fentaren.tips.android.bootstrap.StartupConfigSaver;
import com.fentaren.tips.android.contract.StartTaskContract;
import com.fentaren.tips.android.entity.AuditState;
import com.fentaren.tips.android.entity.StartupConfig;
import com.fentaren.tips.android.model.StartTaskModel;
import com.fentaren.tips.push.entity.UMengPushConfig;
import com.fentaren.tips.push.helper.PushHelper;
import com.fentaren.tips.union.ad.UnionAdManager;

public class StartTaskPresenter extends StartTaskContract.Presenter<StartTaskModel> {

    private static final String TAG = "StartTask";
    /**
     * Holds the application context taken at construction, so the observers and the cache never
     * hold an Activity.
     */
    private Context context;

    public StartTaskPresenter() {
        this.context = BaseApplication.getAppContext();
    }


    @Override
    public void checkAuditState() {
        // The interval is 300000 ms, which is five minutes. Without a network the check is also
        // skipped, through the model.
        if (!shouldRun("key_time_audit_state", 300000L)) {
            LogUtils.error(TAG, "间隔时间小于5分钟，不检查APP审核状态！");
            return;
        }
        subscribe(getModel().fetchAuditState(), new HttpObserver<BaseEntity<AuditState>>(context, false) {
            @Override
            public void onNext(BaseEntity<AuditState> o) {
                onAuditStateResult(o);
            }

            @Override
            public void onHttpError(HttpException e) {
                LogUtils.error(TAG, e);
            }

            public void onAuditStateResult(BaseEntity<AuditState> result) {
                if (result == null || !result.isSuccess()) return;
                AuditState auditState = result.getData();
                if (auditState != null) {
                    // The timestamp is saved only after a state is applied, so failed or empty
                    // replies are retried on the next check.
                    UrlConfig.getInstance().setReviewState(auditState.isReviewPassed());
                    // 记录保存时间
                    getModel().saveRecord("key_time_audit_state");
                    LogUtils.info(TAG, "APP审核状态保存成功！审核状态：" + (auditState.isReviewPassed() ? "审核通过" : "正在审核中..."));
                } else {
                    LogUtils.error(TAG, "APP审核状态保存失败！");
                }
            }
        });
    }

    @Override
    public void loadStartupConfig() {
        subscribe(getModel().fetchStartupConfig(), new HttpObserver<BaseEntity<StartupConfig>>(context, false) {
            @Override
            public void onNext(BaseEntity<StartupConfig> o) {
                onStartupConfigResult(o);
            }

            @Override
            public void onHttpError(HttpException e) {
                LogUtils.error(TAG, e);
            }

            public void onStartupConfigResult(BaseEntity<StartupConfig> result) {
                if (result == null || !result.isSuccess()) return;
                StartupConfig responseModel = result.getData();
                if (responseModel != null) {
                    // The saver applies the whole config, and a null config is only logged, so
                    // earlier settings stay in place.
                    StartupConfigSaver.applyStartupConfig(responseModel);
                    LogUtils.info(TAG, "启动配置信息保存成功！");
                } else {
                    LogUtils.error(TAG, "启动配置信息保存失败！");
                }
            }
        });
    }

    @Override
    public void loadUnionConfig() {
        subscribe(getModel().fetchUnionConfig(), new HttpObserver<BaseEntity<UnionConfig>>(context, false) {
            @Override
            public void onNext(BaseEntity<UnionConfig> o) {
                onUnionConfigResult(o);
            }

            @Override
            public void onHttpError(HttpException e) {
                LogUtils.error(TAG, e);
            }

            public void onUnionConfigResult(BaseEntity<UnionConfig> result) {
                if (result == null || !result.isSuccess()) return;
                UnionConfig unionConfig = result.getData();
                if (unionConfig != null) {
                    // A successful reply replaces the ad manager's config, and a failed one keeps
                    // whatever it had before.
                    UnionAdManager.getInstance().setConfig(result.getData());
                    LogUtils.info(TAG, "广告配置信息保存成功！");
                } else {
                    LogUtils.error(TAG, "广告配置信息保存失败！");
                }
            }
        });
    }

    @Override
    public void loadPushConfig() {
        subscribe(getModel().fetchPushConfig(), new HttpObserver<BaseEntity<UMengPushConfig>>(context, false) {
            @Override
            public void onNext(BaseEntity<UMengPushConfig> o) {
                onPushConfigResult(o);
            }

            @Override
            public void onHttpError(HttpException e) {
                LogUtils.error(TAG, e);
                // A network failure still initializes push services, with the cached or build-time
                // keys.
                applyUMengConfig(null);
            }

            public void onPushConfigResult(BaseEntity<UMengPushConfig> result) {
                // An unsuccessful result applies the cached or default config. In that case the
                // cache is left as it was.
                if (result == null || !result.isSuccess()) {
                    applyUMengConfig(null);
                    return;
                }
                UMengPushConfig responseModel = result.getData();
                // The config is applied before the cache changes. With success and null data, the
                // old cached config is used once and then removed below, so the next null falls
                // back to the build-time keys.
                applyUMengConfig(responseModel);
                if (responseModel != null) {
                    // The cache stores the config as JSON so applyUMengConfig can restore it with
                    // JsonUtils on a later failure.
                    CacheHelper.getInstance(context).put("umeng_config", JsonUtils.toJson(responseModel));
                    LogUtils.info(TAG, "友盟推送配置信息保存成功！");
                } else {
                    CacheHelper.getInstance(context).remove("umeng_config");
                    LogUtils.error(TAG, "友盟推送配置信息保存失败！");
                }
            }

            @Nullable
            private void applyUMengConfig(UMengPushConfig pushConfig) {
                if (pushConfig == null) {
                    // The fallback order is the argument, then the cached JSON, then the
                    // BuildConfigProvider values. An empty or missing cache entry leaves
                    // pushConfig null.
                    String cachePushConfigInfo = CacheHelper.getInstance(context).getAsString("umeng_config");
                    if (!TextUtils.isEmpty(cachePushConfigInfo)) {
                        pushConfig = JsonUtils.fromJson(cachePushConfigInfo, UMengPushConfig.class);
                    }
                }
                String appKey = BuildConfigProvider.getUmengAppKey();
                String pushSecret = BuildConfigProvider.getPushSecret();
                // A non-null config replaces both build-time values together, so the key and the
                // secret always come from the same source.
                if (pushConfig != null) {
                    appKey = pushConfig.getUmengAppKey();
                    pushSecret = pushConfig.getUmengPushSecret();
                }
                // 初始化友盟
                UmengHelper.initialize(context, appKey, pushSecret);
                // 初始化推送服务
                PushHelper.init(context);
            }
        });
    }

    @Override
    public boolean shouldRun(String key, long intervalTime) {
        return getModel().shouldRun(key, intervalTime);
    }
}
