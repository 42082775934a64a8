/*
 * Shows three ranking lists for one game as pages of a view pager, switched by a segmented tab bar
 * above it. The game id comes from the arguments bundle in handleBundle and is handed to each
 * child list fragment with a category of 2, 1 and 0 for pages 0, 1 and 2. The tab bar and the
 * pager drive each other: picking a tab moves the pager, and a page change moves the tab and
 * records an analytics event looked up from the game id and that tab's title.
 */
package com.fentaren.tips.match.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.common.widget.ScrollViewPager;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.utils.LotteryCodeMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛大神榜
 */
public class MatchMasterLeaderboardFragment extends BaseMVPFragment {

    private ScrollViewPager viewPager;
    private SegmentTabLayout segmentTabLayout;

    private String gameId;
    /**
     * Read by pager position in initViews and trackTab, so it needs one title per child fragment,
     * in the same order as the fragments are added.
     */
    private static final String[] tabNames = {"收益榜", "连红榜", "命中榜"};

    public static MatchMasterLeaderboardFragment newInstance(String gameId) {
        Bundle args = new Bundle();
        args.putString("key_gameid", gameId);
        MatchMasterLeaderboardFragment fragment = new MatchMasterLeaderboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        gameId = bundle.getString("key_gameid");
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_match_master_leaderboard;
    }

    @Override
    protected void initViews(@NonNull View root) {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MatchMasterListFragment.newInstance(gameId, 2));
        fragments.add(MatchMasterListFragment.newInstance(gameId, 1));
        fragments.add(MatchMasterListFragment.newInstance(gameId, 0));

        viewPager = findViewById(R.id.view_pager);
        segmentTabLayout = findViewById(R.id.tl_segment);

        SimpleFragmentPagerAdapter pagerAdapter =
                new SimpleFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so all three child lists stay alive and switching tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setCurrentItem(0, false);

        segmentTabLayout.setTabData(tabNames);
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                segmentTabLayout.setCurrentTab(position);
                trackTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The page change listener is added after the first page is set, so it never reports that
        // page; the first tab is tracked here instead.
        trackTab(viewPager.getCurrentItem());
    }

    private void trackTab(int i) {
        // No event is sent when the looked-up code is null or empty.
        String tabEventCode = LotteryCodeMap.getRankingCode(gameId, tabNames[i]);
        if (!TextUtils.isEmpty(tabEventCode)) {
            UmengHelper.recordEvent(getContext(), tabEventCode);
        }
    }
}
