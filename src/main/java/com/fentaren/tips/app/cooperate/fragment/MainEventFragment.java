/*
 * Hosts the event tab. A segmented control in the toolbar switches a non-swipeable pager between a
 * football page (index 0) and a basketball page (index 1). The eventKind field records which one
 * is active, and it drives tab strip and filter visibility, filter requests and child selection.
 * Pages are built lazily on the first visibility change, through pendingInit. Lifecycle callbacks
 * then mark the active page's children as selected or not, and a filter result from
 * EventFilterActivity is applied to the active page's current list fragment.
 */
package com.fentaren.tips.app.cooperate.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.MainTabFragment;
import com.fentaren.common.config.GameKeys;
import com.fentaren.common.config.MultiVersion;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.common.widget.ScrollViewPager;
import com.fentaren.common.widget.SegmentedGroup;
import com.fentaren.common.widget.ToolBarHelper;
import com.fentaren.tips.app.cooperate.R;
import com.fentaren.tips.event.activity.EventFilterActivity;
import com.fentaren.tips.event.fragment.BaseEventFragment;
import com.fentaren.tips.event.fragment.BaseEventListFragment;
import com.fentaren.tips.event.fragment.BasketballEventFragment;
import com.fentaren.tips.event.fragment.FootballEventFragment;
import com.fentaren.tips.event.utils.TabLayoutProvider;
import com.fentaren.tips.event.utils.OnToggleListener;

import java.util.ArrayList;
import java.util.List;

