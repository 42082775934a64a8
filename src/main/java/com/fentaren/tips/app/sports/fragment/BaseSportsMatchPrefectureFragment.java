/*
 * MVP-based tabbed fragment. Subclasses supply titles and child fragments, which initViews places
 * in a ViewPager bound to the tab_indicator SlidingTabLayout, with bold tab titles.
 * setRefreshEnabled switches pull-to-refresh on or off for whichever child is currently shown.
 */
package com.fentaren.tips.app.sports.fragment;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.tips.app.sports.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public abstract class BaseSportsMatchPrefectureFragment extends BaseMVPFragment {


    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private List<Fragment> fragments;

    private String kind;
    private String[] titles;

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_sports_match_prefecture;
    }

    @Override
    protected void initViews(@NonNull View view) {
        kind = getKind();
        titles = getTitles();

        setupViewPager();
    }

    private void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_indicator);

        //创建各children fragment
        fragments = createFragments();
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), fragments);

        viewPager.setAdapter(adapter);
        // Keeps all children alive, so the refresh layout of any page can be reached through the
        // fragments list.
        viewPager.setOffscreenPageLimit(adapter.getCount());

        tabLayout.setViewPager(viewPager, titles);
        // Always opens on the first tab, without animation.
        viewPager.setCurrentItem(0, false);

        // Runs after setViewPager so the tab views already exist when they are styled.
        TabLayoutUtils.boldTitle(tabLayout);
    }

    protected abstract String getKind();

    protected abstract List<Fragment> createFragments();

    protected abstract String[] getTitles();

    /**
     * 设置列表是否支持刷新
     */
    public void setRefreshEnabled(boolean enabled) {
        //得到当前fragment的指定刷新布局，并设置是否支持刷新
        BaseMVPFragment fragmentNo4Tab = (BaseMVPFragment) fragments.get(viewPager.getCurrentItem());
        // Preconditions: initViews must have run, so that fragments and viewPager are set. Every
        // child must be a BaseMVPFragment, or the cast above throws ClassCastException.
        SmartRefreshLayout srl = fragmentNo4Tab.getRefreshLayout();
        // A child without a refresh layout is left alone.
        if (null != srl) {
            srl.setEnableRefresh(enabled);
        }
    }



}
