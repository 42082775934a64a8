/*
 * Supplies the five sports tabs for main-site or vendor channels: find, event, read, news and
 * mine. The set is fixed and equals SportsFlaggedTabProvider's layout when unionEnabled is true,
 * so this set never shows the data tab. Titles, icons and fragments share one index order.
 */
package com.fentaren.tips.android.tabs;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.fentaren.tips.android.R;
import com.fentaren.tips.app.sports.fragment.MainEventFragment;
import com.fentaren.tips.app.sports.fragment.MainHomeFragment;
import com.fentaren.tips.app.sports.fragment.MainMineFragment;
import com.fentaren.tips.app.sports.fragment.MainNewsFragment;
import com.fentaren.tips.app.sports.fragment.MainReadFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SportsTabProvider implements TabProvider {

    private Context context;
    private boolean unionEnabled;

    public SportsTabProvider(Context context, boolean unionEnabled) {
        this.context = context;
        this.unionEnabled = unionEnabled;
    }

    @Override
    public List<String> getTabTitles() {
        // Arrays.asList returns a fixed-size list, and its order must match getTabIcons and
        // getTabFragments.
        return Arrays.asList(context.getString(R.string.main_tab_find),
                context.getString(R.string.main_tab_event),
                context.getString(R.string.main_tab_read),
                context.getString(R.string.main_tab_news),
                context.getString(R.string.main_tab_mine));
    }

    @Override
    public List<Integer> getTabIcons() {
        // The icons follow the title order, and the event tab uses the match selector.
        return Arrays.asList(R.drawable.tab_sports_find_selector, R.drawable.tab_sports_match_selector,
                R.drawable.tab_sports_read_selector, R.drawable.tab_sports_news_selector, R.drawable.tab_sports_mine_selector);
    }

    @Override
    public List<Fragment> getTabFragments() {
        // TABS_COUNT only sizes the list; a new list is built on every call.
        List<Fragment> fragments = new ArrayList<>(TABS_COUNT);
        fragments.add(MainHomeFragment.newInstance());
        fragments.add(MainEventFragment.newInstance());
        fragments.add(MainReadFragment.newInstance());
        fragments.add(MainNewsFragment.newInstance());
        fragments.add(MainMineFragment.newInstance());
        return fragments;
    }

    @Override
    public List<Integer> getTabBadges() {
        // No badges for this set.
        return new ArrayList<>(0);
    }

    @Override
    public int getTabTextColor() {
        return R.color.tab_main_text_selector_sports;
    }
}
