/*
 * Base screen that puts the subclass's fragments in a ViewPager under a sliding tab strip with
 * bold titles, starting on the first page. initViews asks the subclass for prefectureName and
 * titles before the pager is built, so those methods must be ready to answer when views are
 * created. No page-change listener is attached.
 */
package com.fentaren.tips.match.fragment;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.tips.match.R;

import java.util.List;

public abstract class BaseMatchPrefectureFragment extends BaseMVPFragment {
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    
    private String prefectureName;
    private String[] titles;

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_match_prefecture;
    }

    @Override
    protected void initViews(@NonNull View parent) {
        prefectureName = getPrefectureName();
        titles = getTitles();

        setupPager();
    }

    private void setupPager() {
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_indicator);
        
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), getFragments());
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so all pages are kept alive rather than recreated when
        // swiped back to.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // Tabs are matched to pages by position, so titles needs one entry per fragment.
        tabLayout.setViewPager(viewPager, titles);
        viewPager.setCurrentItem(0  , false);
        TabLayoutUtils.boldTitle(tabLayout);
    }

    protected abstract String getPrefectureName();

    protected abstract List<Fragment> getFragments();

    protected abstract String[] getTitles();
}
