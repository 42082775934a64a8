/*
 * Shows two MatchRecommendFragment pages in a ViewPager under a SlidingTabLayout, both created
 * with a cost of 0. initViews finds both views and builds the adapter from getFragments. It then
 * binds the tab strip, whose titles are matched to the pages by index.
 */
package com.fentaren.tips.match.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.fragment.MatchRecommendFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/match/free")
public class MatchFreeActivity extends BaseMVPActivity {
    private ViewPager mViewPager;
    private SlidingTabLayout mTabLayout;// viewpager上面的lable
    /**
     * Titles pair by position with getFragments: "足球" at index 0 shows the "70" fragment and "篮球"
     * at index 1 the "71" fragment, so both lists must change together.
     */
    private String []mTabTitles = {"足球", "篮球"};

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_match_free;
    }

    @Override
    protected CharSequence title() {
        return getString(R.string.str_match_free);
    }

    @Override
    protected void initViews() {
        mViewPager = findViewById(R.id.view_pager);
        mTabLayout = findViewById(R.id.tab_indicator);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mViewPager.setCurrentItem(position);
            }
        });

        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), getFragments());
        mViewPager.setAdapter(adapter);
        // A limit equal to the page count (2) keeps both fragments alive when switching tabs, so
        // they are not rebuilt.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        // Comes after setAdapter because the tab strip builds its tabs from the pager's adapter.
        mTabLayout.setViewPager(mViewPager, mTabTitles);
        TabLayoutUtils.boldTitle(mTabLayout);
    }

    private List<Fragment> getFragments(){
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MatchRecommendFragment.newInstanceWithCost("70", 0));
        fragments.add(MatchRecommendFragment.newInstanceWithCost("71", 0));
        return fragments;
    }
}
