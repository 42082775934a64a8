/*
 * Feeds a ViewPager from a list of fragments with optional titles, and lets chosen pages be
 * swapped for the list's current fragment instance. setFragments replaces the list and resets one
 * refresh flag per page, and markRefresh raises flags. getItemPosition always returns
 * POSITION_NONE, so every notifyDataSetChanged makes the pager re-instantiate its pages.
 * instantiateItem then replaces each flagged page's fragment in a FragmentManager transaction and
 * clears its flag.
 */
package com.pelrorex.tryfits.common.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.List;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private List<? extends Fragment> fragments;
    private String[] titles = null;
    /**
     * One flag per fragment, always sized to the current list; it stays null until a non-empty
     * list is given, and while null no page is replaced.
     */
    private boolean[] refreshFlags;
    public CommonFragmentPagerAdapter(FragmentManager fm) {
        this(fm, null, null);
    }

    /**
     * The fields are assigned directly first, so titles passed here are kept even if their count
     * differs from the fragments. The setFragments call passes no titles and only sizes the flags.
     */
    public CommonFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
        setFragments(fragments, false);
    }

    public void setFragments(List<? extends Fragment> fragments, boolean refresh) {
        setFragments(fragments, null, refresh);
    }

    public void setFragments(List<? extends Fragment> fragments, String[] titles, boolean refresh) {
        // A null or empty list is ignored: fragments, titles and flags stay as they were and no
        // change is notified.
        if (fragments != null && !fragments.isEmpty()) {
            // Titles are taken only when their count matches the list; otherwise the earlier
            // titles stay.
            if (titles != null && titles.length == fragments.size()) {
                this.titles = titles;
            }
            this.fragments = fragments;

            // A fresh array drops any pending marks, and refresh=true marks every page.
            refreshFlags = new boolean[fragments.size()];
            if (refresh) {
                for (int i = 0; i < refreshFlags.length; i++) {
                    refreshFlags[i] = true;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Out-of-range positions are skipped: with 3 pages, markRefresh(1, 5) flags only page 1.
     * Before a non-empty list has been set, nothing happens.
     */
    public void markRefresh(int... pos) {
        if (pos != null && pos.length > 0 && refreshFlags != null) {
            int len = refreshFlags.length;
            for (int p : pos) {
                if (p >= 0 && p < len) {
                    refreshFlags[p] = true;
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null && fragments.size() > position) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The modulo leaves position unchanged, since position is below getCount, which equals the
        // flag length. For a flagged page, the fragment found or created by the base adapter is
        // removed, and the list's fragment is added to the same container under the same tag, so
        // later tag lookups find the new one. The commit is asynchronous, and clearing the flag
        // limits each mark to one swap.
        if (refreshFlags != null && refreshFlags[position % refreshFlags.length]) {
            String tag = fragment.getTag();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            fragment = fragments.get(position % fragments.size());
            transaction.add(container.getId(), fragment, tag);
            transaction.attach(fragment);
            transaction.commit();
            refreshFlags[position % refreshFlags.length] = false;
        }
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the titles array, or every position when there are no titles, get null.
        if (titles != null && titles.length > position) {
            return titles[position];
        }
        return null;
    }
}
