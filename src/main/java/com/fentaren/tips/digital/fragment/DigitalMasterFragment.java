/*
 * Shows two leaderboard pages in a ViewPager switched by a sliding tab strip, one
 * DigitalMasterLeaderboardFragment per tab, created with the types "01" and "50". Whenever a tab
 * becomes current, including the first one shown, its title is mapped to an analytics event id and
 * recorded through UmengHelper if the mapping yields one.
 */
package com.fentaren.tips.digital.fragment;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.BaseFragment;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.tips.digital.R;
import com.fentaren.tips.digital.utils.DigitalEventIdMapper;

import java.util.ArrayList;
import java.util.List;

public class DigitalMasterFragment extends BaseFragment {

    /**
     * trackTabEvent indexes this array by pager position, so it needs exactly one title per page
     * that createFragments returns.
     */
    private static final String[] tabTitles = new String[]{"", ""};

    private ViewPager viewPager;

    private SlidingTabLayout tabLayout;

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_digital_master;
    }


    @Override
    protected void initViews(@NonNull View rootView) {
        setupViewPager();
    }

    private void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_indicator);

        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(
                getChildFragmentManager(), createFragments());
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (2), so both leaderboard pages stay alive and switching
        // tabs does not recreate them.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setCurrentItem(0, false);
        tabLayout.setViewPager(viewPager, tabTitles);
        TabLayoutUtils.boldTitle(tabLayout);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                trackTabEvent(position);
            }
        });
        // onPageSelected does not fire for the page that is already current when the listener is
        // attached, so the initial tab (0) is recorded here by hand.
        trackTabEvent(viewPager.getCurrentItem());
    }

    @NonNull
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>(2);
        fragments.add(DigitalMasterLeaderboardFragment.newInstance("01"));
        fragments.add(DigitalMasterLeaderboardFragment.newInstance("50"));
        return fragments;
    }

    private void trackTabEvent(int position) {
        String gameName = tabTitles[position];
        // A null or empty id means the tab has no event, and nothing is recorded.
        String eventId = DigitalEventIdMapper.codeForGameName(gameName);
        if (!TextUtils.isEmpty(eventId)) {
            UmengHelper.recordEvent(getContext(), eventId);
        }
    }
}
