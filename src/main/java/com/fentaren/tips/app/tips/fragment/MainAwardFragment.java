/*
 * Hosts the award-results tab: a toolbar with a centered sliding tab strip that switches a
 * ViewPager between two AwardResultListFragment pages. initTitleBar inflates the tab strip and
 * must run before initViews, which binds it to the pager. Each selected page, including the
 * initial one, is reported as an analytics event, using a category looked up from the tab title.
 */
package com.fentaren.tips.app.tips.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.MainTabFragment;
import com.fentaren.common.config.MultiVersion;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.common.widget.ScrollViewPager;
import com.fentaren.common.widget.ToolBarHelper;
import com.fentaren.tips.app.tips.R;
import com.fentaren.tips.tools.fragment.AwardResultListFragment;
import com.fentaren.tips.tools.utils.LotteryCodes;

import java.util.ArrayList;
import java.util.List;

public class MainAwardFragment extends MainTabFragment {

    /**
     * Titles are in the same order as the pages from createFragments; reportTabEvent also uses
     * them as lookup keys for the analytics category.
     */
    private static final String[] tabTitles = {"选号", "体育"};

    private ScrollViewPager viewPager;
    private SlidingTabLayout tabLayout;

    public static MainAwardFragment newInstance() {
        Bundle args = new Bundle();
        MainAwardFragment fragment = new MainAwardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_award_tips;
    }

    @Override
    protected void initTitleBar(@NonNull View toolbarContainer) {
        super.initTitleBar(toolbarContainer);
        View statueBarView = findViewById(R.id.status_bar);
        if (statueBarView != null) {
            ViewGroup.LayoutParams params = statueBarView.getLayoutParams();
            ((LinearLayout.LayoutParams) params).height = ScreenUtils.getStatusBarHeight(requireContext());
            statueBarView.setLayoutParams(params);
            // Zero elevation and translation keep the spacer from casting a shadow over the
            // toolbar.
            ViewCompat.setElevation(statueBarView, 0);
            ViewCompat.setTranslationZ(statueBarView, 0);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(Color.TRANSPARENT);

            // tabLayout is assigned only here, so initViews depends on the toolbar being present.
            View view = getLayoutInflater().inflate(R.layout.layout_indicator_in_toolbar, null);
            tabLayout = view.findViewById(R.id.tab_indicator);

            ToolBarHelper.addCustomView(toolbar, view, Gravity.CENTER);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons are used only for the cooperate version.
        mImmersionBar
                .statusBarDarkFont(MultiVersion.isVersionForCooperate(), 0f)
                .init();
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        super.initViews(rootView);
        viewPager = findViewById(R.id.view_pager);
        List<Fragment> fragmentList = createFragments();
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count (2), so both result lists stay alive when
        // switching tabs.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setCurrentItem(0, false);

        tabLayout.setViewPager(viewPager, tabTitles);
        TabLayoutUtils.boldTitle(tabLayout);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                reportTabEvent(i);
            }
        });
        // The listener does not fire for the page set before it was added, so the initial page is
        // reported by hand.
        reportTabEvent(viewPager.getCurrentItem());
    }

    private List<Fragment> createFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        // Page indexes 0 and 1 are passed in the same order as the tabs.
        fragmentList.add(AwardResultListFragment.newInstance(0));
        fragmentList.add(AwardResultListFragment.newInstance(1));
        return fragmentList;
    }

    private void reportTabEvent(int position) {
        String category = LotteryCodes.getLotteryCategory(tabTitles[position]);
        // Titles without a mapped category are not reported.
        if (!TextUtils.isEmpty(category)) {
            UmengHelper.recordEvent(getContext(), category);
        }
    }
}
