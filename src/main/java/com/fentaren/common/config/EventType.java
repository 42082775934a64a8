/*
 * Int constants 0 to 4 for event list categories: ongoing, finished, scheduled, followed teams and
 * win/loss. @IntDef lets lint flag other ints where the annotation is used.
 */
package com.fentaren.common.config;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({EventType.TYPE_ONGOING, EventType.TYPE_FINISH, EventType.TYPE_SCHEDULE, EventType.TYPE_FOLLOW, EventType.TYPE_WIM_LOS})
@Retention(RetentionPolicy.SOURCE)
public @interface EventType {

    /** 正在进行 */
    int TYPE_ONGOING = 0;

    /** 已经结束 */
    int TYPE_FINISH = 1;

    /** 还未开始 */
    int TYPE_SCHEDULE = 2;

    /** 球队关注 */
    int TYPE_FOLLOW = 3;

    /** 比赛赢输 */
    int TYPE_WIM_LOS = 4;
}
