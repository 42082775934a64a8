/*
 * Shows a paged, pull-to-refresh list of subscribed experts. Loading starts the first time the
 * fragment is visible with a view and a connection. An auto refresh then goes through onRefresh,
 * which resets to page 1, and loadData asks the presenter for 20 experts. handleExperts and
 * handleException stop the refresh indicator and grow the DelegateAdapter by one sub-adapter per
 * page. They add a footer when the list ends and pick the content, empty or error layout from the
 * item count. pageNumber is shared between each request and its response, and pageRecord sets the
 * next load-more page.
 */
package com.fentaren.tips.user.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.entity.ExpertInfo;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.layout.StatusLayoutBuilder;
import com.fentaren.common.layout.StatusLayoutManager;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.adapter.SubscribeExpertAdapter;
import com.fentaren.tips.user.contract.SubscribeExpertContract;
import com.fentaren.tips.user.presenter.SubscribeExpertPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class SubscribeExpertFragment extends BaseMVPFragment<SubscribeExpertPresenter>
        implements SubscribeExpertContract.SubscribeExpertView, OnRefreshLoadMoreListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private DelegateAdapter adapter;

    /**
     * Latched to true once a connected load begins. Nothing shown resets it, so the list loads
     * automatically only once per fragment instance.
     */
    private boolean loaded;

    public static SubscribeExpertFragment newInstance() {
        Bundle bundle = new Bundle();
        SubscribeExpertFragment fragment = new SubscribeExpertFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_refresh_recyclerview;
    }

    @Override
    protected View getContentView() {
        return recyclerView;
    }

    @Override
    protected void initViews(@NonNull View view) {
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        setRefreshLayout(refreshLayout);
        VirtualLayoutManager manager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(manager);
        adapter = new DelegateAdapter(manager, true);
        recyclerView.setAdapter(adapter);
        // A dedicated pool, so the limit of 20 recycled views for view type 0x1007 affects this
        // list alone.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(pool);
        pool.setMaxRecycledViews(0x1007, 20);
    }

    @Override
    protected StatusLayoutManager createStatusLayoutManager() {
        return StatusLayoutBuilder.with(getContext())
                .setContentView(getContentView()).setEmptyText("客官，暂未开通订阅服务～")
                .setOnRetryListener(this).build();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // The parameter is ignored in favour of the base class's state. Marking loaded only when
        // connected lets an offline first showing retry on the next visibility change.
        if (isFragmentVisible() && isViewCreated() && !loaded) {
            boolean connected = NetworkHelper.isNetworkAvailable(getContext());
            if (connected) {
                loaded = true;
                // The refresh listener set in initViews turns this into onRefresh, so the first
                // request is for page 1.
                refreshLayout.autoRefresh();
                restoreLayout();
            } else {
                showNetworkErrorLayout();
            }
        }
    }

    /**
     * Read by handleExperts: a value of 1 means the response replaces the list instead of
     * extending it.
     */
    private int pageNumber = 1;

    @Override
    protected void loadData() {
        super.loadData();
        // The page size is fixed at 20.
        getPresenter().loadExperts(20, pageNumber);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNumber = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (pageRecord != null) {
            // Example: a last record at page 4 gives a request for page 5. Without any record the
            // request falls back to page 1, and its response clears the list.
            pageNumber = pageRecord.getPageNumber() + 1;
        } else {
            pageNumber = 1;
        }
        loadData();
    }

    /**
     * Holds the most recent successful page. Only onLoadMore reads it.
     */
    private PageRecord<List<ExpertInfo>> pageRecord;

    @Override
    public void handleException(HttpException exception) {
        super.handleException(exception);

        // 完成上拉加载或下拉刷新
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);

        // An error shows a full-page state only when the list is empty, chosen as network error,
        // poor network or general error. Otherwise the shown items stay.
        if (adapter.getItemCount() == 0) {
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
    public void handleExperts(int code, String errorMessage, PageRecord<List<ExpertInfo>> pageRecord) {
        // 完成上拉加载或下拉刷新
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        // Only a success replaces the stored record, so a refused page leaves the next load-more on
        // the page after the last one shown. On code 0 the record is read without a null check.
        if (code == 0) {
            this.pageRecord = pageRecord;
            // A first-page response drops every sub-adapter. Any other page is appended after
            // them.
            if (pageNumber == 1) {
                adapter.clear();
            }

            List<ExpertInfo> experts = pageRecord.getDatas();
            if (experts != null && !experts.isEmpty()) {
                // Adds one sub-adapter per non-empty page of experts.
                adapter.addAdapter(new SubscribeExpertAdapter(experts));
            }

            boolean hasNextPage = pageRecord.hasNextPage();
            refreshLayout.setNoMoreData(!hasNextPage);
            refreshLayout.setEnableLoadMore(hasNextPage);
            // When the list has ended and is not empty, an end footer is appended. The next page-1
            // response clears it again.
            if (!hasNextPage && adapter.getItemCount() > 0) {
                adapter.addAdapter(new CommonOverallFooterAdapter());
            }

            if (adapter.getItemCount() == 0) {
                showEmptyLayout();
            } else {
                restoreLayout();
            }
        } else {
            // A refused response leaves the list untouched and shows the server's message when one
            // is given.
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastUtils.show(errorMessage);
            }

            if (adapter.getItemCount() == 0) {
                showEmptyLayout();
            } else {
                restoreLayout();
            }
        }
        // Called on every path, so clears and appended adapters always reach the screen.
        adapter.notifyDataSetChanged();
    }
}
