package com.fentaren.common.config;

/**
 * 不同包名的配置信息
 */
public class PackageConfig {

    /**
     * 包名一
     */
    private static final String PACKAGE_ONE = "com.example.alpha.tips";
    /**
     * 包名二
     */
    private static final String PACKAGE_TWO = "com.example.beta.tips";
    /**
     * 包名三
     */
    private static final String PACKAGE_THREE = "com.example.gamma.sports";
    /**
     * 包名四
     */
    private static final String PACKAGE_FOUR = "com.example.delta.tips";

    /**
     * 获取包名
     */
    public static String getPackageName() {
        // The application id from BuildConfigProvider, which the checks below compare against the
        // package strings. The "unknown" fallback matches none of them, so every check is then false.
        return BuildConfigProvider.getApplicationId();
    }

    /**
     * 是否是竞彩类App
     * （包名一、包名二）
     */
    public static boolean isTipsApp() {
        // Only packages one and two count as tips apps. Three and four are excluded even where
        // their strings look alike.
        return PACKAGE_ONE.equals(getPackageName())
                || PACKAGE_TWO.equals(getPackageName());
    }

    /**
     * 是否是包名一
     */
    public static boolean isPackageOne() {
        return PACKAGE_ONE.equals(getPackageName());
    }

    /**
     * 是否是包名二
     */
    public static boolean isPackageTwo() {
        return PACKAGE_TWO.equals(getPackageName());
    }

    /**
     * 是否是包名三
     */
    public static boolean isPackageThree() {
        return PACKAGE_THREE.equals(getPackageName());
    }

    /**
     * 是否是包名四
     */
    public static boolean isPackageFour() {
        return PACKAGE_FOUR.equals(getPackageName());
    }
}
