/*
 * Supplies the football leaderboard tabs to BaseMatchMasterContainerFragment. It gives three
 * MatchMasterLeaderboardFragment pages for type codes "70", "68" and "69", in the same order as
 * the titles from getTitles.
 */
package com.fentaren.tips.match.fragment;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事分析 -> 大神 -> 足球
 */
public class MatchMasterFootballFragment extends BaseMatchMasterContainerFragment {

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>(3);
        // 竞足 -> 70
        fragments.add(MatchMasterLeaderboardFragment.newInstance("70"));
        // 让球 -> 68
        fragments.add(MatchMasterLeaderboardFragment.newInstance("68"));
        // 进球 -> 69
        fragments.add(MatchMasterLeaderboardFragment.newInstance("69"));
        return fragments;
    }

    @Override
    protected String[] getTitles() {
        // Titles pair with the pages from getFragments by position, so the three entries must keep
        // that order.
        return new String[]{"竞足", "让球", "进球"};
    }

}
