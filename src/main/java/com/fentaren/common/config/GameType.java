/*
 * String constants for the two game kinds, "digital" and "sports". @StringDef lets lint reject
 * other strings at annotated sites.
 */
package com.fentaren.common.config;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({GameType.TYPE_DIGITAL, GameType.TYPE_SPORTS})
@Retention(RetentionPolicy.SOURCE)
public @interface GameType {

    /** 数字型 */
    String TYPE_DIGITAL = "digital";

    /** 竞技型 */
    String TYPE_SPORTS = "sports";
}
