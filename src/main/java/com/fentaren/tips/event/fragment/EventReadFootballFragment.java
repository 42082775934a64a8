/*
 * Holds the scheme-list tabs for a football item inside BaseEventReadContainerFragment. It shows
 * two tabs, for game ids "68" and "69", and adds a leading tab for "70" when the "jc" argument is
 * 1. The titles, the page list and the default tab index all depend on isJcMode, so all three
 * shift by one position in that mode.
 */
package com.fentaren.tips.event.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class EventReadFootballFragment extends BaseEventReadContainerFragment {

    // 是否显示竞足玩法
    private boolean isJcMode = false;

    public static EventReadFootballFragment newInstance(String itemId, String gameGid, int jc) {
        Bundle bundle = new Bundle();
        bundle.putInt("jc", jc);
        bundle.putString("item_id", itemId);
        bundle.putString("game_gid", gameGid);
        EventReadFootballFragment fragment = new EventReadFootballFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        // Only a value of 1 turns the mode on. A missing key reads as 0.
        isJcMode = bundle.getInt("jc") == 1;
        itemId = bundle.getString("item_id");
        gameId = bundle.getString("game_gid");
    }

    @Override
    protected int getDefaultTabIndex() {
        // Page -1: 68
        // Page -2: 69
        // P.S 竞足放在最前面
        if (TextUtils.equals(gameId, "68")) {
            // The extra leading tab shifts the indexes. For example, in jc mode game id "69" opens
            // tab 2, and without it tab 1.
            return isJcMode ? 1 : 0;
        } else if (TextUtils.equals(gameId, "69")) {
            return isJcMode ? 2 : 1;
        }

        // Any other id, including "70", opens the first tab, which in jc mode is the "70" list.
        return 0;
    }

    @Override
    protected String[] getTabTitles() {
        // The titles line up one-to-one with the pages built in getPageFragments.
        if (isJcMode) {
            return new String[]{"竞足", "让球", "进球"};
        } else {
            return new String[]{"让球", "进球"};
        }
    }

    @Override
    public List<Fragment> getPageFragments() {
        List<Fragment> fragments = new ArrayList<>();

        if (isJcMode) {
            // 只有此模式才有竞足这一栏, 放在最前面
            fragments.add(EventDetailSchemeListFragment.newInstance(itemId, "70"));
        }

        // 让球
        fragments.add(EventDetailSchemeListFragment.newInstance(itemId, "68"));
        // 进球
        fragments.add(EventDetailSchemeListFragment.newInstance(itemId, "69"));


        return fragments;
    }

    @Override
    protected float getTabWidth() {
        return 60;
    }
}
