/*
 * Styles the titles of a SlidingTabLayout and keeps the selected tab's title larger as a ViewPager
 * changes page.
 */
package com.fentaren.common.utils;

import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

public class TabLayoutUtils {
    public static void boldTitle(SlidingTabLayout tablayout) {
        tablayout.getTitleView(0).getPaint().setFakeBoldText(true);
    }

    public static void linkTabWithPager(final SlidingTabLayout tabLayout, ViewPager viewPager) {
        final int currentItem = viewPager.getCurrentItem();
        // The first title gets 15dp on the left and the layout's tab padding on the right. The
        // current page's title starts at 18sp.
        tabLayout.getTitleView(0).setPadding(DisplayUtils.dpToPx(tabLayout.getContext(), 15.0F), 0, (int) tabLayout.getTabPadding(), 0);
        tabLayout.getTitleView(currentItem).setTextSize(18);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Starts at the pager's item at link time, so the first page switch shrinks the right
            // title back to 16sp.
            private int lastPosition = currentItem;
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tabLayout.getTitleView(position).setTextSize(18);
                tabLayout.getTitleView(lastPosition).setTextSize(16);
                lastPosition = position;
            }
        });
    }
}
