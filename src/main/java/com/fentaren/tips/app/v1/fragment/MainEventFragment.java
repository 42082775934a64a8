/*
 * Event tab of the main screen: a tab strip over a pager with one league event list per entry in
 * TAB_FRAGMENT_IDS. Unlike the community tab it builds the pager eagerly in initViews. Titles come
 * from the map's keys and the pages from its values, so both rely on the map keeping insertion
 * order.
 */
package com.fentaren.tips.app.v1.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.MainTabFragment;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.common.widget.ToolBarHelper;
import com.fentaren.tips.app.v1.R;
import com.fentaren.tips.event.fragment.LeagueEventListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 赛事首页tab Fragment
 */
public class MainEventFragment extends MainTabFragment {

    /**
     * Declared as HashMap but built as LinkedHashMap, so keySet and entrySet both iterate in the
     * order of the put calls; a plain HashMap would let tab titles and pages drift apart. Each
     * value is the string id handed to LeagueEventListFragment.newInstance, for example the second
     * tab "英超" gets a page built with "36".
     */
    private static final HashMap<String, String> TAB_FRAGMENT_IDS = new LinkedHashMap<String, String>() {
        {
            put("竞足", "0");
            put("英超", "36");
            put("中超", "60");
            put("西甲", "31");
            put("意甲", "34");
            put("德甲", "8");
            put("法甲", "11");
        }
    };


    public static MainEventFragment newInstance() {

        Bundle args = new Bundle();

        MainEventFragment fragment = new MainEventFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_main_event_tips_v1;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Requests dark status bar font, as the community and mine tabs do.
        mImmersionBar.statusBarDarkFont(true,0).init();
    }

    @Override
    protected void initTitleBar(@NonNull View contentView) {
        super.initTitleBar(contentView);

        // 设置状态栏占位高度
        View statusBarView = findViewById(R.id.status_bar);
        if (statusBarView != null) {
            // Casting to LinearLayout.LayoutParams requires the spacer to sit in a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
            layoutParams.height = ScreenUtils.getStatusBarHeight(requireContext());
            statusBarView.setLayoutParams(layoutParams);
            ViewCompat.setElevation(statusBarView, 0);
            ViewCompat.setTranslationZ(statusBarView, 0);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            ViewCompat.setElevation(toolbar, 0);
            ViewCompat.setTranslationZ(toolbar, 0);

            // Title inflated with no parent and attached centered by ToolBarHelper.
            @SuppressLint("InflateParams") View titleView = getLayoutInflater().inflate(R.layout.layout_title_container, null);
            TextView title = titleView.findViewById(R.id.title);
            title.setText(getString(R.string.main_tab_event));

            toolbar.setBackgroundColor(Color.TRANSPARENT);
            ToolBarHelper.addCustomView(toolbar, titleView, Gravity.CENTER);
        }
    }

    @Override
    protected void initViews(@NonNull View contentView) {
        super.initViews(contentView);

        SlidingTabLayout mEventTabs = findViewById(R.id.event_indicator);
        ViewPager mEventViewPager = findViewById(R.id.event_viewpager);

        // 创建子页面
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), createFragments());
        mEventViewPager.setAdapter(adapter);
        // 将所有fragment缓存，每当fragment切换回来时，就不会重新加载
        mEventViewPager.setOffscreenPageLimit(adapter.getCount());

        // 标题指示器
        mEventTabs.setViewPager(mEventViewPager, TAB_FRAGMENT_IDS.keySet().toArray(new String[0]));
        // false selects the first tab, "竞足", without a scroll animation.
        mEventViewPager.setCurrentItem(0, false);

        TabLayoutUtils.boldTitle(mEventTabs);
        // 关联切换事件
        TabLayoutUtils.linkTabWithPager(mEventTabs, mEventViewPager);
    }

    /**
     * 创建子页面
     */
    private List<? extends Fragment> createFragments() {
        // Iterates entrySet in the same order as the titles, so fragment i belongs to tab title i.
        Set<Map.Entry<String, String>> entries = TAB_FRAGMENT_IDS.entrySet();
        // One fragment is created per entry on every call, so calling this twice would produce a
        // fresh set.
        List<Fragment> fragmentList = new ArrayList<>(TAB_FRAGMENT_IDS.size());
        for (Map.Entry<String, String> entry : entries) {
            LeagueEventListFragment fragment = LeagueEventListFragment.newInstance(entry.getValue());
            fragmentList.add(fragment);
        }
        return fragmentList;
    }

}
