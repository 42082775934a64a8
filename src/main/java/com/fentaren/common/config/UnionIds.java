/*
 * String ids "1" and "2" for the GDT and TT union constants, limited by @StringDef.
 */
package com.fentaren.common.config;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({UnionIds.GDT, UnionIds.TT})
@Retention(RetentionPolicy.SOURCE)
public @interface UnionIds {

    String GDT = "1";//广点通

    String TT = "2";//头条
}
