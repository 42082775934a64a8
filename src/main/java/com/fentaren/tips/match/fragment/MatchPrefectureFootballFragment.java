/*
 * Football section: gives the shared section base three recommendation pages for game ids "70",
 * "68" and "69", and "70" as its own name.
 */
package com.fentaren.tips.match.fragment;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 足球专区
 */
public class MatchPrefectureFootballFragment extends BaseMatchPrefectureFragment {

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MatchRecommendFragment.newInstance("70"));
        fragments.add(MatchRecommendFragment.newInstance("68"));
        fragments.add(MatchRecommendFragment.newInstance("69"));
        return fragments;
    }

    @Override
    protected String[] getTitles() {
        // Listed in the same order as the pages from getFragments.
        return new String[]{"竞足", "让球", "进球"};
    }

    @Override
    protected String getPrefectureName() {
        return "70";
    }
}
