/*
 * Data tab that hosts a league list as a child fragment and adapts its collapsing title bar. A
 * transparent spacer is sized to the status bar and the coordinator is pushed below it. After
 * layout, the collapsing toolbar is resized to fit both the home title and the toolbar. When the
 * league list reports completion, the view it passes in is placed in the title container.
 */
package com.fentaren.tips.app.sports.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fentaren.common.base.MainTabFragment;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.tips.app.sports.R;
import com.fentaren.tips.data.fragment.MainLeagueFragment;
import com.fentaren.tips.data.listener.OnLeagueListCompleteListener;

public class MainDataFragment extends MainTabFragment implements OnLeagueListCompleteListener {

    /**
     * Arguments are empty; the bundle exists only so setArguments has been called.
     */
    public static MainDataFragment newInstance() {
        Bundle args = new Bundle();
        MainDataFragment fragment = new MainDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.f).init();
    }

    @Override
    protected void initTitleBar(@NonNull View view) {
        super.initTitleBar(view);

        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        collapsingToolbarLayout.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
        collapsingToolbarLayout.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);

        View statusBarView = findViewById(R.id.status_bar);
        // Without the status_bar view, the coordinator keeps its original top margin.
        if (null != statusBarView) {
            //设置状态栏
            int statusBarHeight = ScreenUtils.getStatusBarHeight(requireContext());
            statusBarView.setBackgroundColor(Color.TRANSPARENT);

            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            // The spacer takes exactly the system status bar height, so the transparent bar sits
            // over it.
            params.height = statusBarHeight;
            statusBarView.setLayoutParams(params);

            ViewCompat.setElevation(statusBarView, 0);
            ViewCompat.setTranslationZ(statusBarView, 0);

            //设置coordinatorLayout，使其在statusBarView之下
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) coordinatorLayout.getLayoutParams();
            // The cast requires the coordinator's parent to be a FrameLayout. A top margin equal
            // to the status bar height starts the content below the spacer.
            layoutParams.topMargin = statusBarHeight;
            coordinatorLayout.setLayoutParams(layoutParams);
        }

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (null != toolbar) {
            toolbar.setBackgroundColor(Color.TRANSPARENT);

            // Posting delays the work until after layout, when the measured heights are known;
            // read earlier, they would still be 0.
            toolbar.post(new Runnable() {
                @Override
                public void run() {
                    //更新collapsingToolbarLayout高度
                    TextView homeTitle = (TextView) findViewById(R.id.home_title);
                    int titleHeight = homeTitle.getMeasuredHeight();
                    int toolbarHeight = toolbar.getMeasuredHeight();

                    AppBarLayout.LayoutParams ctlParams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
                    // For example, a 120px title plus a 56px toolbar gives a 176px collapsing
                    // layout.
                    int newHeight = titleHeight + toolbarHeight;
                    ctlParams.height = newHeight;

                    collapsingToolbarLayout.setLayoutParams(ctlParams);

                    // The title is hidden only after its height has been folded into the
                    // collapsing layout.
                    homeTitle.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_main_data_sports;
    }


    @Override
    protected void initViews(@NonNull View view) {
        // replace swaps in a fresh league fragment on each initViews. commitAllowingStateLoss lets
        // the commit go through even after state has been saved.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.content_container, createLeagueFragment())
                .commitAllowingStateLoss();
    }

    /**
     * 创建联赛列表
     */
    private MainLeagueFragment createLeagueFragment() {
        MainLeagueFragment fragment = MainLeagueFragment.newInstance();
        // Registers this fragment so onLeagueListComplete receives the league list's header view.
        fragment.setListener(this);
        return fragment;
    }

    @Override
    public void onLeagueListComplete(View view) {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.title_container);
        // If there is no title container, the view passed in is not shown.
        if (null != frameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            // Added full width and centred, with height wrapping its content.
            frameLayout.addView(view, params);
        }
    }
}
