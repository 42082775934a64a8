/*
 * Single-method callback receiving only an android View; it carries no data.
 */
package com.fentaren.tips.data.listener;

import android.view.View;

public interface OnLeagueListCompleteListener {
    void onLeagueListComplete(View view);
}
