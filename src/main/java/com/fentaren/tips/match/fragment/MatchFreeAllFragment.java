/*
 * Holds two tabs of free plan lists, football and basketball, in a pager. initViews builds the
 * pager from child MatchRecommendFragment pages created with type codes "70" and "71" and cost 0,
 * and keeps every page attached. setRefreshEnabled reaches into the currently selected child's
 * refresh layout, so it works only after initViews has filled the fragment list.
 */
package com.fentaren.tips.match.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.common.widget.ScrollViewPager;
import com.fentaren.tips.match.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事分析-> 方案 -> 免费 -> 全部
 */
public class MatchFreeAllFragment extends BaseMVPFragment {

    private SlidingTabLayout tabLayout;
    private ScrollViewPager viewPager;

    private List<MatchRecommendFragment> fragments;

    public static MatchFreeAllFragment newInstance() {
        Bundle args = new Bundle();
        MatchFreeAllFragment fragment = new MatchFreeAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_match_free_all;
    }

    @Override
    protected void initViews(@NonNull View view) {
        initPager();
    }

    private void initPager() {
        viewPager = (ScrollViewPager) findViewById(R.id.view_pager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_indicator);
        // 子界面
        fragments = getOrCreateFragments();
        // The child fragment manager makes the pages children of this fragment.
        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabLayout.setViewPager(viewPager, new String[]{"足球", "篮球"});
        viewPager.setCurrentItem(0, false);
        // 文字粗体
        TabLayoutUtils.boldTitle(tabLayout);
    }

    /**
     * Reuses the existing list when it already has fragments, so building the view again keeps the
     * same child instances.
     */
    private List<MatchRecommendFragment> getOrCreateFragments() {
        if (fragments == null || fragments.size() == 0) {
            fragments = new ArrayList<>();
            // 足球种类
            MatchRecommendFragment footballFragment = MatchRecommendFragment.newInstanceWithCost("70", 0);
            // 篮球种类
            MatchRecommendFragment basketballFragment = MatchRecommendFragment.newInstanceWithCost("71", 0);
            fragments.add(footballFragment);
            fragments.add(basketballFragment);
        }
        return fragments;
    }

    public void setRefreshEnabled(boolean isEnabled) {
        // Affects only the tab on screen now; the other tab keeps its own refresh setting.
        fragments.get(viewPager.getCurrentItem()).getRefreshLayout().setEnableRefresh(isEnabled);
    }
}
