/*
 * Shows one leaderboard type as two pages, each a DigitalMasterListFragment, switched through a
 * segment tab bar. newInstance stores the type in the arguments, and handleBundle reads it back
 * before initViews builds the pages. The tab bar and the pager mirror each other's selection. Each
 * page change, and the initial page, toggles a help icon and records an analytics event derived
 * from the type and the tab title. Tapping the icon opens an explanation dialog.
 */
package com.fentaren.tips.digital.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fentaren.common.base.BaseFragment;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.common.widget.QuestionExplainDialog;
import com.fentaren.common.widget.ScrollViewPager;
import com.fentaren.tips.digital.R;
import com.fentaren.tips.digital.utils.DigitalEventIdMapper;

import java.util.ArrayList;
import java.util.List;

public class DigitalMasterLeaderboardFragment extends BaseFragment implements View.OnClickListener {

    /**
     * onPageChanged indexes this array by pager position, so it needs one title per page created
     * in initViews.
     */
    private static final String[] tabTitles = new String[]{"", ""};
    private String leaderboardType;

    private ImageView helpIcon;


    /**
     * The type travels in the arguments Bundle rather than a constructor, so the framework can
     * restore it when it recreates the fragment.
     */
    public static DigitalMasterLeaderboardFragment newInstance(String leaderboardType) {
        Bundle bundle = new Bundle();
        bundle.putString("", leaderboardType);
        DigitalMasterLeaderboardFragment fragment = new DigitalMasterLeaderboardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        leaderboardType = bundle.getString("");
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_digital_master_leaderboard;
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        ScrollViewPager viewPager = (ScrollViewPager) findViewById(R.id.view_pager);
        SegmentTabLayout segmentTabLayout = (SegmentTabLayout) findViewById(R.id.tl_segment);

        helpIcon = (ImageView) findViewById(R.id.iv_digital_help);

        List<Fragment> fragments = new ArrayList<>();
        // The leaderboard type is passed in as the list's game id.
        fragments.add(DigitalMasterListFragment.newInstance(leaderboardType, ""));
        fragments.add(DigitalMasterListFragment.newInstance(leaderboardType, ""));

        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(),
                fragments);
        viewPager.setAdapter(pagerAdapter);
        // With the limit equal to the page count, both list pages stay alive and keep their loaded
        // rows when the user flips tabs.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setCurrentItem(0, false);

        segmentTabLayout.setTabData(tabTitles);
        // A tab tap moves the pager with animation, and the pager's onPageSelected below moves the
        // tab. Both therefore stay on the same index whichever one the user touches.
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int pos) {
                viewPager.setCurrentItem(pos);
            }

            @Override
            public void onTabReselect(int pos) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                segmentTabLayout.setCurrentTab(position);
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This is overridden at once by onPageChanged for the initial page. That call also records
        // the initial page's event, since onPageSelected does not fire for it.
        helpIcon.setVisibility(View.VISIBLE);
        helpIcon.setOnClickListener(this);
        onPageChanged(viewPager.getCurrentItem());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_digital_help) {
            // The leaderboard type doubles as the dialog's fragment tag.
            QuestionExplainDialog.newInstance()
                    .setContent(getString(R.string.digital_explain_dingma_title), getString(R.string.digital_explain_dingma_content))
                    .show(getChildFragmentManager(), leaderboardType);
        }
    }

    private void onPageChanged(int position) {
        // the help icon is only shown on the second tab
        helpIcon.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        String tabName = tabTitles[position];
        // The event id depends on both the leaderboard type and the tab title. A null or empty id
        // records nothing.
        String eventId = DigitalEventIdMapper.codeForBoard(leaderboardType, tabName);
        if (!TextUtils.isEmpty(eventId)) {
            UmengHelper.recordEvent(getContext(), eventId);
        }
    }
}
