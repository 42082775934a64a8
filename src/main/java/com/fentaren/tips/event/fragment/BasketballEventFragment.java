/*
 * Configures the shared event tab host for basketball. It supplies four list pages under the
 * titles live, finished, schedule and followed, event id "71", and a tab strip taken from the
 * parent fragment.
 */
package com.fentaren.tips.event.fragment;

import android.os.Bundle;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.tips.event.utils.TabLayoutProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球赛事列表：即时，完赛，赛程，关注
 */
public class BasketballEventFragment extends BaseEventFragment {

    public static BasketballEventFragment newInstance() {
        return newInstanceWithOuterTabs(false);
    }

    /**
     * The flag is stored in the arguments under "outProviderTabLayout".
     */
    public static BasketballEventFragment newInstanceWithOuterTabs(boolean outProviderTabLayout) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("outProviderTabLayout", outProviderTabLayout);
        BasketballEventFragment eventFragment = new BasketballEventFragment();
        eventFragment.setArguments(bundle);
        return eventFragment;
    }

    // 最内tab下标题：即时，完赛，赛程，关注
    @Override
    protected String[] getTitles() {
        return new String[]{"即时", "完赛", "赛程", "关注"};
    }

    // 绑定第二层TabLayout
    @Override
    protected SlidingTabLayout createTabLayout() {
        // 由外层提供
        if (getParentFragment() instanceof TabLayoutProvider) {
            return ((TabLayoutProvider) getParentFragment()).getBottomTabLayout();
        }
        return null;
    }

    // 各个子fragment
    @Override
    protected List<BaseEventListFragment> createFragments() {
        // Built only when empty, so repeated calls return the same fragments, in the same order as
        // getTitles.
        if (fragments == null || fragments.size() == 0) {
            fragments = new ArrayList<>();
            fragments.add(ImmediateEventFragment.newInstance(eventId));
            fragments.add(FinishEventFragment.newInstance(eventId));
            fragments.add(ScheduleEventFragment.newInstance(eventId));
            fragments.add(FollowEventFragment.newInstance(eventId));
        }
        return fragments;
    }

    @Override
    protected String getEventId() {
        return "71"; // 篮球
    }
}
