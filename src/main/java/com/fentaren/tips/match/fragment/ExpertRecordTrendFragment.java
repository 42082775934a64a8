/*
 * Shows an expert's record as a tab strip over a pager, with one child ExpertRecordFragment per
 * play type. bindExpertInfo picks the football or basketball title set from the info's game id. It
 * builds the child pages on the first call that gets non-null info, and on every such call it
 * pushes the info's grade list into them. The chosen title array sets both the tab labels and,
 * through typeCodeByTitle, the type code each child is created with. Grades are matched to tabs by
 * index only.
 */
package com.fentaren.tips.match.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.config.GameKeys;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.entity.ExpertInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpertRecordTrendFragment extends BaseMVPFragment {

    private static final String[] tabTitlesFootball = {"竞足", "让球", "进球"};
    private static final String[] tabTitlesBasketball = {"竞篮", "大小分"};
    /**
     * Maps each tab title to the type code given to its child page. Every title in both arrays
     * needs an entry here, otherwise createRecordFragments passes a null type.
     */
    private static final HashMap<String, String> typeCodeByTitle = new HashMap<String, String>() {{
        // 根据tab title映射到相关的玩法类型code
        put("竞足", "70");
        put("让球", "68");
        put("进球", "69");
        put("竞篮", "71");
        put("大小分", "73");
    }};

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    private List<ExpertRecordFragment> recordFragments;

    public static ExpertRecordTrendFragment newInstance() {
        Bundle args = new Bundle();
        ExpertRecordTrendFragment fragment = new ExpertRecordTrendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_expert_record_trend;
    }

    @Override
    protected void initViews(@NonNull View view) {
        viewPager = (ViewPager) findViewById(R.id.record_view_pager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.record_tab_indicator);
    }

    /**
     * Can be called more than once. Only the first call with non-null info builds the pager; later
     * calls only refresh grades. So a later info with a different game id keeps the tabs first
     * chosen.
     */
    public void bindExpertInfo(ExpertInfo info) {
        if (info == null) {
            return;
        }

        // 只在第一次获取数据时初始化子页面
        if (recordFragments == null || recordFragments.isEmpty()) {
            String[] titles = GameKeys.isFootballType(info.getGameid()) ? tabTitlesFootball : tabTitlesBasketball;
            recordFragments = createRecordFragments(titles, info);
            viewPager.setAdapter(new SimpleFragmentPagerAdapter(getFragmentManager(), recordFragments));
            // Sets the offscreen limit to the tab count, so every page stays attached while the
            // user swipes between tabs.
            viewPager.setOffscreenPageLimit(recordFragments.size());
            viewPager.setCurrentItem(0, false);
            tabLayout.setViewPager(viewPager, titles);
            TabLayoutUtils.boldTitle(tabLayout);
        }

        // 更新战绩数据
        if (recordFragments != null && !recordFragments.isEmpty()) {
            updateGrades(info.getGradeList());
        }

    }

    private List<ExpertRecordFragment> createRecordFragments(String[] titles, ExpertInfo info) {
        List<ExpertRecordFragment> fragments = new ArrayList<>(titles.length);
        for (int i = 0; i < titles.length; i++) {
            String type = typeCodeByTitle.get(titles[i]);
            fragments.add(ExpertRecordFragment.newInstance(type, info.getUserid()));
        }
        return fragments;
    }

    private void updateGrades(List<ExpertInfo.Grade> grades) {
        if (grades == null || grades.isEmpty()) {
            return;
        }
        // Pairs pages and grades by position and stops at the shorter list. For example, 3
        // football tabs with 2 grades update only the first two tabs, and extra grades are
        // ignored.
        int count = Math.min(recordFragments.size(), grades.size());
        for (int i = 0; i < count; i++) {
            ExpertRecordFragment fragment = recordFragments.get(i);
            ExpertInfo.Grade grade = grades.get(i);
            fragment.showGrade(grade);
        }
    }
}
