/*
 * Supplies the basketball leaderboard tabs to BaseMatchMasterContainerFragment. It gives two
 * MatchMasterLeaderboardFragment pages for type codes "71" and "73", in the same order as the
 * titles from getTitles.
 */
package com.fentaren.tips.match.fragment;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事分析 -> 大神 -> 篮球
 */
public class MatchMasterBasketballFragment extends BaseMatchMasterContainerFragment {

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // 竞篮 -> 71
        fragments.add(MatchMasterLeaderboardFragment.newInstance("71"));
        // 大小分 -> 73
        fragments.add(MatchMasterLeaderboardFragment.newInstance("73"));
        return fragments;
    }

    @Override
    protected String[] getTitles() {
        // Titles pair with the pages from getFragments by position, so both lists must keep the
        // same order.
        return new String[]{"竞篮", "大小分"};
    }

}
