/*
 * Builds a single-row tab header over a ViewPager of two placeholder TextViews, with tab titles
 * taken from the digital or sports title set according to type. Selecting a tab reports "0" for
 * the first position and "1" for any other through TabChangeListener. convert wires pager, tab
 * layout and listener, bolds the titles and then selects currentTab. tabLayout is assigned only in
 * convert, so selectTab relies on convert having run first.
 */
package com.fentaren.tips.user.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.viewpager.SimplePagerAdapter;
import com.fentaren.tips.user.R;

import java.util.ArrayList;
import java.util.List;

public class LoginFollowTitleAdapter extends BaseDelegateAdapter<Object> {

    private static final String[] sportTabTitles = {"", ""};
    private static final String[] digitalTabTitles = {"", ""};
    /**
     * Tab index restored on each convert and updated by selectTab.
     */
    private int currentTab;
    private SlidingTabLayout tabLayout;
    /**
     * Optional; tab selections are dropped while it is null.
     */
    private TabChangeListener tabChangeListener;
    /**
     * Compared against "digital" in getTabTitles; any other value picks the sports titles.
     */
    private String type;

    public interface TabChangeListener {
        void onTabChanged(String type);
    }

    public LoginFollowTitleAdapter(int currentTab, String type) {
        // Passes null data with a fixed count of 1; the row draws nothing from data.
        super(new LinearLayoutHelper(), 1, null, 4098);

        this.currentTab = currentTab;
        this.type = type;
    }

    @Override protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_login_follow_title;
    }

    @SuppressLint("DefaultLocale") @Override protected void convert(ViewHolderHelper holder, int position) {
        // Setup view pager.
        ViewPager pager = (ViewPager) holder.findView(R.id.view_pager);
        tabLayout = (SlidingTabLayout) holder.findView(R.id.tab_indicator);
        pager.setAdapter(new SimplePagerAdapter(createPageViews()));
        // SlidingTabLayout.setViewPager needs the pager to have an adapter already, so the pager
        // adapter is set on the line before.
        tabLayout.setViewPager(pager, getTabTitles());
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override public void onTabSelect(int position) {
                if (tabChangeListener != null) {
                    // Position 0 maps to "0" and every other position to "1".
                    tabChangeListener.onTabChanged(position == 0 ? "0" : "1");
                }
            }

            @Override public void onTabReselect(int position) {
                // Intentionally left.
            }
        });

        // Update tab style.
        TabLayoutUtils.boldTitle(tabLayout);

        // Update current tab.
        selectTab(currentTab);
    }

    @NonNull private String[] getTabTitles() {
        // Only the exact string "digital" selects the digital titles; null or any other value gets
        // the sports titles.
        return TextUtils.equals("digital", type) ? digitalTabTitles : sportTabTitles;
    }

    /**
     * Stores the index so the next convert restores it; tabLayout must already have been assigned
     * by convert.
     */
    private void selectTab(int currentTab) {
        this.currentTab = currentTab;
        tabLayout.setCurrentTab(currentTab);
    }

    /** Set the tab change listener. */
    public void setTabChangeListener(TabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    /** Create the page views for view pager. */
    private List<? extends View> createPageViews() {
        List<View> views = new ArrayList<>();
        // One placeholder view per tab.
        for (int i = 0; i < 2; i++) {
            views.add(new TextView(getContext()));
        }
        return views;
    }
}
