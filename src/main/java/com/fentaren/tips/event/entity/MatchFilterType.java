/*
 * Groups three int filter codes; SOURCE retention means the compiler drops the annotation and only
 * the constants remain.
 */
package com.fentaren.tips.event.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MatchFilterType {
    /**
     * 类型全部
     */
    int TYPE_ALL = 1;

    /**
     * 类型反选
     */
    int TYPE_REVERSE = 2;

    /**
     * 类型五大联赛
     */
    int TYPE_FIVE_LEAGUES = 3;
}