public class MainEventFragment extends MainTabFragment implements
        Toolbar.OnMenuItemClickListener, SegmentedGroup.OnSegmentedGroupClickListener,
        TabLayoutProvider, OnToggleListener {

    /**
     * Matched in onActivityResult so that only results from the filter screen are handled.
     */
    private static final int REQUEST_CODE_FILTER = 100;

    /**
     * Both tab strips come from this fragment's layout and are handed to the child pages through
     * the TabLayoutProvider getters. Only the strip for the active kind is shown.
     */
    private SlidingTabLayout footballTabs;
    private SlidingTabLayout basketballTabs;
    private ScrollViewPager viewPager;
    /**
     * Looked up in initTitleBar using the filter menu item's id; it stays null when there is no
     * toolbar, and every use is null-checked.
     */
    private View filterView;
    /**
     * Null until setupTabs runs. The football page is always at index 0 and the basketball page at
     * 1, and the lookup methods below rely on this order.
     */
    private List<Fragment> fragments;

    /**
     * Starts as "70", the value the segmented click sets for segment 0, which matches pager page
     * 0.
     */
    private String eventKind = "70";

    /**
     * Stays true until the first onFragmentVisibleChange, which builds the pages once.
     */
    protected boolean pendingInit = true;

    public static MainEventFragment newInstance() {
        Bundle args = new Bundle();
        MainEventFragment fragment = new MainEventFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_main_event_cooperate;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(MultiVersion.isVersionForCooperate(), 0.0f)
                .init();
    }

    @Override
    protected void initViews(@NonNull View rootView) {
    }

    @Override
    @SuppressLint("InflateParams")
    protected void initTitleBar(@NonNull View rootView) {
        super.initTitleBar(rootView);

        View statusBar = findViewById(R.id.status_bar);
        if (statusBar != null) {
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) statusBar.getLayoutParams();
            params.height = ScreenUtils.getStatusBarHeight(requireContext());
            statusBar.setLayoutParams(params);

            ViewCompat.setElevation(statusBar, 0);
            ViewCompat.setTranslationZ(statusBar, 0);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            // Inflated with a null parent, which the InflateParams suppression covers. The
            // segmented group inside it reports taps to onSegmentedGroupClick.
            View container = getLayoutInflater().inflate(R.layout.layout_match_title_container, null);
            SegmentedGroup segmentedGroup = (SegmentedGroup) container.findViewById(R.id.match_kind_control);
            segmentedGroup.setOnSegmentedGroupClickListener(this);
            ToolBarHelper.addCustomView(toolbar, container, Gravity.CENTER);

            toolbar.inflateMenu(R.menu.menu_match_filter);
            toolbar.setOnMenuItemClickListener(this);

            filterView = findViewById(R.id.match_filter);
        }
    }

    /**
     * Paging is disabled so only the segmented control changes pages. The offscreen limit keeps
     * both pages alive, so switching keeps their state. Every element is cast to BaseEventFragment
     * for bindViewPager, so any other type in the list would throw ClassCastException.
     */
    protected void setupTabs() {
        footballTabs = (SlidingTabLayout) findViewById(R.id.tab_indicator_football);
        basketballTabs = (SlidingTabLayout) findViewById(R.id.tab_indicator_basketball);
        viewPager = (ScrollViewPager) findViewById(R.id.view_pager);
        fragments = new ArrayList<>();
        fragments.add(FootballEventFragment.newInstanceWithOuterTabLayout(true));
        fragments.add(BasketballEventFragment.newInstanceWithOuterTabs(true));
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setCurrentItem(0, false);
        for (Fragment fragment : fragments) {
            ((BaseEventFragment) fragment).bindViewPager();
        }
    }

    @Override
    public void onSegmentedGroupClick(int oldIndex, int newIndex) {
        // Tapping the already selected segment does nothing. For example, going from 0 to 1 sets
        // the kind to "71", shows page 1, hides the filter and football tabs, and marks the
        // basketball page selected. Any index other than 0 or 1 leaves eventKind unchanged but
        // still moves the pager.
        if (oldIndex != newIndex) {
            if (newIndex == 0) {
                eventKind = "70";
            } else if (newIndex == 1) {
                eventKind = "71";
            }
            viewPager.setCurrentItem(newIndex, false);
            updateFilterVisibility();
            updateFragmentsVisibility(true);
        }
    }

    /**
     * In football mode the filter is hidden only when the football page's selected index is 3. In
     * basketball mode the filter is always hidden. This reads fragments, so it needs setupTabs to
     * have run.
     */
    private void updateFilterVisibility() {
        if (filterView != null) {
            final boolean isFootball = GameKeys.isFootballType(eventKind);
            if (isFootball) {
                filterView.setVisibility(getSelectedEventType() == 3 ? View.GONE : View.VISIBLE);
                basketballTabs.setVisibility(View.GONE);
                footballTabs.setVisibility(View.VISIBLE);
            } else {
                filterView.setVisibility(View.GONE);
                footballTabs.setVisibility(View.GONE);
                basketballTabs.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.match_filter) {
            if (null != fragments && fragments.size() != 0) {
                int eventType = getSelectedEventType();
                if (eventType < 0) {
                    return true;
                }
                Intent intent = new Intent(requireContext(), EventFilterActivity.class);
                intent.putExtra("event_kind", eventKind);
                intent.putExtra("event_type", eventType);
                startActivityForResult(intent, REQUEST_CODE_FILTER);
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-marks the active kind's page as selected when returning to the foreground; onStop
        // below clears the selection on both pages.
        updateFragmentsVisibility(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        updateFragmentsVisibility(false);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (pendingInit) {
            pendingInit = false;
            setupTabs();
        }
        updateFragmentsVisibility(isVisible);
    }

    /**
     * Returns early before setupTabs, for example when onResume runs before the first visibility
     * change. When hidden, every page is deselected. When visible, football is selected exactly
     * when the kind is football and basketball exactly when it is not; the instanceof checks skip
     * a page that is not at its expected index. The visible path reads index 1, so the list must
     * hold at least two pages.
     */
    private void updateFragmentsVisibility(boolean visible) {
        if (null == fragments || fragments.size() == 0) {
            return;
        }
        if (!visible) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseEventFragment) {
                    ((BaseEventFragment) fragment).setFragmentsSelected(false);
                }
            }
            return;
        }
        final boolean isFootball = GameKeys.isFootballType(eventKind);
        if (fragments.get(0) instanceof FootballEventFragment) {
            ((BaseEventFragment) fragments.get(0)).setFragmentsSelected(isFootball);
        }
        if (fragments.get(1) instanceof BasketballEventFragment) {
            ((BaseEventFragment) fragments.get(1)).setFragmentsSelected(!isFootball);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the filter request is used; a null Intent is ignored. The
        // game type defaults to 0 when the extra is missing.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_FILTER) {
            if (data == null) {
                return;
            }
            ArrayList<String> tags = data.getStringArrayListExtra("event_select_list");
            int status = data.getIntExtra("event_game_type", 0);
            // The filter goes only to the list currently shown on the active kind's page; if there
            // is none, the result is dropped.
            BaseEventListFragment fragment = getCurrentListFragment();
            if (fragment != null) {
                fragment.applyFilter(tags, status);
            }
        }
    }

    /**
     * Returns the selected index of the active kind's page, or -1 when that slot does not hold a
     * BaseEventFragment. onMenuItemClick treats -1 as "do not open the filter", and
     * updateFilterVisibility compares it with 3.
     */
    private int getSelectedEventType() {
        BaseEventFragment selectedFragment = null;
        if (GameKeys.isFootballType(eventKind)) {
            if (fragments.get(0) instanceof BaseEventFragment) {
                selectedFragment = (BaseEventFragment) fragments.get(0);
            }
        } else {
            if (fragments.get(1) instanceof BaseEventFragment) {
                selectedFragment = (BaseEventFragment) fragments.get(1);
            }
        }
        int index = -1;
        if (selectedFragment != null) {
            index = selectedFragment.getSelectedIndex();
        }
        return index;
    }

    /**
     * Picks the active page the same way as getSelectedEventType and returns its current list
     * fragment, or null when the slot does not hold a BaseEventFragment.
     */
    private BaseEventListFragment getCurrentListFragment() {
        BaseEventListFragment fragment = null;
        if (GameKeys.isFootballType(eventKind)) {
            if (fragments.get(0) instanceof BaseEventFragment) {
                fragment = ((BaseEventFragment) fragments.get(0)).getCurrentFragment();
            }
        } else {
            if (fragments.get(1) instanceof BaseEventFragment) {
                fragment = ((BaseEventFragment) fragments.get(1)).getCurrentFragment();
            }
        }
        return fragment;
    }

    @Override
    public SlidingTabLayout getTopTabLayout() {
        return footballTabs;
    }

    @Override
    public SlidingTabLayout getBottomTabLayout() {
        return basketballTabs;
    }

    @Override
    public void onToggled(boolean expanded) {
        if (filterView != null) {
            filterView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }
}
