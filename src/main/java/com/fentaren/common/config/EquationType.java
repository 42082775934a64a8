/*
 * String constants for equation type, "0" for tool and "1" for model, checked by lint through
 * @StringDef.
 */
package com.fentaren.common.config;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({EquationType.TYPE_TOOL, EquationType.TYPE_MODEL})
@Retention(RetentionPolicy.SOURCE)
public @interface EquationType {
    String TYPE_TOOL = "0";

    String TYPE_MODEL = "1";
}
