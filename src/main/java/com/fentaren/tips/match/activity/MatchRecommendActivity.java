/*
 * Shows the football and basketball prefecture fragments as two swipeable pages, with tabs drawn
 * inside a transparent toolbar. initToolBar makes the toolbar immersive, inflates the tab layout,
 * centres it in the toolbar and keeps the strip in mTabLayout. initViews builds the
 * ScrollViewPager adapter and binds it to that strip. This order matters: if getToolBar returned
 * null, mTabLayout was never assigned when initViews reaches setViewPager.
 */
package com.fentaren.tips.match.activity;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.common.widget.ScrollViewPager;
import com.fentaren.common.widget.ToolBarHelper;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.fragment.MatchPrefectureBasketballFragment;
import com.fentaren.tips.match.fragment.MatchPrefectureFootballFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/match/recommend")
public class MatchRecommendActivity extends BaseMVPActivity {

    private ScrollViewPager mViewPager;
    private SlidingTabLayout mTabLayout;// viewpager上面的lable

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_match_recommend;
    }

    @Override
    protected CharSequence title() {
        // Returns no text title, because the tab strip added in initToolBar takes the title's
        // place.
        return null;
    }

    @Override
    protected void initToolBar(ToolBarHelper toolBarHelper) {
        toolBarHelper.setImmersive();
        Toolbar toolbar = getToolBar();
        if (toolbar == null) return;
        // Colour 0 is fully transparent, so the toolbar does not hide what lies behind it.
        toolbar.setBackgroundColor(0);

        // tab
        View tabView = getLayoutInflater().inflate(R.layout.layout_indicator_in_toolbar, null);
        mTabLayout = tabView.findViewById(R.id.tab_indicator);
        ToolBarHelper.addCustomView(toolbar, tabView, Gravity.CENTER);

        // Alpha 0 leaves the status bar fully see-through, and the toolbar is given as the view to
        // keep below it.
        StatusBarUtil.setTranslucentForImageView(this, 0, toolbar);
    }

    @Override
    protected void initViews() {
        mViewPager = findViewById(R.id.view_pager);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MatchPrefectureFootballFragment());
        fragments.add(new MatchPrefectureBasketballFragment());

        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // Setting the limit to the page count (2) keeps both prefecture fragments in memory while
        // switching tabs.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mViewPager.setCurrentItem(0, false);

        // The two titles match the fragments by position: football first, basketball second.
        mTabLayout.setViewPager(mViewPager, new String[]{"足球", "篮球"});

        TabLayoutUtils.boldTitle(mTabLayout);
    }
}
