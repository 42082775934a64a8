/*
 * Hosts the event-list screen: a toolbar with a centred sliding tab strip over a pager of three
 * event fragments, plus a filter menu entry. initTitleBar builds the toolbar and tab strip.
 * initViews then creates the pages and links them to that strip, so it must run after
 * initTitleBar. Each tab change goes through selectTab, which stores currentIndex and an eventKind
 * code. selectTab also updates the navigation icon and the filter entry, and marks only the
 * current page as selected. The filter menu opens EventFilterActivity with eventKind and the
 * current list type. The returned selection is applied to the current page's inner list fragment.
 */
package com.fentaren.tips.app.tips.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.MainTabFragment;
import com.fentaren.common.config.GameKeys;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.common.widget.ScrollViewPager;
import com.fentaren.common.widget.ToolBarHelper;
import com.fentaren.tips.app.tips.R;
import com.fentaren.tips.event.activity.EventFilterActivity;
import com.fentaren.tips.event.fragment.BaseEventFragment;
import com.fentaren.tips.event.fragment.BaseEventListFragment;
import com.fentaren.tips.event.fragment.BasketballEventFragment;
import com.fentaren.tips.event.fragment.CompositeEventFragment;
import com.fentaren.tips.event.fragment.FootballEventFragment;
import com.fentaren.tips.event.utils.OnToggleListener;
import com.fentaren.tips.event.utils.SportCodeMap;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> Description: 赛事列表 </p>
 */

