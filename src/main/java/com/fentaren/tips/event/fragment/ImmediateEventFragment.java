/*
 * Creates the immediate-list page of the football events, passes its event id through the
 * arguments and reports list type 0.
 */
package com.fentaren.tips.event.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * 足球列表-即时
 */
@SuppressWarnings("all")
public class ImmediateEventFragment extends BaseEventListFragment {

    public static ImmediateEventFragment newInstance(String eventId) {
        // Rejects a null or empty id at creation, before any fragment exists.
        if (TextUtils.isEmpty(eventId)) {
            throw new NullPointerException("GameId cannot be empty!");
        }
        final Bundle bundle = new Bundle();
        bundle.putString("key_gameid", eventId);
        ImmediateEventFragment fragment = new ImmediateEventFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        // Reads the id back from the same key that newInstance used; super.handleBundle is not
        // called here.
        eventId = bundle.getString("key_gameid");
    }

    @Override
    public int getListType() {
        return 0;
    }

}
