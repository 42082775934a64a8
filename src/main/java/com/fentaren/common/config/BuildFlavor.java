package com.fentaren.common.config;

/**
 * Flavor checks compare the channel id exactly. With no config service the id is "unknown", and all
 * three checks return false.
 */
public class BuildFlavor {

    /**
     * 构建类型：官网包（1）
     */
    private static final String FLAVOR_ONE = "1";
    /**
     * 构建类型：1000
     */
    private static final String FLAVOR_TWO = "1000";
    /**
     * 构建类型：10000
     */
    private static final String FLAVOR_THREE = "10000";
    /**
     * 获取构建类型
     */
    public static String getBuildFlavor() {
        // The channel id (官网包 is channel 1), not a flavor name from the build system.
        return BuildConfigProvider.getChannelId();
    }
    /**
     * 是否：官网包
     */
    public static boolean isFlavorOne() {
        return FLAVOR_ONE.equals(getBuildFlavor());
    }
    /**
     * 是否：构建类型1000
     */
    public static boolean isFlavorTwo() {
        return FLAVOR_TWO.equals(getBuildFlavor());
    }
    /**
     * 是否：构建类型10000
     */
    public static boolean isFlavorThree() {
        return FLAVOR_THREE.equals(getBuildFlavor());
    }
}
