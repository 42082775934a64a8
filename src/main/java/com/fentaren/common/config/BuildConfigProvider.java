/*
 * Gives static access to build-time and third-party configuration by passing each getter on to a
 * BuildConfigService that ARouter looks up once, when the class is initialized. Every getter
 * checks the shared SERVICE field. When the lookup returned null, each getter returns a fixed
 * default instead: false for the two boolean flags, 1 and "1.0" for the version, "sports" for the
 * product type, UNKNOWN_VALUE for the identity fields, and an empty string for the SDK ids, keys
 * and secrets. Because the field is final, a null lookup is never retried, and every getter
 * returns its default for the life of the process.
 */
package com.fentaren.common.config;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.router.BuildConfigService;

/**
 * BuildConfig配置
 */
public class BuildConfigProvider {
    /**
     * Fallback for the build time, project name, application id, channel id, IMEI and OS version
     * getters. Later getters fall back to an empty string instead.
     */
    public static final String UNKNOWN_VALUE = "unknown";
    /**
     * Resolved during class initialization, which the first call to any static method here
     * triggers. Reading UNKNOWN_VALUE alone does not trigger it, because it is a compile-time
     * constant.
     */
    private static final BuildConfigService SERVICE = ARouter.getInstance().navigation(BuildConfigService.class);

    /**
     * 是否是Debug模式
     */
    public static boolean isDebug() {
        // Returns false when no service was found. UrlConfig picks its default server addresses
        // from this flag, so a missing service gives it the release addresses.
        if (SERVICE != null) {
            return SERVICE.isDebug();
        }
        return false;
    }

    /**
     * 构建时间
     */
    public static String getBuildTime() {
        if (SERVICE != null) {
            return SERVICE.getBuildTime();
        }
        return UNKNOWN_VALUE;
    }

    /**
     * 获取应用名称
     */
    public static String getProjectName() {
        if (SERVICE != null) {
            return SERVICE.getProjectName();
        }
        return UNKNOWN_VALUE;
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode() {
        if (SERVICE != null) {
            return SERVICE.getVersionCode();
        }
        // Defaults to version code 1, which matches the "1.0" that getVersionName returns in the
        // same case.
        return 1;
    }

    /**
     * 获取版本名称
     */
    public static String getVersionName() {
        if (SERVICE != null) {
            return SERVICE.getVersionName();
        }
        return "1.0";
    }

    /**
     * 获取ApplicationId
     */
    public static String getApplicationId() {
        if (SERVICE != null) {
            return SERVICE.getApplicationId();
        }
        return UNKNOWN_VALUE;
    }

    /**
     * 获取渠道
     */
    public static String getChannelId() {
        if (SERVICE != null) {
            return SERVICE.getChannelId();
        }
        return UNKNOWN_VALUE;
    }

    /**
     * 获取IMEI
     */
    public static String getImei() {
        if (SERVICE != null) {
            return SERVICE.getImei();
        }
        return UNKNOWN_VALUE;
    }

    /**
     * 获取平台版本
     */
    public static String getOsVersion() {
        if (SERVICE != null) {
            return SERVICE.getOsVersion();
        }
        return UNKNOWN_VALUE;
    }

    /**
     * 产品类型，默认sports
     */
    public static String getProductType() {
        if (SERVICE != null) {
            // The product type comes from the service's sport type. Without a service it is
            // "sports".
            return SERVICE.getSportType();
        }
        return "sports";
    }

    /**
     * This getter and the key, secret, id and redirect getters after it return an empty string,
     * not UNKNOWN_VALUE, when no service exists. An emptiness check therefore tells a missing
     * value apart from a configured one.
     */
    public static String getUmengAppKey() {
        if (SERVICE != null) {
            return SERVICE.getUmengAppKey();
        }
        return "";
    }

    /**
     * 推送Secret
     */
    public static String getPushSecret() {
        if (SERVICE != null) {
            return SERVICE.getPushSecret();
        }
        return "";
    }

    /**
     * QQ AppId
     */
    public static String getQqAppId() {
        if (SERVICE != null) {
            return SERVICE.getQqAppId();
        }
        return "";
    }

    /**
     * QQ AppKey
     */
    public static String getQqAppKey() {
        if (SERVICE != null) {
            return SERVICE.getQqAppKey();
        }
        return "";
    }

    public static String getWechatAppId() {
        if (SERVICE != null) {
            return SERVICE.getWechatAppId();
        }
        return "";
    }

    public static String getWechatAppSecret() {
        if (SERVICE != null) {
            return SERVICE.getWechatAppSecret();
        }
        return "";
    }


    /**
     * The push vendor ids and keys follow the same rule: the service value, or an empty string
     * without a service.
     */
    public static String getHuaweiAppId() {
        if (SERVICE != null) {
            return SERVICE.getHuaweiAppId();
        }
        return "";
    }

    public static String getHuaweiAppSecret() {
        if (SERVICE != null) {
            return SERVICE.getHuaweiAppSecret();
        }
        return "";
    }

    public static String getXiaomiAppId() {
        if (SERVICE != null) {
            return SERVICE.getXiaomiAppId();
        }
        return "";
    }

    public static String getXiaomiAppKey() {
        if (SERVICE != null) {
            return SERVICE.getXiaomiAppKey();
        }
        return "";
    }

    public static String getXiaomiSignKey() {
        if (SERVICE != null) {
            return SERVICE.getXiaomiSignKey();
        }
        return "";
    }

    public static String getMeizuAppId() {
        if (SERVICE != null) {
            return SERVICE.getMeizuAppId();
        }
        return "";
    }

    public static String getMeizuAppKey() {
        if (SERVICE != null) {
            return SERVICE.getMeizuAppKey();
        }
        return "";
    }

    public static String getMeizuAppSecret() {
        if (SERVICE != null) {
            return SERVICE.getMeizuAppSecret();
        }
        return "";
    }

    public static String getSinaAppId() {
        if (SERVICE != null) {
            return SERVICE.getSinaAppId();
        }
        return "";
    }

    public static String getSinaAppSecret() {
        if (SERVICE != null) {
            return SERVICE.getSinaAppSecret();
        }
        return "";
    }

    public static String getSinaRedirectUrl() {
        if (SERVICE != null) {
            return SERVICE.getSinaRedirectUrl();
        }
        return "";
    }

    /**
     * Separate from isDebug. Both return false without a service, so a missing service counts as
     * neither a debug build nor a release build.
     */
    public static boolean isReleaseBuild() {
        if (SERVICE != null) {
            return SERVICE.isReleaseBuild();
        }
        return false;
    }
}
