/*
 * Hosts child pages in a ViewPager under a SegmentTabLayout and keeps the selected tab and page in
 * step. Subclasses provide the fragments, tab titles, tab width and starting index. initViews
 * builds the pager, wires the tabs, and then jumps to the default page.
 */
package com.fentaren.tips.event.fragment;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.common.widget.ScrollViewPager;
import com.fentaren.tips.event.R;

import java.util.List;

/**
 * 容器基类Fragment：SegmentTabLayout与ViewPager联动切换子页面
 */
public abstract class BaseEventReadContainerFragment extends BaseMVPFragment {

    protected ScrollViewPager viewPager;
    protected SegmentTabLayout tabLayout;

    protected String gameId;
    protected String itemId;

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_event_read_container;
    }

   @Override
    protected void initViews(@NonNull View v) {
        viewPager = (ScrollViewPager) findViewById(R.id.view_pager);
        tabLayout = (SegmentTabLayout) findViewById(R.id.tl_segment);
        SimpleFragmentPagerAdapter viewPagerAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), getPageFragments());
        viewPager.setAdapter(viewPagerAdapter);
        // The limit equals the page count, so every child page stays created while switching.
        viewPager.setOffscreenPageLimit(viewPagerAdapter.getCount());
        viewPager.setPagingEnabled(true);
        setupTabs();
        // Called after setupTabs, so the page listener is already in place to move the tab.
        viewPager.setCurrentItem(getDefaultTabIndex(), false);  // 加false去除切换时的顺滑过渡效果
   }

    protected abstract int getDefaultTabIndex();

    /**
     * TabLayout与ViewPager联动
     */
    private void setupTabs() {
        // Tabs and pages are linked only by position, so the titles must follow the order of
        // getPageFragments.
        String[] tabTitles = getTabTitles();
        tabLayout.setTabData(tabTitles);
        tabLayout.setTabWidth(getTabWidth());
        tabLayout.notifyDataSetChanged();
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // 当点击tab时，也把viewPager响应至对应位置
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                // 重复选中时不处理
            }
        });
        // viewPager滑动，tabLayout响应改变位置
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A tab click sets the page, which fires this again with the same position.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    protected abstract String[] getTabTitles();

    /**
     * 获取tab的宽度
     *
     * @return tab宽度
     */
    protected abstract float getTabWidth();

    public abstract List<Fragment> getPageFragments();


}
