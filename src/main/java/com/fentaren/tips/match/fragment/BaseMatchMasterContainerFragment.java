/*
 * Base screen that shows sliding tabs over a ViewPager, filled with the pages and labels a
 * subclass supplies, and records an analytics event each time a page is shown. initViews reads the
 * titles first, then setupPager builds the adapter, links the tab strip and attaches the page
 * listener. trackPageEvent looks up an event code for the current tab label and records it through
 * UmengHelper only when that code is non-empty. Subclasses must return a title for every fragment,
 * because both the tabs and the events index titles by page position.
 */
package com.fentaren.tips.match.fragment;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.utils.LotteryCodeMap;

import java.util.List;

public abstract class BaseMatchMasterContainerFragment extends BaseMVPFragment {
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private String[] titles;

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_match_master_container;
    }

    @Override
    protected void initViews(@NonNull View parent) {
        // Must run before setupPager, which hands titles to the tab strip and reads them in
        // trackPageEvent.
        titles = getTitles();

        setupPager();
    }

    private void setupPager() {
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_indicator);

        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), getFragments());
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so every page stays alive once created instead of being
        // destroyed when swiped away.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setCurrentItem(0, false);

        tabLayout.setViewPager(viewPager, titles);
        TabLayoutUtils.boldTitle(tabLayout);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                trackPageEvent(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener is attached after setCurrentItem(0), so the first page gets no
        // onPageSelected call; this call records its event directly.
        trackPageEvent(viewPager.getCurrentItem());
    }

    private void trackPageEvent(int position) {
        String code = LotteryCodeMap.getCodeByLabel(titles[position]);
        // Labels with no mapped code record nothing.
        if (!TextUtils.isEmpty(code)) {
            UmengHelper.recordEvent(getContext(), code);
        }
    }

    protected abstract List<Fragment> getFragments();

    protected abstract String[] getTitles();
}
