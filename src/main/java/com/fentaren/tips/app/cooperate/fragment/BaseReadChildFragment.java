/*
 * Template for a page of tabs over swipeable child fragments. initViews asks the subclass for its
 * category, tab strip and titles, then setupViewPager asks for the fragments and wires pager,
 * adapter and tabs together. Subclasses supply these through the abstract hooks and may override
 * the start page.
 */
package com.fentaren.tips.app.cooperate.fragment;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.BaseFragment;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.tips.app.cooperate.R;

import java.util.List;

public abstract class BaseReadChildFragment extends BaseFragment {

    protected ViewPager viewPager;
    protected SlidingTabLayout tabLayout;

    protected List<Fragment> fragments;
    private String[] titles;

    /**
     * Default value that is replaced by getCategory() in initViews before anything else runs.
     */
    protected String category = "sports";

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_base_read_child_cooperate;
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        category = getCategory();
        tabLayout = createTabLayout();
        titles = getTitles();
        setupViewPager();
    }

    /**
     * Titles are paired with pages by index, so getTitles and createFragments should list them in
     * the same order.
     */
    protected void setupViewPager() {
        fragments = createFragments();
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so every child page is kept alive once
        // created instead of being torn down while switching tabs.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setViewPager(viewPager, titles);
        // Jumps straight to the start page without a scroll animation; the default start page is
        // 0.
        viewPager.setCurrentItem(getStartPosition(), false);
        TabLayoutUtils.boldTitle(tabLayout);
    }

    protected abstract String getCategory();

    protected abstract String[] getTitles();

    protected abstract SlidingTabLayout createTabLayout();

    protected int getStartPosition() {
        return 0;
    }

    protected abstract List<Fragment> createFragments();

}
