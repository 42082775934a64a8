/*
 * Sports child of the reading tab: four pages matched by position to four titles, with the tabs
 * drawn in the sports strip owned by MainReadFragment.
 */
package com.fentaren.tips.app.cooperate.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.tips.match.fragment.MatchAllFragment;
import com.fentaren.tips.match.fragment.MatchFreeAllFragment;
import com.fentaren.tips.match.fragment.MatchRecommendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 体彩竞技
 */

public class ReadChildSportsFragment extends BaseReadChildFragment {

    public static ReadChildSportsFragment newInstance() {
        Bundle args = new Bundle();
        ReadChildSportsFragment fragment = new ReadChildSportsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String[] getTitles() {
        return new String[]{"推荐", "足球", "篮球", "免费"};
    }

    @Override
    protected SlidingTabLayout createTabLayout() {
        Fragment parent = getParentFragment();
        // Outside MainReadFragment no tab strip is returned.
        if (parent instanceof MainReadFragment) {
            return ((MainReadFragment) parent).sportsTabLayout;
        }
        return null;
    }

    @Override
    protected List<Fragment> createFragments() {
        // Must stay in the order of getTitles; the two middle pages use the same recommend
        // fragment with different codes.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MatchAllFragment.newInstance());
        fragments.add(MatchRecommendFragment.newInstanceWithCost("70", 1));
        fragments.add(MatchRecommendFragment.newInstanceWithCost("71", 1));
        fragments.add(MatchFreeAllFragment.newInstance());
        return fragments;
    }

    @Override
    protected String getCategory() {
        return "sports";
    }

}