public class MainEventFragment extends MainTabFragment
        implements Toolbar.OnMenuItemClickListener, OnToggleListener {

    private static final String[] TAB_TITLES;
    /**
     * Index of the second tab; eventKind's initial "70" is the code selectTab assigns to this
     * index.
     */
    private static final int DEFAULT_TAB_INDEX = 1;

    static {
        TAB_TITLES = new String[]{"综合", "足球", "篮球"};
    }

    /**
     * Request code that onActivityResult checks before reading filter results.
     */
    private static final int REQUEST_FILTER = 100;

    public static MainEventFragment newInstance() {
        Bundle args = new Bundle();
        MainEventFragment fragment = new MainEventFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pages in tab order; currentIndex indexes this list, so its order must match TAB_TITLES.
     */
    private List<BaseEventFragment> fragments;
    private ScrollViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private View filterView;
    private Toolbar toolbar;
    /**
     * Cached navigation icon, loaded once so tab switches can hide it and restore it.
     */
    private Drawable navIcon;
    /**
     * Kind code sent to the filter screen and checked by updateFilterVisibility; selectTab keeps
     * it in step with currentIndex.
     */
    private String eventKind = "70"; // 默认足球
    private int currentIndex;
    protected boolean initialVisible = true;

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_main_event_tips;
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initTitleBar(@NonNull View root) {
        super.initTitleBar(root);
        // 调整状态栏高度
        View bar = findViewById(R.id.status_bar);
        if (bar != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bar.getLayoutParams();
            params.height = ScreenUtils.getStatusBarHeight(requireContext());
            bar.setLayoutParams(params);
            ViewCompat.setElevation(bar, 0);
            ViewCompat.setTranslationZ(bar, 0f);
        }
        // 初始化标题栏
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            // Inflated with no parent because ToolBarHelper attaches it to the toolbar; this is
            // what the InflateParams suppression covers.
            View header = getLayoutInflater().inflate(R.layout.layout_indicator_in_toolbar, null);
            // tabLayout is assigned only here; if the layout has no toolbar it stays null and
            // initViews fails when it binds the pager.
            tabLayout = (SlidingTabLayout) header.findViewById(R.id.tab_indicator);
            ToolBarHelper.addCustomView(toolbar, header, Gravity.CENTER);
            toolbar.inflateMenu(R.menu.menu_match_filter);
            toolbar.setOnMenuItemClickListener(this);
            filterView = findViewById(R.id.match_filter);
            toolbar.setNavigationIcon(R.drawable.icon_data);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/data/league/main").navigation();
                }
            });
        }
    }

    @Override
    protected void initViews(@NonNull View root) {
        fragments = new ArrayList<>();
        fragments.add(CompositeEventFragment.newInstance());
        fragments.add(FootballEventFragment.newInstance());
        fragments.add(BasketballEventFragment.newInstance());
        viewPager = (ScrollViewPager) findViewById(R.id.view_pager);
        SimpleFragmentPagerAdapter adapter =
                new SimpleFragmentPagerAdapter(getChildFragmentManager(), fragments);

        viewPager.setAdapter(adapter);
        // The off-screen limit equals the page count, so all three pages stay alive and keep their
        // state when tabs change.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setViewPager(viewPager, TAB_TITLES);
        // The default page is set before the listener is added, so onPageSelected does not fire
        // for it; selectTab is called explicitly at the end instead.
        viewPager.setCurrentItem(DEFAULT_TAB_INDEX, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });

        selectTab(DEFAULT_TAB_INDEX);
    }

    protected void selectTab(int position) {
        // An analytics event is recorded only when SportCodeMap has a code for the tab title.
        String code = SportCodeMap.getCategoryCode(TAB_TITLES[position]);
        if (!TextUtils.isEmpty(code)) {
            UmengHelper.recordEvent(getContext(), code);
        }
        this.currentIndex = position;
        // Tab 0 maps to "999", tab 1 to "70" and tab 2 to "71"; any other position keeps the
        // previous code.
        if (position == 0) {
            eventKind = "999";
        } else if (position == 1) {
            eventKind = "70";
        } else if (position == 2) {
            eventKind = "71";
        }
        if (navIcon == null) {
            navIcon = ContextCompat.getDrawable(requireContext(), R.drawable.icon_data);
        }
        // The first tab shows no navigation icon; other tabs restore the cached one.
        toolbar.setNavigationIcon(position == 0 ? null : navIcon);
        updateFilterVisibility();
        // Tab changes happen only while this screen is shown, so visibility is dispatched as true.
        dispatchVisibility(true);
    }

    private void updateFilterVisibility() {
        if (filterView != null) {
            // The filter is shown only for football kinds, and even then is hidden when the
            // current list type is 3; every other kind hides it.
            if (GameKeys.isFootballType(eventKind)) {
                filterView.setVisibility(getSelectedType() == 3 ? View.GONE : View.VISIBLE);
            } else {
                filterView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.match_filter) {
            if (fragments == null || fragments.size() == 0) {
                return true;
            }
            // -1 means the current page has no inner list fragment yet, so the filter screen is
            // not opened.
            int index = getSelectedType();
            if (index < 0) {
                return true;
            }
            Intent intent = new Intent(requireContext(), EventFilterActivity.class);
            intent.putExtra("event_kind", eventKind);
            intent.putExtra("event_type", index);
            startActivityForResult(intent, REQUEST_FILTER);
        }
        // Always returns true, so the toolbar treats every menu click as handled.
        return true;
    }

    @Override
    public void onResult(boolean isVisible) {
        super.onResult(isVisible);
        dispatchVisibility(isVisible);
    }

    /**
     * At most one page is flagged selected: the page at currentIndex, and only while this screen
     * is visible.
     */
    private void dispatchVisibility(boolean isVisible) {
        if (fragments != null && !fragments.isEmpty()) {
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).setFragmentsSelected(isVisible && i == currentIndex);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || requestCode != REQUEST_FILTER) {
            return;
        }
        if (data == null) {
            return;
        }
        ArrayList<String> selects = data.getStringArrayListExtra("event_select_list");
        // A missing game type defaults to 0; the selection list may be null if the extra is
        // absent.
        int type = data.getIntExtra("event_game_type", 0);
        // The result is applied to whichever list is current when the result arrives, not when the
        // filter was opened.
        BaseEventListFragment fragment = getCurrentListFragment();
        if (fragment != null) {
            fragment.applyFilter(selects, type);
        }
    }

    private int getSelectedType() {
        BaseEventListFragment listFragment = getCurrentListFragment();
        if (listFragment != null) {
            return listFragment.getListType();
        }
        return -1;
    }

    private BaseEventListFragment getCurrentListFragment() {
        if (fragments != null && !fragments.isEmpty()) {
            // Delegates to the current tab page, which returns its own active inner list fragment
            // (possibly null).
            return fragments.get(currentIndex).getCurrentFragment();
        }
        return null;
    }

    @Override
    public void onToggled(boolean isVisible) {
        if (filterView != null) {
            // Lets a page show or hide the filter entry directly, bypassing the kind and type
            // rules in updateFilterVisibility.
            filterView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }
}
