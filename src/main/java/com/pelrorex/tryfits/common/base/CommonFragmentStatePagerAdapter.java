/*
 * Keeps the same list, title and refresh-flag handling as CommonFragmentPagerAdapter, but builds
 * on FragmentStatePagerAdapter, which removes pages that leave the pager and keeps only their
 * saved state. setFragments and markRefresh set flags and notify the pager, and POSITION_NONE from
 * getItemPosition makes the pager re-instantiate every page. instantiateItem then swaps each
 * flagged page for the list's fragment through the stored FragmentManager.
 */
package com.pelrorex.tryfits.common.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.List;

public class CommonFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private FragmentManager fragmentManager;
    private List<? extends Fragment> fragments;
    private String[] titles = null;
    /**
     * Same length as fragments whenever set; it stays null until a non-empty list arrives, and
     * while null no page is swapped.
     */
    private boolean[] refreshFlags;
    public CommonFragmentStatePagerAdapter(FragmentManager fm) {
        this(fm, null, null);
    }

    /**
     * Titles assigned here are kept even when their count does not match, because the following
     * setFragments call passes none.
     */
    public CommonFragmentStatePagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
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
        // A null or empty list leaves all state untouched and notifies nothing.
        if (fragments != null && !fragments.isEmpty()) {
            // Mismatched title counts are ignored, and the previous titles remain.
            if (titles != null && titles.length == fragments.size()) {
                this.titles = titles;
            }
            this.fragments = fragments;

            // Replacing the array clears pending marks; refresh=true marks all pages.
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
     * Only positions from 0 up to the flag length are marked, e.g. -1 and 7 are skipped on 4
     * pages; calls before any list was set do nothing.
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
        // For a flagged page, the instantiated fragment is removed and the list's fragment is
        // added in its place under the old fragment's tag, which may be null. The modulo has no
        // effect, because position is below getCount. The flag is cleared so that each mark causes
        // one swap.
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
        // Returns null where no title exists for the position.
        if (titles != null && titles.length > position) {
            return titles[position];
        }
        return null;
    }

}
