package com.fentaren.common.viewpager;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page each.
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

    private final FragmentManager fragmentManager;
    private List<Fragment> fragments;

    public SimpleFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments != null ? new ArrayList<Fragment>(fragments) : new ArrayList<Fragment>();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Ids follow the fragment instances, so a page gets the new fragment after updateFragments.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = fragments.indexOf(object);
        return index >= 0 ? index : PagerAdapter.POSITION_NONE;
    }

    /**
     * Shows the given fragments instead; with removeOld the previous fragments that are not in
     * the new list are removed from the fragment manager first.
     */
    public void updateFragments(List<? extends Fragment> newFragments, boolean removeOld) {
        List<Fragment> list = newFragments != null ? new ArrayList<Fragment>(newFragments) : new ArrayList<Fragment>();
        if (removeOld) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment old : fragments) {
                if (!list.contains(old) && old.isAdded()) {
                    transaction.remove(old);
                }
            }
            transaction.commitNowAllowingStateLoss();
        }
        fragments = list;
        notifyDataSetChanged();
    }
}
