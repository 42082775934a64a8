/*
 * Event tab holding a football page and a basketball page in a pager that cannot be swiped. A
 * segmented control in the toolbar switches between them and sets eventKind. The filter menu opens
 * EventFilterActivity with the current kind and type, and its result is applied to the current
 * list fragment. App bar offsets turn pull-to-refresh on only when fully expanded. Tab visibility
 * is passed down so that only the shown child is marked selected. The two tab layouts are handed
 * to children through TabLayoutProvider.
 */
package com.fentaren.tips.app.sports.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.MainTabFragment;
import com.fentaren.common.config.GameKeys;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.common.widget.ScrollViewPager;
import com.fentaren.common.widget.SegmentedGroup;
import com.fentaren.common.widget.ToolBarHelper;
import com.fentaren.tips.app.sports.R;
import com.fentaren.tips.event.activity.EventFilterActivity;
import com.fentaren.tips.event.fragment.BaseEventFragment;
import com.fentaren.tips.event.fragment.BaseEventListFragment;
import com.fentaren.tips.event.fragment.BasketballEventFragment;
import com.fentaren.tips.event.fragment.FootballEventFragment;
import com.fentaren.tips.event.utils.OnToggleListener;
import com.fentaren.tips.event.utils.TabLayoutProvider;

import java.util.ArrayList;
import java.util.List;

