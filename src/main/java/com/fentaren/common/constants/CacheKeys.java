/*
 * Holds the string keys under which home info, configuration and league data are cached and later
 * read back.
 */
package com.fentaren.common.constants;

public class CacheKeys {
    public static final String HOME_INFO = "home_info";
    public static final String UNION_CONFIG = "union_config";

    public static final String UMENG_CONFIG = "umeng_config";//友盟

    public static final String LEAGUE_LIST = "league_list";
    public static final String LEAGUE_REGION = "league_region";
}
