/*
 * A finished-events list built on BaseEventListFragment. It reads the game id from its arguments
 * into eventId and reports list type 1 to the base class.
 */
package com.fentaren.tips.event.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

public class FinishEventFragment extends BaseEventListFragment {

    public static FinishEventFragment newInstance(String gameId) {
        // Rejects a null or empty game id when the fragment is created, so handleBundle always
        // finds one.
        if (TextUtils.isEmpty(gameId)) {
            throw new NullPointerException("GameId cannot be empty!");
        }
        Bundle arguments = new Bundle();
        arguments.putString("key_gameid", gameId);
        FinishEventFragment fragment = new FinishEventFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        eventId = bundle.getString("key_gameid");
    }

    @Override
    public int getListType() {
        // A fixed type of 1 that the base list class receives through getListType.
        return 1;
    }
}
