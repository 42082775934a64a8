/*
 * String constants marking a game as unfinished ("0") or finished ("1"), checked by lint through
 * @StringDef.
 */
package com.fentaren.common.config;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({GameState.TYPE_UNFINISH, GameState.TYPE_FINISH})
@Retention(RetentionPolicy.SOURCE)
public @interface GameState {

    String TYPE_UNFINISH = "0";
    String TYPE_FINISH = "1";
}
