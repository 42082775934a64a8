/*
 * Pages through a list of fragments supplied by the caller, keeping the list reference as given.
 * getItemPosition always returns POSITION_NONE, so after notifyDataSetChanged the pager drops
 * every page and rebuilds it from the list. That lets replaced fragments show up.
 */
package com.fentaren.tips.data.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 联赛分类适配器
 */

public class LeaguesFragmentAdapter extends FragmentStatePagerAdapter {

    private List<? extends Fragment> fragments;

    public LeaguesFragmentAdapter(FragmentManager fm, @NonNull List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
