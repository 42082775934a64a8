/*
 * Configures the basketball match prefecture for the base fragment: two MatchRecommendFragment
 * pages, each created from its own code, with titles matched to the pages by index, plus a kind
 * code that reuses the first page's code.
 */
package com.fentaren.tips.app.sports.fragment;

import android.support.v4.app.Fragment;

import com.fentaren.tips.match.fragment.MatchRecommendFragment;

import java.util.ArrayList;
import java.util.List;

public class MatchSportsPrefectureBasketballFragment extends BaseSportsMatchPrefectureFragment {

    @Override
    protected List<Fragment> createFragments() {
        // The page order must match getTitles, since the first title labels the first page.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MatchRecommendFragment.newInstance("71"));
        fragments.add(MatchRecommendFragment.newInstance("73"));
        return fragments;
    }

    @Override
    protected String[] getTitles() {
        return new String[]{"竞篮", "大小分"};
    }

    @Override
    protected String getKind() {
        return "71";
    }
}
