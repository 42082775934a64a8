/*
 * Supplies the tips tabs that TabManager picks for digital channels: home, award, event, expert
 * and mine. Titles, selector icons and fragments share this index order. The expert tab is built
 * with MainExpertFragment.newDefaultInstance and uses the follow icon.
 */
package com.fentaren.tips.android.tabs;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.fentaren.tips.android.R;
import com.fentaren.tips.app.tips.fragment.MainAwardFragment;
import com.fentaren.tips.app.tips.fragment.MainEventFragment;
import com.fentaren.tips.app.tips.fragment.MainHomeFragment;
import com.fentaren.tips.app.tips.fragment.MainMineFragment;
import com.fentaren.tips.user.fragment.MainExpertFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TipsAwardTabProvider implements TabProvider {

    private Context context;
    private boolean unionEnabled;

    public TipsAwardTabProvider(Context context, boolean unionEnabled) {
        this.context = context;
        this.unionEnabled = unionEnabled;
    }

    @Override
    public List<String> getTabTitles() {
        // Arrays.asList returns a fixed-size list, and the order must match the icons and
        // fragments.
        return Arrays.asList(context.getString(R.string.main_tab_home),
                context.getString(R.string.main_tab_award),
                context.getString(R.string.main_tab_event),
                context.getString(R.string.main_tab_expert),
                context.getString(R.string.main_tab_mine));
    }

    @Override
    public List<Integer> getTabIcons() {
        // Index 3, the expert tab, uses the follow selector icon.
        return Arrays.asList(R.drawable.tab_tips_home_selector, R.drawable.tab_tips_award_selector,
                R.drawable.tab_tips_event_selector, R.drawable.tab_tips_follow_selector, R.drawable.tab_tips_mine_selector);
    }

    @Override
    public List<Fragment> getTabFragments() {
        // TABS_COUNT only sizes the list; a new list is built on every call.
        List<Fragment> fragments = new ArrayList<>(TABS_COUNT);
        fragments.add(MainHomeFragment.newInstance());
        fragments.add(MainAwardFragment.newInstance());
        fragments.add(MainEventFragment.newInstance());
        fragments.add(MainExpertFragment.newDefaultInstance());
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
        // Shares the tips text color selector with TipsDataTabProvider.
        return R.color.tab_main_text_selector_tips;
    }
}
