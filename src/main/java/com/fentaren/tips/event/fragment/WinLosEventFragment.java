/*
 * Event-list fragment for one game, with list type 4. newInstance throws a NullPointerException
 * for an empty id and otherwise stores it under "key_gameid", and handleBundle copies it into
 * eventId.
 */
package com.fentaren.tips.event.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

public class WinLosEventFragment extends BaseEventListFragment {

    public static WinLosEventFragment newInstance(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            throw new NullPointerException("GameId cannot be empty!");
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_gameid", gameId);
        WinLosEventFragment fragment = new WinLosEventFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        eventId = bundle.getString("key_gameid");
    }

    @Override
    public int getListType() {
        return 4;
    }
}
