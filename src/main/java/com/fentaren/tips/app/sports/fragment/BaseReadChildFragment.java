/*
 * Base for a tabbed page. Subclasses supply the kind, tab layout, titles and child fragments.
 * initViews stores these and builds a ViewPager of the children, linked to a SlidingTabLayout.
 * currentPage tracks the selected index for subclasses.
 */
package com.fentaren.tips.app.sports.fragment;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.BaseFragment;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.tips.app.sports.R;

import java.util.List;

public abstract class BaseReadChildFragment extends BaseFragment {

    /**
     * "sports" is only a default; initViews replaces it with getKind().
     */
    protected String kind = "sports";

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private String[] titles;


    protected int currentPage;
    protected List<Fragment> fragments;

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_base_read_child_sports;
    }

    /**
     * tabLayout and titles must be set before setupViewPager, which reads both.
     */
    @Override
    protected void initViews(@NonNull View view) {
        kind = getKind();

        tabLayout = createTabLayout();
        titles = getTitles();

        setupViewPager();
    }

    protected void setupViewPager() {
        fragments = createFragments();

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so every child page stays alive instead of being
        // destroyed off screen.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        tabLayout.setViewPager(viewPager, titles);
        // The listener is added after this call, so currentPage is set here and then follows later
        // page changes.
        viewPager.setCurrentItem(getInitialPage(), false);
        currentPage = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPage = position;
            }
        });

        TabLayoutUtils.linkTabWithPager(tabLayout, viewPager);
    }

    protected abstract SlidingTabLayout createTabLayout();

    /**
     * Override this to open on another tab. The default opens on the first page.
     */
    protected int getInitialPage() {
        return 0;
    }

    protected abstract String getKind();

    protected abstract List<Fragment> createFragments();

    protected abstract String[] getTitles();

    /**
     * No-op here. Subclasses that host refreshable children can override it.
     */
    public void setRefreshEnabled(boolean enabled) {
    }

}
