/*
 * Callback carrying the View, int position and LeagueData of one changed entry.
 */
package com.fentaren.tips.data.listener;

import android.view.View;

import com.fentaren.tips.data.entity.LeagueData;

public interface OnLeagueEditChangeListener {

    void onLeagueEditChange(View view, int position, LeagueData item);
}