public class MainEventFragment extends MainTabFragment
        implements Toolbar.OnMenuItemClickListener,
        SegmentedGroup.OnSegmentedGroupClickListener,
        TabLayoutProvider,
        OnToggleListener {

    /**
     * Matched in onActivityResult to pick out the filter screen's result.
     */
    private static final int REQUEST_CODE_FILTER = 100;

    /**
     * Both tab layouts sit in this fragment's layout. updateFilterVisibility shows only the one
     * for the current sport.
     */
    private SlidingTabLayout footballTabLayout;
    private SlidingTabLayout basketballTabLayout;
    private ScrollViewPager viewPager;
    private AppBarLayout appBarLayout;
    private View matchFilterView;

    /**
     * Index 0 is football and index 1 is basketball. getCurrentEventType and
     * getCurrentListFragment rely on this order.
     */
    private List<BaseEventFragment> eventFragments;

    /**
     * Set to "70" for target 0 and "71" for target 1 in onSegmentedGroupClick.
     * GameKeys.isFootballType decides which child is current.
     */
    private String eventKind = "70";
    protected boolean visible = true;

    public static MainEventFragment newInstance() {
        Bundle args = new Bundle();
        MainEventFragment fragment = new MainEventFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_main_event_sports;
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initTitleBar(@NonNull View view) {
        super.initTitleBar(view);

        View statusBarView = findViewById(R.id.status_bar);
        if (null != statusBarView) {
            //设置状态栏
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
            params.height = ScreenUtils.getStatusBarHeight(requireContext());
            statusBarView.setLayoutParams(params);

            ViewCompat.setElevation(statusBarView, 0);
            ViewCompat.setTranslationZ(statusBarView, 0);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (null != toolbar) {
            toolbar.setBackgroundColor(Color.TRANSPARENT);

            // Inflated with no parent; the view gets one only when ToolBarHelper adds it to the
            // toolbar.
            View titleContainerView = getLayoutInflater().inflate(R.layout.layout_sports_match_title_container,
                    null);
            SegmentedGroup segmentedGroup = (SegmentedGroup) titleContainerView.findViewById(R.id.match_kind_control);
            segmentedGroup.setOnSegmentedGroupClickListener(this);
            ToolBarHelper.addCustomView(toolbar, titleContainerView, Gravity.CENTER);

            toolbar.inflateMenu(R.menu.menu_sports_match_filter);
            toolbar.setOnMenuItemClickListener(this);

            // Stays null without a toolbar. updateFilterVisibility and onToggled check for this.
            matchFilterView = findViewById(R.id.match_filter);
        }
    }

    @Override
    protected void initViews(@NonNull View view) {
        footballTabLayout = (SlidingTabLayout) findViewById(R.id.tab_indicator_football);
        basketballTabLayout = (SlidingTabLayout) findViewById(R.id.tab_indicator_basketball);
        viewPager = (ScrollViewPager) findViewById(R.id.view_pager);
        appBarLayout = (AppBarLayout) findViewById(R.id.abl);

        eventFragments = new ArrayList<>();
        // The order of these two adds fixes the index convention used throughout.
        eventFragments.add(FootballEventFragment.newInstanceWithOuterTabLayout(true));
        eventFragments.add(BasketballEventFragment.newInstanceWithOuterTabs(true));

        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), eventFragments);

        //适配器设置
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(adapter);
        // Keeps both sport pages alive, so switching does not recreate them.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setCurrentItem(0, false);

        //AppBar滚动变化监听
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // An offset of 0 means the app bar is fully expanded, so pull-to-refresh is
                // enabled only then. Any negative (collapsing) offset turns it off.
                if (offset >= 0) {
                    getCurrentListFragment().setRefreshEnabled(true);
                } else {
                    getCurrentListFragment().setRefreshEnabled(false);
                }
            }
        });

        // Runs after the pager and adapter are set up.
        for (BaseEventFragment fragment : eventFragments) {
            fragment.bindViewPager();
        }
    }

    @Override
    public void onSegmentedGroupClick(int index, int target) {
        // Tapping the segment that is already selected does nothing. A target other than 0 or 1
        // keeps eventKind but still moves the pager.
        if (index != target) {
            //切换
            if (target == 0) {
                eventKind = "70";
            } else if (target == 1) {
                eventKind = "71";
            }

            // The segment index doubles as the pager page index.
            viewPager.setCurrentItem(target, false);

            updateFilterVisibility();
            // Marks only the newly shown sport page as selected.
            dispatchVisibility(true);
        }
    }

    /**
     * For football, the filter is hidden when the selected event type is 3 and shown otherwise.
     * For basketball, it is always hidden.
     */
    private void updateFilterVisibility() {
        if (null == matchFilterView) {
            return;
        }

        if (GameKeys.isFootballType(eventKind)) {
            int type = getCurrentEventType();
            matchFilterView.setVisibility(type == 3 ? View.GONE : View.VISIBLE);
            basketballTabLayout.setVisibility(View.GONE);
            footballTabLayout.setVisibility(View.VISIBLE);
        } else {
            matchFilterView.setVisibility(View.GONE);
            footballTabLayout.setVisibility(View.GONE);
            basketballTabLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.match_filter) {
            if ((null == eventFragments) || (eventFragments.size() == 0)) {
                // Returning true consumes the click even when nothing is opened.
                return true;
            }

            int type = getCurrentEventType();
            // -1 means no current event fragment was found, so no filter screen is opened.
            if (type < 0) {
                return true;
            }
            //筛选菜单点击
            final Intent intent = new Intent(requireContext(), EventFilterActivity.class);
            intent.putExtra("event_kind", eventKind);
            intent.putExtra("event_type", type);
            startActivityForResult(intent, REQUEST_CODE_FILTER);
        }
        return true;
    }

    @Override
    public void onResult(boolean currentVisible) {
        super.onResult(currentVisible);
        // Passes this tab's visibility down to the sport pages.
        this.dispatchVisibility(currentVisible);
    }

    /**
     * 分发当前fragment显示/隐藏状态
     */
    private void dispatchVisibility(boolean fragmentVisible) {
        if ((null == eventFragments) || (eventFragments.size() == 0)) {
            return;
        }

        //设置fragment显示状态
        int current = viewPager.getCurrentItem();
        // For example, with fragmentVisible true and current 1, football gets false and basketball
        // gets true. With fragmentVisible false, both get false.
        for (int i = 0; i < eventFragments.size(); i++) {
            BaseEventFragment fragment = eventFragments.get(i);
            fragment.setFragmentsSelected(fragmentVisible && (i == current));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores cancelled results and results for other requests.
        if ((resultCode != Activity.RESULT_OK) || (requestCode != REQUEST_CODE_FILTER)) {
            return;
        }

        if (null == data) {
            return;
        }

        final ArrayList<String> selectList = data.getStringArrayListExtra("event_select_list");
        // Falls back to 0 when the extra is missing.
        final int gameType = data.getIntExtra("event_game_type", 0);
        BaseEventListFragment fragment = getCurrentListFragment();
        // Skips applying the filter when no current list fragment exists.
        if (null != fragment) {
            fragment.applyFilter(selectList, gameType);
        }
    }

    private int getCurrentEventType() {
        BaseEventFragment eventFragment = null;
        if (GameKeys.isFootballType(eventKind)) {
            //当前足球
            if (eventFragments.get(0) instanceof BaseEventFragment) {
                eventFragment = (BaseEventFragment) eventFragments.get(0);
            }
        } else {
            //当前篮球
            if (eventFragments.get(1) instanceof BaseEventFragment) {
                eventFragment = (BaseEventFragment) eventFragments.get(1);
            }
        }

        // -1 is the "none" value that onMenuItemClick checks for.
        return (null != eventFragment) ? eventFragment.getSelectedIndex() : -1;
    }

    private BaseEventListFragment getCurrentListFragment() {
        if (GameKeys.isFootballType(eventKind)) {
            //当前足球
            if (eventFragments.get(0) instanceof BaseEventFragment) {
                final BaseEventFragment eventFragment = (BaseEventFragment) eventFragments.get(0);
                return eventFragment.getCurrentFragment();
            }
        } else {
            //当前篮球
            if (eventFragments.get(1) instanceof BaseEventFragment) {
                final BaseEventFragment eventFragment = (BaseEventFragment) eventFragments.get(1);
                return eventFragment.getCurrentFragment();
            }
        }

        // Reached only when the chosen element is null.
        return null;
    }

    @Override
    public SlidingTabLayout getTopTabLayout() {
        // The top layout serves the football page and the bottom one the basketball page.
        return footballTabLayout;
    }

    @Override
    public SlidingTabLayout getBottomTabLayout() {
        return basketballTabLayout;
    }

    @Override
    public void onToggled(boolean isExpand) {
        // matchFilterView is set only when a toolbar was found in initTitleBar.
        if (matchFilterView != null) {
            matchFilterView.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        }
    }
}
