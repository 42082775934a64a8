/*
 * String constants for the six match detail tabs, whose values are the Chinese tab titles
 * themselves. @StringDef limits annotated parameters and fields to these six.
 */
package com.fentaren.common.config;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({MatchDetailTab.TAB_EQUATION, MatchDetailTab.TAB_INTELLIGENCE, MatchDetailTab.TAB_ANALYSE, MatchDetailTab.TAB_READ, MatchDetailTab.TAB_LIVE, MatchDetailTab.TAB_INDEX})
@Retention(RetentionPolicy.SOURCE)
public @interface MatchDetailTab {

    String TAB_EQUATION = "方程";
    String TAB_INTELLIGENCE = "情报";
    String TAB_ANALYSE = "分析";
    String TAB_READ = "解读";
    String TAB_LIVE = "实况";
    String TAB_INDEX = "指数";
}
