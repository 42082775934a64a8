/*
 * Shows one equation: an info fragment, plus a two-tab pager with a service tab and a
 * recommended-matches tab, all under one pull-to-refresh layout. Refresh and load-more are routed
 * by mTabPosition to the presenter, which answers through handleEquationDetailResult,
 * handleRecommendMatchsResult or handleException. The equation detail decides the page state:
 * while equation is null the screen shows an empty or error layout, whatever the match list holds.
 * Matches are paged PAGE_SIZE at a time, and load-more is on only on the match tab while the last
 * page reports a next one.
 */
package com.fentaren.tips.match.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.event.EventCallback;
import com.fentaren.common.event.EventMessage;
import com.fentaren.common.entity.EquationInfo;
import com.fentaren.common.entity.MatchPage;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.contract.EquationDetailContract;
import com.fentaren.tips.match.fragment.EquationDetailInfoFragment;
import com.fentaren.tips.match.fragment.EquationDetailMatchFragment;
import com.fentaren.tips.match.fragment.EquationDetailServiceFragment;
import com.fentaren.tips.match.presenter.EquationDetailPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 方程详情页
 *
 */
@Route(path = "/match/equationdetail")
public class EquationDetailActivity extends BaseMVPActivity<EquationDetailPresenter>
        implements EventCallback, EquationDetailContract.EquationDetailView, OnRefreshLoadMoreListener {

    /**
     * Tab titles, in the same order as the fragments in getFragments: service first, matches
     * second.
     */
    private static final String[] TITLES = {"开通服务", "适配比赛"};
    private static final int PAGE_SIZE = 10;

    private String equationId;
    private String equationName;
    private String equationType;

    private EquationInfo equation;
    private MatchPage matchPage;
    /**
     * One-based page number of the next match request; it is reset to 1 whenever the list is
     * reloaded from the start.
     */
    private int pageIndex = 1;
    /**
     * Tab selected in the pager, 0 for service and 1 for matches; onRefresh reads it to pick which
     * request to send.
     */
    private int mTabPosition;

    private View rootContainer;
    private SmartRefreshLayout mRefreshLayout;
    private EquationDetailInfoFragment mInfoFragment;
    private EquationDetailServiceFragment mServiceFragment;
    private EquationDetailMatchFragment mMatchFragment;

    private CoordinatorLayout mCoordinatorLayout;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an activity.
     */
    public static void startActivity(Context context, String equationId, String equationName, String equationType) {
        Intent intent = new Intent(context, EquationDetailActivity.class);
        intent.putExtra("equationId", equationId);
        intent.putExtra("equationName", equationName);
        intent.putExtra("equationType", equationType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_equation_detail;
    }

    @Override
    protected CharSequence title() {
        return equationName;
    }

    @Override
    protected boolean hideToolBar() {
        return true;
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        // Missing extras come back as null and are passed on to the fragments and presenter as
        // they are.
        equationId = intent.getStringExtra("equationId");
        equationName = intent.getStringExtra("equationName");
        equationType = intent.getStringExtra("equationType");
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected View getContentView() {
        return mCoordinatorLayout;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initViews() {
        rootContainer = findViewById(R.id.equation_root_container);

        mRefreshLayout = findViewById(R.id.refresh_layout);
        // Load-more starts off and is switched on only by match results or tab changes that find a
        // next page.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRefreshLayout.setBackgroundColor(Color.TRANSPARENT);
        setRefreshLayout(mRefreshLayout);

        mCoordinatorLayout = findViewById(R.id.equation_container);

        // The info fragment is added outside the pager, so it is not tied to either tab.
        mInfoFragment = EquationDetailInfoFragment.newInstance(equationType);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.equation_info, mInfoFragment)
                .commitAllowingStateLoss();

        SlidingTabLayout mTabIndicator = findViewById(R.id.equation_tab_indicator);
        final ViewPager mViewPager = findViewById(R.id.equation_view_pager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                handleTabPosition(position);
            }
        });
        SimpleFragmentPagerAdapter mFragmentPagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), getFragments());
        mViewPager.setAdapter(mFragmentPagerAdapter);
        // The limit equals the page count (2), so neither page is destroyed when swiping and the
        // fragment fields keep pointing at live pages.
        mViewPager.setOffscreenPageLimit(mFragmentPagerAdapter.getCount());
        mTabIndicator.setViewPager(mViewPager, TITLES);
        TabLayoutUtils.boldTitle(mTabIndicator);

        boolean isConnected = NetworkHelper.isNetworkAvailable(getContext());
        if (isConnected) {
            // autoRefresh triggers onRefresh, and with mTabPosition still 0 that requests the
            // equation detail first.
            mRefreshLayout.autoRefresh();
            restoreLayout();
        } else {
            showNetworkErrorLayout();
        }
    }

    private List<? extends Fragment> getFragments() {
        mServiceFragment = EquationDetailServiceFragment.newInstance(equationType);
        mMatchFragment = EquationDetailMatchFragment.newInstance(equationType);

        List<Fragment> fragments = new ArrayList<>(TITLES.length);
        fragments.add(mServiceFragment);
        fragments.add(mMatchFragment);

        return fragments;
    }

    /**
     * The first switch to the match tab loads page 1; later switches reuse the stored page and
     * only restore the load-more state from it. For example, a stored page that reports no next
     * page turns load-more off and marks no more data.
     */
    private void handleTabPosition(int position) {
        mTabPosition = position;
        // The service tab has nothing to page, so load-more is turned off there.
        if (position == 0) {
            mRefreshLayout.setEnableLoadMore(false);
        } else if (position == 1) {
            if (matchPage == null) {
                pageIndex = 1;
                mRefreshLayout.setEnableLoadMore(false);
                getPresenter().loadRecommendMatches(equationType, equationId, PAGE_SIZE, pageIndex);
            } else {
                boolean hasNextPage = matchPage.hasNextPage();
                mRefreshLayout.setNoMoreData(!hasNextPage);
                mRefreshLayout.setEnableLoadMore(hasNextPage);
            }
        }
    }

    @Override
    public void onRetryAction(View view) {
        super.onRetryAction(view);
        // Retry repeats the start-up path: an auto refresh plus restoring the content layout.
        mRefreshLayout.autoRefresh();
        restoreLayout();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Load-more stays off during a refresh and is turned back on by the result handler.
        mRefreshLayout.setEnableLoadMore(false);

        if (mTabPosition == 0) {
            getPresenter().loadEquationDetail(equationType, equationId, false);
        } else if (mTabPosition == 1) {
            // A match-tab refresh restarts paging from page 1.
            pageIndex = 1;
            getPresenter().loadRecommendMatches(equationType, equationId, PAGE_SIZE, pageIndex);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The next page is one past the last page received: after page 2 it asks for page 3, and
        // with no page yet it starts at 1.
        if (matchPage == null) {
            pageIndex = 1;
        } else {
            pageIndex = matchPage.getPageNumber() + 1;
        }
        getPresenter().loadRecommendMatches(equationType, equationId, PAGE_SIZE, pageIndex);
    }

    @Override
    public void handleException(HttpException exception) {
        super.handleException(exception);
        ViewUtils.finishPendingRefreshOrLoad(mRefreshLayout);

        // Error layouts appear only while no equation has loaded; once one has, a failed request
        // keeps the current content.
        if (equation == null) {
            if (exception.isNetworkError()) {
                showNetworkErrorLayout();
            } else if (exception.isNetworkPoor()) {
                showNetworkPoorLayout();
            } else {
                showErrorLayout();
            }
        } else {
            restoreLayout();
        }
    }

    /**
     * Only errorCode 0 replaces equation. A success with a null equation clears it and leads to
     * the empty layout, while a failure keeps the earlier equation and only shows the message.
     */
    @Override
    public void handleEquationDetailResult(int errorCode, String errorMessage, EquationInfo equation) {
        ViewUtils.finishPendingRefreshOrLoad(mRefreshLayout);

        if (errorCode == 0) {
            this.equation = equation;
            if (equation != null) {
                mInfoFragment.showInfo(equation);
                mServiceFragment.showEquationInfo(equation);
                // The container becomes visible and the backgrounds change only when an equation
                // arrives.
                mCoordinatorLayout.setVisibility(View.VISIBLE);
                rootContainer.setBackground(null);
                mRefreshLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_black_f6));
            }
        } else {
            if (!TextUtils.isEmpty(errorMessage)) ToastUtils.show(errorMessage);
        }

        updateEmptyState();
    }

    @Override
    public void handleRecommendMatchsResult(int errorCode, String errorMessage, MatchPage matchPage) {
        ViewUtils.finishPendingRefreshOrLoad(mRefreshLayout);

        if (errorCode == 0) {
            this.matchPage = matchPage;

            mMatchFragment.showMatchPage(matchPage);

            // A null page counts as having no next page.
            boolean hasNextPage = matchPage != null && matchPage.hasNextPage();
            mRefreshLayout.setNoMoreData(!hasNextPage);
            // The refresh layout is shared by both tabs, so load-more is enabled only while the
            // match tab is selected.
            mRefreshLayout.setEnableLoadMore(hasNextPage && mTabPosition == 1);
        } else {
            if (!TextUtils.isEmpty(errorMessage)) ToastUtils.show(errorMessage);
        }

        updateEmptyState();
    }

    /**
     * Only equation decides the state, so even a successful match result shows the empty layout
     * while no equation has loaded.
     */
    private void updateEmptyState() {
        if (equation == null) {
            showEmptyLayout();
        } else {
            restoreLayout();
        }
    }

    /**
     * Reloads the equation detail with true as the third argument and, when the match fragment
     * reports isLocked, also reloads the first match page. It resets mTabPosition to 0 without
     * moving the pager.
     */
    @SuppressWarnings("unchecked")
    public void refreshEquationInfo() {
        mTabPosition = 0;
        mRefreshLayout.setEnableLoadMore(false);
        getPresenter().loadEquationDetail(equationType, equationId, true);

        if (mMatchFragment != null && mMatchFragment.isLocked()) {
            pageIndex = 1;
            getPresenter().loadRecommendMatches(equationType, equationId, PAGE_SIZE, pageIndex);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        String action = event.getAction();
        // Login and logout both reload the detail and the first page of matches, whichever tab is
        // selected.
        if ("com.tips.action.logout_successful".equals(action) ||
                "com.tips.action.login_successful".equals(action)) {
            mRefreshLayout.setEnableLoadMore(false);
            pageIndex = 1;
            getPresenter().loadEquationDetail(equationType, equationId, false);
            getPresenter().loadRecommendMatches(equationType, equationId, PAGE_SIZE, pageIndex);
        }
    }
}
