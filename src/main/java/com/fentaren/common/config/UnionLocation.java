/*
 * String codes "1" to "5" for placement locations: splash, discover, news, free region and free
 * plan. @StringDef limits annotated values to these five.
 */
package com.fentaren.common.config;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({UnionLocation.SPLASH, UnionLocation.DISCOVER, UnionLocation.NEWS, UnionLocation.FREEREGION, UnionLocation.FREEPLAN})
@Retention(RetentionPolicy.SOURCE)
public @interface UnionLocation {
    String SPLASH = "1";//闪屏

    String DISCOVER = "2";//发现

    String NEWS = "3";//资讯

    String FREEREGION = "4";//免料专区

    String FREEPLAN = "5";//免料方案
}
