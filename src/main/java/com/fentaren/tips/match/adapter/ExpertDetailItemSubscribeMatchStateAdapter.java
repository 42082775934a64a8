/*
 * Shows a two-tab `SlidingTabLayout` over a `ViewPager` of two empty pages, plus a two-segment
 * control. Selecting the first tab shows the match-state container and the second hides it. Each
 * bind recaptures the views, but the pager, tab titles and listeners are set up only on the first
 * bind, guarded by `initialized`. `setExpanded`, `selectTab`, `selectSegment` and
 * `setStateVisible` act on the captured views, so they need a prior bind. `setExpanded` catches
 * any exception, such as the null views before that bind, while the other three would throw.
 */
package com.fentaren.tips.match.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.flyco.tablayout.SegmentTabLayout;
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
public class ExpertDetailItemSubscribeMatchStateAdapter extends BaseDelegateAdapter<Object> {
    private String[] titles = {"", ""};
    private String[] segmentTitles = {"", ""};

    /**
     * True means the second tab is selected; false means the first.
     */
    private boolean expanded = false;
    /**
     * Segment 0 maps to "0" and any other segment to "1".
     */
    private String selectedState = "0";
    /**
     * Makes the one-time setup in `convert` run once per adapter instance.
     */
    private boolean initialized = false;

    private SlidingTabLayout slidingTab;
    private SegmentTabLayout segmentTab;
    private View stateView;

    private OnMatchStateListener listener;

    public ExpertDetailItemSubscribeMatchStateAdapter() {
        super(new LinearLayoutHelper(), 1, null, 1);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;

        try {
            // Expanded selects tab 1 and hides the state container; collapsed selects tab 0 and
            // shows it.
            if (this.expanded) {
                slidingTab.setCurrentTab(1);
                stateView.setVisibility(View.GONE);
            } else {
                slidingTab.setCurrentTab(0);
                stateView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_expert_subscribe_match_state;
    }

    @Override
    protected void convert(final ViewHolderHelper holder, int position) {
        ViewPager viewPager = (ViewPager) holder.findView(R.id.view_pager);
        stateView = holder.findView(R.id.fl_match_state);
        slidingTab = (SlidingTabLayout) holder.findView(R.id.tab_indicator);
        segmentTab = (SegmentTabLayout) holder.findView(R.id.tl_segment); //分段控制器

        if (!initialized) {
            initialized = true;
            viewPager.setAdapter(new SimplePagerAdapter(createPages()));

            slidingTab.setViewPager(viewPager, titles);
            slidingTab.setCurrentTab(0);
            slidingTab.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int i) {
                    // Visibility follows the tab whether or not a listener is set.
                    setStateVisible(i == 0);
                    if (listener != null) {
                        // Tab 0 gives false and any other tab gives true. This runs only when a
                        // listener is registered.
                        expanded = i != 0;
                        listener.onTabChanged(expanded);
                    }
                }

                @Override
                public void onTabReselect(int i) {

                }
            });
            // Runs after `setViewPager` so the tab title views it bolds already exist.
            TabLayoutUtils.boldTitle(slidingTab);

            segmentTab.setTabData(segmentTitles);
            segmentTab.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int i) {
                    if (listener != null) {
                        // The segment is mapped to a state code before `onSegmentChanged` is
                        // called with it.
                        if (i == 0) selectedState = "0";
                        else selectedState = "1";
                        listener.onSegmentChanged(selectedState);
                    }
                }

                @Override
                public void onTabReselect(int i) {
                }
            });
        }
    }

    public void selectTab(int position) {
        slidingTab.setCurrentTab(position);
        // Also sets container visibility directly, matching what a tap on that tab does.
        setStateVisible(position == 0);
    }

    public void selectSegment(int position) {
        segmentTab.setCurrentTab(position);
    }

    public void setStateVisible(boolean visible) {
        stateView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setListener(OnMatchStateListener listener) {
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

    public interface OnMatchStateListener {
        void onTabChanged(boolean expanded);

        void onSegmentChanged(String newState);
    }
}
