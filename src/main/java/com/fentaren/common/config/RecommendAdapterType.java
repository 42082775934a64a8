/*
 * Int constants 100 to 102 for the recommend adapter modes: common, match and detail. @IntDef
 * restricts annotated values to these three.
 */
package com.fentaren.common.config;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({RecommendAdapterType.TYPE_COMMON, RecommendAdapterType.TYPE_MATCH, RecommendAdapterType.TYPE_DETAIL})
@Retention(RetentionPolicy.SOURCE)
public @interface RecommendAdapterType {

    int TYPE_COMMON = 100;

    int TYPE_MATCH = 101;

    int TYPE_DETAIL = 102;
}
