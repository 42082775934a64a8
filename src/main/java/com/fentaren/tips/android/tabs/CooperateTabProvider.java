/*
 * Supplies the cooperate build's five tabs in a fixed order: toutiao, event, data, read and mine.
 * Titles, selector icons and fragments share this index order, so tab i in one list must match tab
 * i in the others. The set is the same whatever unionEnabled holds.
 */
package com.fentaren.tips.android.tabs;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.fentaren.tips.android.R;
import com.fentaren.tips.app.cooperate.fragment.MainDataFragment;
import com.fentaren.tips.app.cooperate.fragment.MainEventFragment;
import com.fentaren.tips.app.cooperate.fragment.MainHomeFragment;
import com.fentaren.tips.app.cooperate.fragment.MainMineFragment;
import com.fentaren.tips.app.cooperate.fragment.MainReadFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CooperateTabProvider implements TabProvider {

    private Context context;
    private boolean unionEnabled;

    public CooperateTabProvider(Context context, boolean unionEnabled) {
        this.context = context;
        this.unionEnabled = unionEnabled;
    }

    @Override
    public List<String> getTabTitles() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove tabs from it.
        return Arrays.asList(context.getString(R.string.main_tab_toutiao),
                context.getString(R.string.main_tab_event),
                context.getString(R.string.main_tab_data),
                context.getString(R.string.main_tab_read),
                context.getString(R.string.main_tab_mine));
    }

    @Override
    public List<Integer> getTabIcons() {
        return Arrays.asList(R.drawable.tab_cooper_toutiao_selector, R.drawable.tab_cooper_event_selector,
                R.drawable.tab_cooper_data_selector, R.drawable.tab_cooper_read_selector, R.drawable.tab_cooper_mine_selector);
    }

    @Override
    public List<Fragment> getTabFragments() {
        // TABS_COUNT only sizes the list; a new list is built on every call, in the same order as
        // the titles.
        List<Fragment> fragments = new ArrayList<>(TABS_COUNT);
        fragments.add(MainHomeFragment.newInstance());
        fragments.add(MainEventFragment.newInstance());
        fragments.add(MainDataFragment.newInstance());
        fragments.add(MainReadFragment.newInstance());
        fragments.add(MainMineFragment.newInstance());
        return fragments;
    }

    @Override
    public List<Integer> getTabBadges() {
        // An empty list: this set shows no tab badges.
        return new ArrayList<>(0);
    }

    @Override
    public int getTabTextColor() {
        // Returns a color selector resource id, not a color value.
        return R.color.tab_main_text_selector_cooper;
    }
}
