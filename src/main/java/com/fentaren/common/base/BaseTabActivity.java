/*
 * Activity base that shows subclass-provided fragments in a ViewPager linked to a
 * SlidingTabLayout. handleIntent records the requested starting tab. initViews then builds the
 * pager adapter, attaches the tabs with the subclass titles and moves to that tab.
 */
package com.fentaren.common.base;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.R;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;

import java.util.List;

/**
 * Tab Activity基类
 */
public abstract class BaseTabActivity extends BaseMVPActivity {

    private SlidingTabLayout mTabLayout;

    private ViewPager mViewPager;

    private int tabPosition;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tab_viewpager;
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        // A missing "tabIndex" extra means the first tab.
        tabPosition = intent.getIntExtra("tabIndex", 0);
    }

    @Override
    protected void initViews() {
        //找到TALayout与ViewPager
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tab_indicator);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), getFragments());
        mViewPager.setAdapter(pagerAdapter);
        //设置缓存条数
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        mTabLayout.setViewPager(mViewPager, getTabTitles());
        // Index 0 is already the current page, so only its title is bolded. Other indexes wrap by
        // the title count, so tabIndex 5 with 3 titles selects page 2.
        if (tabPosition == 0) {
            TabLayoutUtils.boldTitle(mTabLayout);
        } else {
            mViewPager.setCurrentItem(tabPosition % (getTabTitles().length));
        }
    }

    /**
     * Replace it with the Fragments you need to show. Please keep the number of Fragments and the number of Tabs consistent.
     */
    protected abstract List<? extends Fragment> getFragments();

    /**
     * Replace it with the Tab titles you need to show.
     */
    protected abstract String[] getTabTitles();

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public SlidingTabLayout getTabLayout() {
        return mTabLayout;
    }

}
