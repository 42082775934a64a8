/*
 * Supplies the main screen's tab set through the TabProvider interface: titles from string
 * resources, selector drawables for icons, a new instance of each tab fragment, no badges and one
 * text color selector. The three lists are built in the same order, so adding or moving a tab
 * means editing all three methods in step.
 */
package com.fentaren.tips.android.tabs;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.fentaren.tips.android.R;
import com.fentaren.tips.app.v1.fragment.MainCommunityFragment;
import com.fentaren.tips.app.v1.fragment.MainDataFragment;
import com.fentaren.tips.app.v1.fragment.MainEventFragment;
import com.fentaren.tips.app.v1.fragment.MainMineFragment;
import com.fentaren.tips.app.v1.fragment.MainNewsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tabs for the v1 build: news, event, community, data and mine, the five tab fragments of app.v1.
 * Entry i of the titles, icons and fragments lists belongs to the same tab.
 */
public class V1TabProvider implements TabProvider {

    private Context context;
    private boolean unionEnabled;

    public V1TabProvider(Context context, boolean unionEnabled) {
        this.context = context;
        this.unionEnabled = unionEnabled;
    }

    @Override
    public List<String> getTabTitles() {
        return Arrays.asList(context.getString(R.string.main_tab_news),
                context.getString(R.string.main_tab_event),
                context.getString(R.string.main_tab_community),
                context.getString(R.string.main_tab_data),
                context.getString(R.string.main_tab_mine));
    }

    @Override
    public List<Integer> getTabIcons() {
        return Arrays.asList(R.drawable.tab_sports_news_selector, R.drawable.tab_sports_match_selector,
                R.drawable.tab_sports_find_selector, R.drawable.tab_sports_data_selector, R.drawable.tab_sports_mine_selector);
    }

    @Override
    public List<Fragment> getTabFragments() {
        // TABS_COUNT comes from TabProvider and only sizes the list's initial capacity; five
        // fragments are added regardless.
        List<Fragment> fragments = new ArrayList<>(TABS_COUNT);
        // Each call builds new fragments, so repeated calls give distinct instances.
        fragments.add(MainNewsFragment.newInstance());
        fragments.add(MainEventFragment.newInstance());
        fragments.add(MainCommunityFragment.newInstance());
        fragments.add(MainDataFragment.newInstance());
        fragments.add(MainMineFragment.newInstance());
        return fragments;
    }

    @Override
    public List<Integer> getTabBadges() {
        // An empty list means no tab carries a badge.
        return new ArrayList<>(0);
    }

    @Override
    public int getTabTextColor() {
        // Returns a color resource id, not a resolved color.
        return R.color.tab_main_text_selector_sports;
    }
}
