/*
 * Shows a paged, pull-to-refresh list of equation subscriptions. The first time the fragment is
 * visible with a created view and a network connection, it starts an auto refresh. That refresh
 * reaches onRefresh, which resets to page 1 and calls loadData. Results come back through
 * handleEquations or handleException. These stop the refresh indicator, append one sub-adapter per
 * page to the DelegateAdapter, and switch between the content, empty and error layouts. pageNumber
 * is written before each request and read again when its response arrives, and pageRecord drives
 * the next load-more.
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
import com.fentaren.common.entity.EquationInfo;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.layout.StatusLayoutBuilder;
import com.fentaren.common.layout.StatusLayoutManager;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.adapter.SubscribeEquationAdapter;
import com.fentaren.tips.user.contract.SubscribeEquationContract;
import com.fentaren.tips.user.presenter.SubscribeEquationPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class SubscribeEquationFragment extends BaseMVPFragment<SubscribeEquationPresenter>
        implements SubscribeEquationContract.SubscribeEquationView, OnRefreshLoadMoreListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private DelegateAdapter adapter;

    /**
     * Set only once a load has started with a connection. Nothing shown clears it, so later
     * visibility changes never trigger a second automatic load.
     */
    private boolean loaded;

    public static SubscribeEquationFragment newInstance() {
        Bundle bundle = new Bundle();
        SubscribeEquationFragment fragment = new SubscribeEquationFragment();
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
        // A private pool, so the cap below applies only to this list: up to 20 recycled views for
        // view type 0x1007.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(pool);
        pool.setMaxRecycledViews(0x1007, 20);
    }

    @Override
    protected StatusLayoutManager createStatusLayoutManager() {
        return StatusLayoutBuilder.with(getContext())
                .setContentView(getContentView()).setEmptyText("客官，暂未开通方程服务～")
                .setOnRetryListener(this).build();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Uses the base class's visibility state rather than the parameter. Because loaded is set
        // only when connected, an offline first visit shows the network error layout and the next
        // visibility change tries again.
        if (isFragmentVisible() && isViewCreated() && !loaded) {
            boolean connected = NetworkHelper.isNetworkAvailable(getContext());
            if (connected) {
                loaded = true;
                // The auto refresh calls onRefresh through the listener registered in initViews,
                // so the first request is always for page 1.
                refreshLayout.autoRefresh();
                restoreLayout();
            } else {
                showNetworkErrorLayout();
            }
        }
    }

    /**
     * The page the next loadData requests. The response handler compares it with 1 to decide
     * whether to clear the list.
     */
    private int pageNumber = 1;

    @Override
    protected void loadData() {
        super.loadData();
        // Each request asks for 20 items per page.
        getPresenter().loadEquations(20, pageNumber);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNumber = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (pageRecord != null) {
            // Example: if the last successful record reported page 2, this requests page 3. With
            // no record yet it restarts at page 1, which clears the list when the response
            // arrives.
            pageNumber = pageRecord.getPageNumber() + 1;
        } else {
            pageNumber = 1;
        }
        loadData();
    }

    /**
     * The last successfully loaded record. It is read only by onLoadMore.
     */
    private PageRecord<List<EquationInfo>> pageRecord;

    @Override
    public void handleException(HttpException exception) {
        super.handleException(exception);

        // 完成上拉加载或下拉刷新
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);

        // A full-page state replaces the list only when nothing is shown. It is chosen by error
        // kind: no network, poor network, or any other error. With items on screen, the list
        // stays.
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
    public void handleEquations(int code, String errorMessage, PageRecord<List<EquationInfo>> pageRecord) {
        // 完成上拉加载或下拉刷新
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        // Kept only on success so load-more follows the last page shown, and a refused page is
        // asked for again. On code 0 the record is read directly, so it must be non-null then.
        if (code == 0) {
            this.pageRecord = pageRecord;
            // A page-1 response replaces everything by dropping all sub-adapters. Later pages
            // append below the existing ones.
            if (pageNumber == 1) {
                adapter.clear();
            }

            List<EquationInfo> equations = pageRecord.getDatas();
            if (equations != null && !equations.isEmpty()) {
                // Each page becomes its own sub-adapter instead of being merged into one list. An
                // empty page adds nothing.
                adapter.addAdapter(new SubscribeEquationAdapter(equations));
            }

            boolean hasNextPage = pageRecord.hasNextPage();
            refreshLayout.setNoMoreData(!hasNextPage);
            refreshLayout.setEnableLoadMore(hasNextPage);
            // The end-of-list footer is added once the server reports no next page, and only if
            // something is shown. A later page-1 response clears it along with the rest.
            if (!hasNextPage && adapter.getItemCount() > 0) {
                adapter.addAdapter(new CommonOverallFooterAdapter());
            }

            if (adapter.getItemCount() == 0) {
                showEmptyLayout();
            } else {
                restoreLayout();
            }
        } else {
            // On a non-zero code the current list is kept and only the server's message, if any,
            // is shown.
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastUtils.show(errorMessage);
            }

            if (adapter.getItemCount() == 0) {
                showEmptyLayout();
            } else {
                restoreLayout();
            }
        }
        // Runs on both branches so that a clear or an added adapter is always drawn.
        adapter.notifyDataSetChanged();
    }
}
