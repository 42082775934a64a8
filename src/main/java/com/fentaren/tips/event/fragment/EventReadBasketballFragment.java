/*
 * Holds two scheme-list tabs for a basketball item, one for game id "71" and one for "73", inside
 * BaseEventReadContainerFragment. The arguments give the item and the game id that decides which
 * tab opens first, and getTabTitles and getPageFragments return lists in the same order.
 */
package com.fentaren.tips.event.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class EventReadBasketballFragment extends BaseEventReadContainerFragment {

    public static EventReadBasketballFragment newInstance(String itemId, String gameGid) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        bundle.putString("game_gid", gameGid);
        EventReadBasketballFragment fragment = new EventReadBasketballFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        itemId = bundle.getString("item_id");
        gameId = bundle.getString("game_gid");
    }

    /**
     * Opens on the second tab only when the incoming game id is "73". Every other value, including
     * null, opens the first tab.
     */
    @Override
    protected int getDefaultTabIndex() {
        // Page-1: 71
        // Page-2: 73
        return TextUtils.equals(gameId, "73") ? 1 : 0;
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{"竞篮", "大小分"};
    }

    @Override
    public List<Fragment> getPageFragments() {
        // The order here must match getTabTitles and getDefaultTabIndex: index 0 is "71" and index
        // 1 is "73".
        List<Fragment> fragments = new ArrayList<>();
        // 竞篮
        fragments.add(EventDetailSchemeListFragment.newInstance(itemId, "71"));
        // 大小分
        fragments.add(EventDetailSchemeListFragment.newInstance(itemId, "73"));
        return fragments;
    }

    @Override
    protected float getTabWidth() {
        // A fixed tab width that is wider than the football container's width of 60.
        return 72;
    }
}
