/*
 * Shows a two-tab switch in a single-item section over a `ViewPager` of two empty pages and
 * reports tab changes as an expanded flag. The pager adapter is created once and reused. Every
 * bind reattaches the pager and titles, selects the tab from `expanded` and registers a new tab
 * listener. `setExpanded` only stores the flag, so it takes effect at the next bind.
 */
package com.fentaren.tips.match.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.viewpager.SimplePagerAdapter;
import com.fentaren.tips.match.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ExpertDetailItemSubscribeStateAdapter extends BaseDelegateAdapter<Object> {
    private String[] titles = {"", ""};
    /**
     * Maps to tab index 1 when true and index 0 when false, both when binding and in tab
     * callbacks.
     */
    private boolean expanded = false;

    private OnTabChangeListener listener;

    private SimplePagerAdapter pagerAdapter;

    public ExpertDetailItemSubscribeStateAdapter() {
        super(new LinearLayoutHelper(), 1, null, 1);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_expert_subscribe_state;
    }

    @Override
    protected void convert(final ViewHolderHelper holder, int position) {
        SlidingTabLayout slidingTab = (SlidingTabLayout) holder.findView(R.id.tab_indicator);
        ViewPager viewPager = (ViewPager) holder.findView(R.id.view_pager);

        // Built on the first bind only; later binds hand the same adapter to whichever pager view
        // they get.
        if (pagerAdapter == null) {
            pagerAdapter = new SimplePagerAdapter(createPages());
        }

        viewPager.setAdapter(pagerAdapter);
        slidingTab.setViewPager(viewPager, titles);
        // Restores the last known tab on rebind, so a recycled view shows the tab the user or
        // `setExpanded` chose.
        slidingTab.setCurrentTab(expanded ? 1 : 0);
        slidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                if (listener != null) {
                    // Updated only when a listener is set, and then before the callback runs, so
                    // the listener and later binds see the same value.
                    expanded = i != 0;
                    listener.onTabChanged(expanded);
                }
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
        TabLayoutUtils.boldTitle(slidingTab);
    }

    public void setListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Returns one empty `TextView` for each of the two titles, giving the pager a page per tab.
     */
    private List<? extends View> createPages() {
        List<View> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            View view = new TextView(getContext());
            list.add(view);
        }
        return list;
    }

    public interface OnTabChangeListener {
        void onTabChanged(boolean expanded);
    }
}
