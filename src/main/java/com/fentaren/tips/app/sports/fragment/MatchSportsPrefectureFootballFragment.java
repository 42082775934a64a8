/*
 * Configures the football match prefecture for the base fragment: three MatchRecommendFragment
 * pages, each created from its own code, with three titles matched to the pages by index, and a
 * kind code equal to the first page's code.
 */
package com.fentaren.tips.app.sports.fragment;

import android.support.v4.app.Fragment;

import com.fentaren.tips.match.fragment.MatchRecommendFragment;

import java.util.ArrayList;
import java.util.List;

public class MatchSportsPrefectureFootballFragment extends BaseSportsMatchPrefectureFragment {

    @Override
    protected List<Fragment> createFragments() {
        // The page order must match the three entries of getTitles, so reordering one requires
        // reordering the other.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MatchRecommendFragment.newInstance("70"));
        fragments.add(MatchRecommendFragment.newInstance("68"));
        fragments.add(MatchRecommendFragment.newInstance("69"));
        return fragments;
    }

    @Override
    protected String[] getTitles() {
        return new String[]{"竞足", "让球", "进球"};
    }

    @Override
    protected String getKind() {
        return "70";
    }
}
