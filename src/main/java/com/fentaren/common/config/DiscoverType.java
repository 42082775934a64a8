/*
 * String constants for discover item types: "1" for lottery results and "5" for opening a browser.
 * @StringDef limits annotated values to these two.
 */
package com.fentaren.common.config;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({DiscoverType.TYPE_LOTTERY_RESULT, DiscoverType.TYPE_OPEN_BROWSER})
@Retention(RetentionPolicy.SOURCE)
public @interface DiscoverType {

    String TYPE_LOTTERY_RESULT = "1";

    String TYPE_OPEN_BROWSER = "5";
}
