/*
 * Exposes fixed build details and external service identifiers as an ARouter service, so other
 * modules can read them through the BuildConfigService interface without depending on this app
 * module. Each getter returns a compile-time literal; nothing is read from the Context or from
 * generated build configuration at runtime, so changing a value means editing this class.
 */
package com.fentaren.tips.android.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fentaren.common.router.BuildConfigService;

/**
 * Callers look this service up by this exact path string, so renaming it breaks any lookup that
 * still uses the old path.
 */
@Route(path = "/app/service/buildconfig")
public class BuildConfigServiceImpl implements BuildConfigService {
    /**
     * Required by the interface; no setup is needed because every value below is a literal.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isDebug() {
        // Reports a non-debug build, matching isReleaseBuild returning true; the two should stay
        // consistent when the build type changes.
        return false;
    }

    @Override
    public boolean isReleaseBuild() {
        return true;
    }

    @Override
    public String getBuildTime() {
        return "2019-05-24 14:44:43";
    }

    @Override
    public String getFlavor() {
        // The flavor and getSportType both return the same "sports" value.
        return "sports";
    }

    @Override
    public int getVersionCode() {
        // The version code 176 pairs with the version name 1.7.6, so both need updating together.
        return 176;
    }

    @Override
    public String getVersionName() {
        return "1.7.6";
    }

    @Override
    public String getApplicationId() {
        return "com.fentaren.tips";
    }

    @Override
    public String getChannelId() {
        return "1";
    }

    @Override
    public String getProjectName() {
        return "tips";
    }

    @Override
    public String getApiVersion() {
        return "V2";
    }

    @Override
    public String getSportType() {
        return "sports";
    }

    @Override
    public String getUmengAppKey() {
        // From here on, each getter returns a fixed key or identifier string for an external SDK,
        // and none of them is checked here.
        return "YOUR_UMENG_APP_KEY";
    }

    @Override
    public String getAppSecret() {
        return "YOUR_APP_SECRET";
    }

    @Override
    public String getQqAppId() {
        return "YOUR_QQ_APP_ID";
    }

    @Override
    public String getQqAppKey() {
        return "YOUR_QQ_APP_KEY";
    }

    @Override
    public String getWechatAppId() {
        return "YOUR_WECHAT_APP_ID";
    }

    @Override
    public String getWechatAppSecret() {
        return "YOUR_WECHAT_APP_SECRET";
    }

    @Override
    public String getTencentAppId() {
        return "YOUR_TENCENT_APP_ID";
    }

    @Override
    public String getTencentAppKey() {
        return "YOUR_TENCENT_APP_KEY";
    }

    @Override
    public String getXiaomiAppId() {
        return "YOUR_XIAOMI_APP_ID";
    }

    @Override
    public String getXiaomiAppKey() {
        return "YOUR_XIAOMI_APP_KEY";
    }

    @Override
    public String getXiaomiSignKey() {
        return "YOUR_XIAOMI_SIGN_KEY";
    }

    @Override
    public String getPushAppId() {
        return "YOUR_PUSH_APP_ID";
    }

    @Override
    public String getPushAppKey() {
        return "YOUR_PUSH_APP_KEY";
    }

    @Override
    public String getPushSecret() {
        return "YOUR_PUSH_SECRET";
    }

    @Override
    public String getSinaAppId() {
        return "YOUR_SINA_APP_ID";
    }

    @Override
    public String getSinaAppSecret() {
        return "YOUR_SINA_APP_SECRET";
    }

    @Override
    public String getSinaRedirectUrl() {
        // Unlike the other identifier getters, this one returns a full URL rather than a key.
        return "http://sns.whalecloud.com/sina2/callback";
    }
}
