/*
 * Digital child of the reading tab: four DigitalRecommendFragment pages, one per code string, with
 * their tabs drawn in the digital strip owned by MainReadFragment. The starting tab comes from the
 * "tabIndex" argument. When that argument is missing or -1, it comes instead from the code
 * returned by NavigationUtils.getWeekdayCode. getTitles, createFragments and the TAB_INDEX
 * constants must keep the same order, because getStartPosition maps each code to the tab built
 * with that code.
 */
package com.fentaren.tips.app.cooperate.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.app.cooperate.R;
import com.fentaren.tips.digital.fragment.DigitalRecommendFragment;

import java.util.ArrayList;
import java.util.List;

public class ReadChildDigitalFragment extends BaseReadChildFragment {

    /**
     * Means no tab was requested, so getStartPosition picks one.
     */
    private static final int NO_TAB_INDEX = -1;// -1 ，无

    private static final int TAB_INDEX_SSQ = 0;// 0  双色球
    private static final int TAB_INDEX_DLT = 1;// 1  大乐透
    private static final int TAB_INDEX_FC3D = 2;// 2  福彩3D
    private static final int TAB_INDEX_PL3 = 3;// 3  排列3

    /**
     * Filled in handleBundle; getStartPosition may replace it once.
     */
    private int selectedTabIndex;

    public static ReadChildDigitalFragment newInstance(int tabIndex) {
        Bundle args = new Bundle();
        args.putInt("tabIndex", tabIndex);
        ReadChildDigitalFragment fragment = new ReadChildDigitalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ReadChildDigitalFragment createDefault() {
        return newInstance(NO_TAB_INDEX);
    }

    @Override
    protected String[] getTitles() {
        return new String[]{StringUtils.getString(R.string.digital_ssq),
                StringUtils.getString(R.string.digital_dlt),
                StringUtils.getString(R.string.digital_fc3d),
                StringUtils.getString(R.string.digital_pl3)};
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        // A missing key also yields NO_TAB_INDEX.
        selectedTabIndex = bundle.getInt("tabIndex", NO_TAB_INDEX);
    }

    @Override
    protected SlidingTabLayout createTabLayout() {
        Fragment parent = getParentFragment();
        // Outside MainReadFragment no tab strip is returned.
        if (parent instanceof MainReadFragment) {
            return ((MainReadFragment) parent).digitalTabLayout;
        }
        return null;
    }

    @Override
    protected List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(DigitalRecommendFragment.newInstance("01"));
        fragments.add(DigitalRecommendFragment.newInstance("50"));
        fragments.add(DigitalRecommendFragment.newInstance("03"));
        fragments.add(DigitalRecommendFragment.newInstance("53"));
        return fragments;
    }

    @Override
    protected int getStartPosition() {
        // For example, if getWeekdayCode returns "50", the index becomes TAB_INDEX_DLT (1), the
        // second page, which createFragments built with "50". An unknown code falls back to 0. The
        // result is stored in the field, so later calls skip the lookup.
        if (selectedTabIndex == NO_TAB_INDEX) {
            String lotteryType = NavigationUtils.getWeekdayCode();
            if (TextUtils.equals(lotteryType, "01")) {
                selectedTabIndex = TAB_INDEX_SSQ;
            } else if (TextUtils.equals(lotteryType, "50")) {
                selectedTabIndex = TAB_INDEX_DLT;
            } else if (TextUtils.equals(lotteryType, "03")) {
                selectedTabIndex = TAB_INDEX_FC3D;
            } else if (TextUtils.equals(lotteryType, "53")) {
                selectedTabIndex = TAB_INDEX_PL3;
            } else {
                selectedTabIndex = 0;
            }
        }
        return selectedTabIndex;
    }

    @Override
    protected String getCategory() {
        return "digital";
    }

}
