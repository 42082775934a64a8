/*
 * Supplies the football variant of the event screen to BaseEventFragment. It gives four list pages
 * that share one eventId, their matching titles, the fixed event id "70", and a tab bar borrowed
 * from the parent fragment when the parent offers one. On each page change it tells a parent that
 * listens for toggles whether the last page is showing.
 */
package com.fentaren.tips.event.fragment;

import android.os.Bundle;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.tips.event.utils.OnToggleListener;
import com.fentaren.tips.event.utils.TabLayoutProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 足球赛事Fragment
 */
@SuppressWarnings("all")
public class FootballEventFragment extends BaseEventFragment {

    public static FootballEventFragment newInstance() {
        return newInstanceWithOuterTabLayout(false);
    }

    /**
     * The flag is only stored in the arguments under "outProviderTabLayout"; newInstance passes
     * false.
     */
    public static FootballEventFragment newInstanceWithOuterTabLayout(boolean outProviderTabLayout) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("outProviderTabLayout", outProviderTabLayout);
        FootballEventFragment fragment = new FootballEventFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 创建赛事列表fragment
     *
     * @return List<BaseEventListFragment>
     */
    @Override
    protected List<BaseEventListFragment> createFragments() {
        // Builds the list once and reuses it afterwards, so later calls such as the one in
        // onPageChanged return the same instances. The order here must match getTitles.
        if (fragments == null || fragments.size() == 0) {
            fragments = new ArrayList<>();
            fragments.add(ImmediateEventFragment.newInstance(eventId));
            fragments.add(FinishEventFragment.newInstance(eventId));
            fragments.add(ScheduleEventFragment.newInstance(eventId));
            fragments.add(FollowEventFragment.newInstance(eventId));
        }
        return fragments;
    }

    /**
     * 获取标题集
     *
     * @return String[]
     */
    @Override
    protected String[] getTitles() {
        return new String[]{"即时", "完赛", "赛程", "关注"};
    }

    @Override
    protected SlidingTabLayout createTabLayout() {
        // Borrows the parent's top tab bar when the parent implements TabLayoutProvider, otherwise
        // returns null.
        if (getParentFragment() instanceof TabLayoutProvider) {
            return ((TabLayoutProvider) getParentFragment()).getTopTabLayout();
        }
        return null;
    }

    @Override
    protected void onPageChanged(int position) {
        if (getParentFragment() instanceof OnToggleListener) {
            // With four pages, position 3 (the last) reports false and positions 0 to 2 report
            // true. Nothing is sent if the parent does not implement OnToggleListener.
            if (position == createFragments().size() - 1) {
                ((OnToggleListener) getParentFragment()).onToggled(false);
            } else {
                ((OnToggleListener) getParentFragment()).onToggled(true);
            }
        }
    }


    @Override
    protected String getEventId() {
        return "70";
    }
}
