/*
 * Fixed ad-skip settings: a limit, a millisecond duration, and a label that takes one integer.
 */
package com.fentaren.tips.union.config;

/**
 * @desc 跳过广告的有关配置
 */
public class SkipConfig {
    public static final int LIMIT = 30;
    public static final int DURATION_MS = 3000;
    public static final String SKIP_LABEL = "点击跳过 %d";
}
