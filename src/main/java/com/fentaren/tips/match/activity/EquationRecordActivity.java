/*
 * Lists an equation's past match records as a paged list with sticky day headers. Pull-to-refresh
 * asks the presenter for page 1, and load-more asks for the page after the last one received, 20
 * items at a time. handleHistoricalRecordResult flattens the returned day groups into one list,
 * clears the adapter on page 1 and appends on later pages. Whether the list has items decides
 * between the content, empty and error layouts.
 */
package com.fentaren.tips.match.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.entity.MatchData;
import com.fentaren.common.entity.MatchGroup;
import com.fentaren.common.entity.MatchPage;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.adapter.EquationRecordAdapter;
import com.fentaren.tips.match.contract.EquationRecordContract;
import com.fentaren.tips.match.presenter.EquationRecordPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.util.ArrayList;
import java.util.List;

public class EquationRecordActivity extends BaseMVPActivity<EquationRecordPresenter>
        implements EquationRecordContract.EquationRecordView, OnRefreshLoadMoreListener {

    private String equationId;
    private String equationType;

    /**
     * One-based page of the request in flight; the result handler checks it to decide between
     * replacing and appending.
     */
    private int pageIndex = 1;
    private MatchPage matchPage;
    private SmartRefreshLayout mRefreshLayout;
    private EquationRecordAdapter mDelegateAdapter;
    private RecyclerView mRecyclerView;

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting this from a context that is not an activity.
     */
    public static void startActivity(Context context, String equationId, String equationType) {
        Intent intent = new Intent(context, EquationRecordActivity.class);
        intent.putExtra("equationId", equationId);
        intent.putExtra("equationType", equationType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_equation_record;
    }

    @Override
    protected CharSequence title() {
        return "历史战绩";
    }

    @Override
    protected boolean hideToolBar() {
        return true;
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        equationId = intent.getStringExtra("equationId");
        equationType = intent.getStringExtra("equationType");
    }

    @Override
    protected View getContentView() {
        return mRecyclerView;
    }

    @Override
    protected void initViews() {
        initSwipeRefresh();
        initRecyclerView();

        // autoRefresh fires onRefresh, which loads page 1; without a connection the network-error
        // layout is shown instead and nothing is requested.
        boolean isConnected = NetworkHelper.isNetworkAvailable(getContext());
        if (isConnected) {
            mRefreshLayout.autoRefresh();
            restoreLayout();
        } else {
            showNetworkErrorLayout();
        }
    }

    private void initSwipeRefresh() {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        setRefreshLayout(mRefreshLayout);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mDelegateAdapter = new EquationRecordAdapter(layoutManager, true, equationType);
        mRecyclerView.setAdapter(mDelegateAdapter);

        RecyclerView.RecycledViewPool mRecycledViewPool = new RecyclerView.RecycledViewPool();
        // A dedicated pool keeps up to 20 recycled views for view type 4103, above the pool's
        // default of five per type.
        mRecyclerView.setRecycledViewPool(mRecycledViewPool);
        mRecycledViewPool.setMaxRecycledViews(4103, 20);

        // The sticky decoration takes its headers from the adapter, and the touch listener uses
        // the decoration to find a tapped header.
        final StickyRecyclerHeadersDecoration mStickyDecoration =
                new StickyRecyclerHeadersDecoration(mDelegateAdapter);
        mRecyclerView.addItemDecoration(mStickyDecoration);

        StickyRecyclerHeadersTouchListener touchListener =
                new StickyRecyclerHeadersTouchListener(mRecyclerView, mStickyDecoration);
        touchListener.setOnHeaderClickListener(new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
            // Header taps are caught by the listener but do nothing.
            @Override
            public void onHeaderClick(View headerView, int position, long headerId) {
            }
        });

        mRecyclerView.addOnItemTouchListener(touchListener);

        // When the whole data set changes, the cached headers are dropped so the day labels are
        // redrawn from the new data.
        mDelegateAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mStickyDecoration.invalidateHeaders();
            }
        });
    }

    private void fetchData() {
        // Requests 20 records per page at pageIndex, so callers must set pageIndex first.
        getPresenter().loadHistoricalRecord(equationId, equationType, 20, pageIndex);
    }

    @Override
    public void onRetryAction(View view) {
        // Retry goes straight through onRefresh, so it restarts at page 1.
        onRefresh(mRefreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        fetchData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (matchPage != null) {
            // For example, after page 3 has been received the next request is for page 4; with no
            // page yet it starts at 1.
            pageIndex = matchPage.getPageNumber() + 1;
        } else {
            pageIndex = 1;
        }
        fetchData();
    }

    @Override
    public void handleException(HttpException exception) {
        super.handleException(exception);

        ViewUtils.finishPendingRefreshOrLoad(mRefreshLayout);

        // An error layout replaces the list only when the list has no items; otherwise the loaded
        // items stay on screen.
        if (mDelegateAdapter.getItemCount() == 0) {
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

    @Override
    public void handleHistoricalRecordResult(int errorCode, String errorMessage, MatchPage data) {
        ViewUtils.finishPendingRefreshOrLoad(mRefreshLayout);
        // Only a success replaces matchPage, so a refused page leaves the next load-more on the
        // page after the last one shown.
        if (errorCode == 0) {
            matchPage = data;
            // Clearing happens before the new groups are read, so a page 1 with no groups ends
            // with an empty list and the empty layout.
            if (pageIndex == 1) mDelegateAdapter.clearData();

            // Each group holds the matches of one day. Every match gets its group's dayTime so the
            // flat list still carries the day, and groups with null or empty lists are skipped.
            List<MatchData> datas = new ArrayList<>();

            List<MatchGroup> matchGroups = data.getDatas();
            if ((matchGroups != null) && !matchGroups.isEmpty()) {
                for (MatchGroup group : matchGroups) {
                    List<MatchData> items = group.getDatas();
                    if ((items != null) && !items.isEmpty()) {
                        String dayTime = group.getDayTime();
                        for (MatchData match : items) {
                            match.setMatchDay(dayTime);
                        }
                        datas.addAll(items);
                    }
                }

                // setData and addData run only when at least one group came back, so an empty
                // later page leaves the list unchanged.
                if (pageIndex == 1) {
                    mDelegateAdapter.setData(datas);
                } else {
                    mDelegateAdapter.addData(datas);
                }
            }

            boolean hasNextPage = data.hasNextPage();
            mRefreshLayout.setNoMoreData(!hasNextPage);
            mRefreshLayout.setEnableLoadMore(hasNextPage);

            // Once the last page is reached and the list is not empty, a footer adapter is
            // appended after the items.
            if (!hasNextPage && mDelegateAdapter.getItemCount() > 0) {
                CommonOverallFooterAdapter footerAdapter = new CommonOverallFooterAdapter();
                mDelegateAdapter.addFooterAdapter(footerAdapter);
            }

            if (mDelegateAdapter.getItemCount() == 0) {
                showEmptyLayout();
            } else {
                restoreLayout();
            }
        } else {
            // On failure the message is shown only when it is not empty, and the layout again
            // follows whether the adapter holds items.
            if (!TextUtils.isEmpty(errorMessage)) ToastUtils.show(errorMessage);
            if (mDelegateAdapter.getItemCount() == 0) {
                showEmptyLayout();
            } else {
                restoreLayout();
            }
        }
    }
}
