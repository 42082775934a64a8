/*
 * Int constants for the ball group a play targets: 0 for the red or front group, 1 for the blue or
 * back group.
 */
package com.fentaren.common.config;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 球类型, 如双色球的 红球/蓝球, 大乐透的 前区/后区
 */
@IntDef({BallType.TYPE_RED, BallType.TYPE_BLUE})
@Retention(RetentionPolicy.SOURCE)
public @interface BallType {

    int TYPE_RED = 0;

    int TYPE_BLUE = 1;
}
