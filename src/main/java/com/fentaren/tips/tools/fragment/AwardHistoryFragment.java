/*
 * Shows one game's award history as a paged list with pull-to-refresh and load-more. newInstance
 * stores the game gid. The first time the fragment becomes visible with a network it triggers an
 * auto refresh, which resets to page 1 and asks the presenter for that page. The presenter answers
 * through showHistory or handleException, and showHistory keeps the returned page record so the
 * next load-more can ask for the page after it. Each page becomes its own delegate adapter
 * appended to one DelegateAdapter, and a refresh clears them all before the first page is added.
 */
package com.fentaren.tips.tools.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.config.LotteryCodes;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.adapter.AwardResultDigitsAdapter;
import com.fentaren.tips.tools.adapter.AwardResultSportsAdapter;
import com.fentaren.tips.tools.contract.AwardHistoryContract;
import com.fentaren.tips.tools.entity.AwardResult;
import com.fentaren.tips.tools.presenter.AwardHistoryPresenter;
import com.fentaren.tips.tools.utils.AwardResultAdapterType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 开奖记录
 */
public class AwardHistoryFragment extends BaseMVPFragment<AwardHistoryPresenter> implements AwardHistoryContract.View, OnRefreshLoadMoreListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;
    /**
     * Game id read from the arguments; it picks both the request sent for each page and the
     * adapter type used to show it.
     */
    private String gameGid;
    /**
     * Page number sent with the next request: 1 on refresh, and one past the last returned page on
     * load more.
     */
    private int page = 1;
    /**
     * Set once the first auto refresh has started, so later visibility changes do not reload.
     */
    private boolean loaded;
    /**
     * Last page record received. It is null before any response or after a null response, and then
     * the next load more starts again at page 1.
     */
    private PageRecord<List<AwardResult>> pageRecord;//for next page

    public static AwardHistoryFragment newInstance(String gameGid) {
        Bundle bundle = new Bundle();
        bundle.putString("game_gid", gameGid);
        AwardHistoryFragment fragment = new AwardHistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_award_history;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        this.gameGid = bundle.getString("game_gid");
    }

    @Override
    protected void initViews(@NonNull View view) {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Load more stays off until a response reports that a next page exists.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        setRefreshLayout(refreshLayout);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(requireContext())
                .size(1).showLastDivider().colorResId(R.color.divider_line_inner).build());

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(AwardResultAdapterType.TYPE_AWARD, 10);
    }

    @Override
    protected void loadData() {
        super.loadData();
        getPresenter().loadHistory(gameGid, page);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // loaded is set only when the network is up, so a fragment first shown offline tries again
        // the next time it becomes visible.
        if (isVisible && !loaded) {
            if (NetworkHelper.isNetworkAvailable(getContext())) {
                restoreLayout();
                // autoRefresh ends up in onRefresh, which runs the actual request.
                refreshLayout.autoRefresh();
                loaded = true;
            } else {
                showNetworkErrorLayout();
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (pageRecord == null) {//可能出错了等情况
            page = 1;
        } else {
            // Example: after the record for page 2 arrives, this asks for page 3, and its items
            // are appended after those of pages 1 and 2.
            page = pageRecord.getPageNumber() + 1;
        }
        loadData();
    }

    @Override
    public void handleException(HttpException exception) {
        // The spinner is stopped before layouts change, so a failed request does not leave a
        // refresh or load more pending.
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        super.handleException(exception);
        // An error layout replaces the list only when nothing is shown yet; if items are already
        // loaded, the list stays and the normal content is restored.
        if (delegateAdapter.getItemCount() == 0) {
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
    public void showHistory(PageRecord<List<AwardResult>> pageRecord) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        // Stored before the null check so load more can tell a missing record from a real one.
        this.pageRecord = pageRecord;

        if (pageRecord == null) {
            showEmptyLayout();
            return;
        }

        List<AwardResult> results = pageRecord.getDatas();
        BaseDelegateAdapter adapter;
        // The adapter type follows the game code: sports codes get the sports adapter, while
        // lottery codes and unknown codes get the digits adapter.
        if (LotteryCodes.isLotteryCode(gameGid)) {
            adapter = new AwardResultDigitsAdapter(results, true);
        } else if (LotteryCodes.isSportsCode(gameGid)) {
            adapter = new AwardResultSportsAdapter(results, true);
        } else {// 未知游戏，则按照数字彩处理
            adapter = new AwardResultDigitsAdapter(results, true);
        }

        // A first page replaces everything; later pages are appended after the earlier ones.
        if (page == 1) {
            delegateAdapter.clear();
        }
        delegateAdapter.addAdapter(adapter);


        boolean hasNextPage = pageRecord.hasNextPage();
        refreshLayout.setNoMoreData(!hasNextPage);
        refreshLayout.setEnableLoadMore(hasNextPage);

        // The end-of-list footer is added after the last page only if some rows exist, so an empty
        // history gets the empty layout and not a footer on its own.
        if (!hasNextPage && delegateAdapter.getItemCount() > 0) {
            delegateAdapter.addAdapter(new CommonOverallFooterAdapter());
        }

        // The count covers every appended page, so an empty page 1 with no footer shows the empty
        // layout.
        if (delegateAdapter.getItemCount() == 0) {
            //无数据时显示空视图
            showEmptyLayout();
        } else {
            restoreLayout();
        }
    }
}
