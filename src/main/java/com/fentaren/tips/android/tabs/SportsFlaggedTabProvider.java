/*
 * Supplies the five sports tabs for channels that TabManager does not treat as main-site or
 * vendor. The unionEnabled flag decides the third tab: read when true, data when false. Find,
 * event, news and mine hold the other slots either way. Titles, icons and fragments branch on the
 * same flag and keep the same order, so a change to one list must be made in the others too.
 */
package com.fentaren.tips.android.tabs;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.fentaren.tips.android.R;
import com.fentaren.tips.app.sports.fragment.MainDataFragment;
import com.fentaren.tips.app.sports.fragment.MainEventFragment;
import com.fentaren.tips.app.sports.fragment.MainHomeFragment;
import com.fentaren.tips.app.sports.fragment.MainMineFragment;
import com.fentaren.tips.app.sports.fragment.MainNewsFragment;
import com.fentaren.tips.app.sports.fragment.MainReadFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SportsFlaggedTabProvider implements TabProvider {

    private Context context;
    private boolean unionEnabled;

    public SportsFlaggedTabProvider(Context context, boolean unionEnabled) {
        this.context = context;
        this.unionEnabled = unionEnabled;
    }

    @Override
    public List<String> getTabTitles() {
        // Both branches list five titles, and only index 2 differs between them.
        return unionEnabled
                ? Arrays.asList(context.getString(R.string.main_tab_find),
                        context.getString(R.string.main_tab_event),
                        context.getString(R.string.main_tab_read),
                        context.getString(R.string.main_tab_news),
                        context.getString(R.string.main_tab_mine))
                : Arrays.asList(
                context.getString(R.string.main_tab_find),
                context.getString(R.string.main_tab_event),
                context.getString(R.string.main_tab_data),
                context.getString(R.string.main_tab_news),
                context.getString(R.string.main_tab_mine));
    }

    @Override
    public List<Integer> getTabIcons() {
        // The event tab uses the match selector icon; index 2 is read or data, to match the
        // titles.
        return unionEnabled
                ? Arrays.asList(R.drawable.tab_sports_find_selector, R.drawable.tab_sports_match_selector,
                        R.drawable.tab_sports_read_selector, R.drawable.tab_sports_news_selector, R.drawable.tab_sports_mine_selector) :
                Arrays.asList(R.drawable.tab_sports_find_selector, R.drawable.tab_sports_match_selector,
                        R.drawable.tab_sports_data_selector, R.drawable.tab_sports_news_selector, R.drawable.tab_sports_mine_selector);
    }

    @Override
    public List<Fragment> getTabFragments() {
        // TABS_COUNT only sizes the list, and a new list is built per call; the unionEnabled
        // branch must stay in step with the titles and icons above.
        List<Fragment> fragments = new ArrayList<>(TABS_COUNT);
        if (unionEnabled) {
            fragments.add(MainHomeFragment.newInstance()); // 首页
            fragments.add(MainEventFragment.newInstance()); // 赛事
            fragments.add(MainReadFragment.newInstance()); // 阅读
            fragments.add(MainNewsFragment.newInstance()); // 新闻
            fragments.add(MainMineFragment.newInstance());// 我的（我）
        } else {
            fragments.add(MainHomeFragment.newInstance()); // 首页
            fragments.add(MainEventFragment.newInstance()); // 赛事
            fragments.add(MainDataFragment.newInstance()); // 数据
            fragments.add(MainNewsFragment.newInstance()); // 新闻
            fragments.add(MainMineFragment.newInstance());// 我的（我）
        }
        return fragments;
    }

    @Override
    public List<Integer> getTabBadges() {
        // No badges for this set.
        return new ArrayList<>(0);
    }

    @Override
    public int getTabTextColor() {
        // Shares the sports text color selector with SportsTabProvider.
        return R.color.tab_main_text_selector_sports;
    }
}
