/*
 * Basketball section: gives the shared section base two recommendation pages for game ids "71" and
 * "73", and "71" as its own name.
 */
package com.fentaren.tips.match.fragment;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球专区
 */
public class MatchPrefectureBasketballFragment extends BaseMatchPrefectureFragment {

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MatchRecommendFragment.newInstance("71"));
        fragments.add(MatchRecommendFragment.newInstance("73"));
        return fragments;
    }

    @Override
    protected String[] getTitles() {
        // Listed in the same order as the pages from getFragments.
        return new String[]{"竞篮", "大小分"};
    }

    @Override
    protected String getPrefectureName() {
        return "71";
    }
}
