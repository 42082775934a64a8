/*
 * Hosts two tabs in a view pager, each one an AwardResultListFragment whose tab index selects the
 * number-pick list or the sports result list. Whenever a tab is selected, including the first one
 * at setup, its title is mapped to a statistics category and recorded as an event if the category
 * is not empty.
 */
package com.fentaren.tips.tools.fragment;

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
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.utils.LotteryCodes;

import java.util.ArrayList;
import java.util.List;

/**
 * 选号/体育
 */
public class AwardResultFragment extends BaseFragment {
    /**
     * The order must match createTabFragments, because a page position is used as an index into
     * this array when reporting.
     */
    private static final String[] tabTitles = {"选号", "体育"};

    public static AwardResultFragment newInstance() {
        return new AwardResultFragment();
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_award_result;
    }

    @Override
    protected void initViews(@NonNull View view) {
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.tab_indicator);
        ViewPager viewPager = (ViewPager) findViewById(R.id.tab_viewpager);
        viewPager.setAdapter(new SimpleFragmentPagerAdapter(getChildFragmentManager(), createTabFragments()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                reportTabSelected(position);
            }
        });

        tabLayout.setViewPager(viewPager, tabTitles);
        viewPager.setCurrentItem(0);
        TabLayoutUtils.boldTitle(tabLayout);

        // Selecting the item that is already current does not fire onPageSelected, so the first
        // tab is reported here directly.
        reportTabSelected(viewPager.getCurrentItem());
    }

    private List<Fragment> createTabFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // Tab index 0 and 1 line up with the positions of the titles in tabTitles.
        fragments.add(AwardResultListFragment.newInstance(0));//选号
        fragments.add(AwardResultListFragment.newInstance(1));//体育
        return fragments;
    }

    private void reportTabSelected(int position) {
        String category = LotteryCodes.getSportCategory(tabTitles[position]);
        // Titles that map to no category are not reported.
        if (!TextUtils.isEmpty(category)) {
            UmengHelper.recordEvent(getContext(), category);
        }
    }

}
