/*
 * Source-only int constants splitting award results into digit (0) and sport (1).
 */
package com.fentaren.tips.tools.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AwardResultType {

    int TYPE_DIGIT = 0;

    int TYPE_SPORT = 1;
}
