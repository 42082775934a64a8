/*
 * Holds int view-type codes for award result list rows, from spacer through empty state; SOURCE
 * retention discards the annotation after compilation, but the constants stay usable.
 */
package com.fentaren.tips.tools.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AwardResultAdapterType {
    int TYPE_SPACE = 0x1001;

    int TYPE_HEADER = 0x1002;

    int TYPE_POOL = 0x1003;

    int TYPE_LEVEL_HEADER = 0x1004;

    int TYPE_LEVEL = 0x1005;

    int TYPE_AGAINST_HEADER = 0x1006;

    int TYPE_AGAINST = 0x1007;

    int TYPE_MATCH = 0x1008;

    int TYPE_AWARD = 0x1009;

    int TYPE_EMPTY=0x1010;
}
