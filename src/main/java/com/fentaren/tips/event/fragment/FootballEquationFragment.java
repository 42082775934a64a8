/*
 * Shows two pages of equation matches for one item under a two-segment tab bar, and keeps the
 * pager and the tab bar in step in both directions. itemId must already be read by handleBundle
 * when initViews calls buildFragments. The two pages differ only by the flag "1" or "0" they
 * receive, and equationType picks which page opens first. The page listener and the tab data are
 * set up before that first selection, so a jump to the second page also moves the segment.
 */
package com.fentaren.tips.event.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fentaren.common.base.BaseFragment;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.common.widget.ScrollViewPager;
import com.fentaren.tips.event.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class FootballEquationFragment extends BaseFragment {

    /**
     * Order matches buildFragments: index 0 is the page built with flag "1" and index 1 is the
     * page built with "0".
     */
    private static final String[] tabTitles = {"模型", "工具"};
    private SegmentTabLayout tabLayout;
    private ScrollViewPager viewPager;

    private String itemId;
    private String gameGid;
    private String equationType;

    /**
     * Packs the three values under the same keys that handleBundle reads back; a key mismatch
     * would leave the matching field null.
     */
    public static FootballEquationFragment newInstance(String itemId, String gameGid, String equationType) {
        final Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        bundle.putString("game_gid", gameGid);
        bundle.putString("equationType", equationType);

        FootballEquationFragment fragment = new FootballEquationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_event_detail_equation;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        itemId = bundle.getString("item_id");
        gameGid = bundle.getString("game_gid");
        equationType = bundle.getString("equationType");
    }

    @Override
    protected void initViews(@NonNull View view) {
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tl_segment);

        // 创建并设置adapter
        List<Fragment> fragments = buildFragments();
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count (2) keeps both child pages alive while switching, so
        // neither one is rebuilt.
        viewPager.setOffscreenPageLimit(fragments.size());

        // 监听viewpager状态， 同步到tablayout
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });

        // 初始化viewpager
        viewPager.setPagingEnabled(true);

        // 初始化tablayout
        tabLayout.setTabData(tabTitles);
        // Tab taps drive the pager, and the page listener above makes pager swipes drive the tab,
        // so either input keeps both in step.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Maps the flag to a page: "1" opens page 0 and "0" opens page 1. Any other value,
        // including null, leaves the pager on its default first page.
        if ("1".equals(equationType)) {
            viewPager.setCurrentItem(0);
        } else if ("0".equals(equationType)) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Builds new child fragments on each call; both are bound to itemId and differ only by the
     * flag.
     */
    private List<Fragment> buildFragments() {
        List<Fragment> fragments = new ArrayList<>(2);
        fragments.add(EquationMatchFragment.newInstance(itemId, "1"));
        fragments.add(EquationMatchFragment.newInstance(itemId, "0"));
        return fragments;
    }
}
