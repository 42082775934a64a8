/*
 * Int codes for match events, kept only in source; getMatchIcon maps codes 0 to 5 to icons, and
 * HUANREN and DQSS get none.
 */
package com.fentaren.tips.event.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EventActionType {
    int JINQIU = 0;
    int DIANQIU = 1;
    int WULONG = 2;
    int HUANGPAI = 3;
    int HONGPAI = 4;
    int LHBH = 5;
    int HUANREN = 6;
    int DQSS = 7;
}
