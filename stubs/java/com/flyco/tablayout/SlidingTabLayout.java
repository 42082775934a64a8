/*
 * Stand-in for FlycoTabLayout 2.1's com.flyco.tablayout.SlidingTabLayout (the library is not served here): a
 * scrollable row of titles bound to a support ViewPager. Tapping a title turns the pager to that page; turning the
 * pager selects its title.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.Arrays;

public class SlidingTabLayout extends HorizontalScrollView {
    private final TabStrip strip;
    private ViewPager viewPager;
    private String[] titles;
    private OnTabSelectListener listener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only the super class sees attrs. The library's tl_ style attributes are ignored, so
     * TabStrip's fixed look is used.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new TabStrip(context, false, new TabStrip.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                if (viewPager != null && viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The library throws IllegalStateException for a null pager or adapter, for empty titles, or
     * when the title count differs from the page count. This stub checks none of these, and a null
     * pager or null titles fails with NullPointerException.
     */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        this.viewPager = viewPager;
        this.titles = titles;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        strip.setTitles(Arrays.asList(titles));
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        strip.select(position);
        if (position < strip.getCount()) {
            TextView tab = strip.getTab(position);
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    public void setCurrentTab(int currentTab) {
        setCurrentTab(currentTab, true);
    }

    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        viewPager.setCurrentItem(currentTab, smoothScroll);
        select(currentTab);
    }

    public int getCurrentTab() {
        return strip.getCurrent();
    }

    public TextView getTitleView(int tab) {
        return strip.getTab(tab);
    }

    public float getTabPadding() {
        return strip.tabPadding;
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        strip.spaceEqual = tabSpaceEqual;
        if (titles != null) {
            notifyDataSetChanged();
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
