/*
 * Hosts two order-list pages in a ViewPager under a segmented tab bar, and picks the pair of pages
 * and the tab titles from the game type passed in the arguments. The tab bar and the pager each
 * listen to the other, so a tab tap or a swipe keeps both on the same index. Visibility sent
 * through setChildrenUserVisible goes to every child page. If it arrives before the children
 * exist, it is stored as one deferred call that runs at the end of initViews once the pages have
 * been built.
 */
package com.fentaren.tips.user.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fentaren.common.base.BaseFragment;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.tips.user.R;

import java.util.ArrayList;
import java.util.List;

public class OrderChildFragment extends BaseFragment {
    private ViewPager viewPager;
    private SegmentTabLayout tabLayout;
    private List<BaseOrderListFragment> fragments;
    private String gameType;

    public static OrderChildFragment newInstance(String category) {
        Bundle bundle = new Bundle();
        bundle.putString("game_type", category);
        OrderChildFragment fragment = new OrderChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_order_child;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        // Falls back to "sports" when no game type was stored. Any other string gives null titles
        // and an empty list, so initViews builds nothing.
        gameType = bundle.getString("game_type", "sports");
    }

    @Override
    protected void initViews(@NonNull View view) {
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tl_segment);

        String[] titles = getTabTitles();
        fragments = createFragments();
        // With an unknown game type this block is skipped entirely: the pager gets no adapter and
        // any deferred visibility call stays unrun.
        if (titles != null && tabLayout != null && fragments != null && !fragments.isEmpty()) {
            SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            // Keeps every page (two here) alive off screen, so switching tabs does not destroy the
            // other list and its loaded data.
            viewPager.setOffscreenPageLimit(adapter.getCount());
            tabLayout.setTabData(titles);
            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    viewPager.setCurrentItem(position);
                }

                @Override
                public void onTabReselect(int position) {}
            });

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageSelected(int gameState) {
                    // The argument is the selected page index. It maps one to one onto the tab
                    // index because titles and fragments share the same order.
                    tabLayout.setCurrentTab(gameState);
                }

                @Override
                public void onPageScrollStateChanged(int state) {}
            });

            // Opens on the first page without a scroll animation.
            viewPager.setCurrentItem(0, false);

            // Replays a visibility request that came in before the child pages existed, then drops
            // it so it runs only once.
            if (pendingAction != null) {
                pendingAction.run();
                pendingAction = null;
            }
        }
    }

    /**
     * Title order must match createFragments: index 0 is the page built with "0" and index 1 the
     * page built with "1".
     */
    private String[] getTabTitles() {
        if (TextUtils.equals(gameType, "sports")) {
            return new String[]{"未开赛", "已开赛"};
        } else if (TextUtils.equals(gameType, "digital")) {
            return new String[]{"未开奖", "已开奖"};
        }
        return null;
    }

    private List<BaseOrderListFragment> createFragments() {
        List<BaseOrderListFragment> fragments = new ArrayList<>();
        if (TextUtils.equals(gameType, "sports")) {
            // "0" and "1" become each child's game_state argument. Tab 0 lists state "0" and tab 1
            // lists state "1".
            fragments.add(OrderListSportsFragment.newInstance("0"));
            fragments.add(OrderListSportsFragment.newInstance("1"));
        } else if (TextUtils.equals(gameType, "digital")) {
            fragments.add(OrderListDigitalFragment.newInstance("0"));
            fragments.add(OrderListDigitalFragment.newInstance("1"));
        }
        return fragments;
    }

    /**
     * Holds at most one deferred call. A later early call replaces an earlier one, so only the
     * latest visibility value is replayed.
     */
    private Runnable pendingAction;

    /**
     * Calls updateVisibility on each child. When the list is still null or empty, it instead
     * stores a Runnable that calls this method again with the same value.
     */
    public void setChildrenUserVisible(final boolean visible) {
        if (fragments != null && !fragments.isEmpty()) {
            for (BaseOrderListFragment fragment : fragments) {
                fragment.updateVisibility(visible);
            }
        } else {
            pendingAction = new Runnable() {
                @Override
                public void run() {
                    setChildrenUserVisible(visible);
                }
            };
        }
    }
}
