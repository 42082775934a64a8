/*
 * Classifies the build's channel id against fixed names and prefixes. The store names and the
 * main-site id "1" match ignoring case, and the digital and promotion checks lower-case the id
 * before testing how it starts.
 */
package com.fentaren.common.utils;

import com.fentaren.common.config.BuildConfigProvider;

/**
 * 渠道. 渠道号来自构建配置 (BuildConfigProvider.getChannelId): 应用商店渠道以商店名命名, 主站渠道为官网包 1,
 * 数字彩渠道以 digital 开头, 推广渠道以 promotion 开头
 */
public class ChannelHelper {

    private static final String MAIN_SITE = "1";
    private static final String[] VENDOR_STORES = {"huawei", "xiaomi", "oppo", "vivo", "meizu", "samsung", "tencent"};

    private ChannelHelper() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    public static String getChannelName() {
        return BuildConfigProvider.getChannelId();
    }

    /**
     * 请求头 source: 渠道名
     */
    public static String getSourceId() {
        return getChannelName();
    }

    public static boolean isVendorStoreChannel() {
        String channel = getChannelName();
        for (String store : VENDOR_STORES) {
            // Calling equalsIgnoreCase on the constant gives false for a null channel instead of
            // throwing.
            if (store.equalsIgnoreCase(channel)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMainSiteOrVendorChannel() {
        return MAIN_SITE.equalsIgnoreCase(getChannelName()) || isVendorStoreChannel();
    }

    public static boolean isDigitalChannel() {
        // This check and isPromotionVersion call methods on the id itself, so they need it
        // non-null; "Digital_01" counts as digital.
        return getChannelName().toLowerCase().startsWith("digital");
    }

    public static boolean isPromotionVersion() {
        return getChannelName().toLowerCase().startsWith("promotion");
    }
}
