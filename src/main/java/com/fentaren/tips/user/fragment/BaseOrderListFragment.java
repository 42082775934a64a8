/*
 * Shows a paged order list inside a vlayout DelegateAdapter. Subclasses send the request for a
 * page and build one item adapter per page, and handlePlans stacks those adapters in the order
 * they arrive. Page 1 clears the list, so pull-to-refresh rebuilds it, while load more asks for
 * the page after the last successful pageRecord. The first load runs once, through autoRefresh,
 * when updateVisibility and the base visibility both report visible, the view exists and the
 * network is up. handleException and handlePlans both stop the spinner first, then pick content,
 * empty or error layouts by whether any items are shown.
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
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.layout.StatusLayoutBuilder;
import com.fentaren.common.layout.StatusLayoutManager;
import com.fentaren.common.mvp.MvpPresenter;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.contract.OrderListContract;
import com.fentaren.tips.user.presenter.OrderListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public abstract class BaseOrderListFragment<T> extends BaseMVPFragment implements OrderListContract.OrderListView<T>,
        OnRefreshLoadMoreListener {

    private RecyclerView      recyclerView;
    private SmartRefreshLayout refreshLayout;
    private DelegateAdapter           adapter;
    /**
     * The page that the next loadData asks for; a value of 1 tells handlePlans to clear earlier
     * pages.
     */
    private int                       pageNumber = 1;
    /**
     * The last page received with code 0; onLoadMore adds one to its page number.
     */
    private PageRecord<List<T>> pageRecord;
    /**
     * Set only through updateVisibility, and the first load waits until it is true.
     */
    private boolean                   userVisible;
    /**
     * Once true, visibility changes no longer start the first load, and nothing here sets it back
     * to false.
     */
    private boolean                   dataRequested;
    private String                    gameState;

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Attaches the new presenter to this fragment so its results arrive in handlePlans and
     * handleException; a subclass may override this to supply its own OrderListPresenter.
     */
    protected OrderListPresenter newPresenter() {
        OrderListPresenter presenter = new OrderListPresenter();
        presenter.attachView(this);

        return presenter;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_order_list;
    }

    /**
     * Null until initViews assigns recyclerView, and createStatusLayoutManager passes this value
     * on as the content view.
     */
    @Override
    protected View getContentView() {
        return recyclerView;
    }

    @Override
    protected StatusLayoutManager createStatusLayoutManager() {
        return StatusLayoutBuilder.with(requireContext())
                .setEmptyClickable(true)
                .setEmptyImage(R.drawable.icon_status_empty_order)
                .setEmptyText(getString(R.string.order_no_data))
                .setContentView(getContentView())
                .setOnRetryListener(this)
                .build();
    }

    /**
     * 请求指定页的数据
     */
    protected abstract void requestPage(int pageSize, int pageNumber);

    /**
     * 显示真实数据
     */
    protected abstract BaseDelegateAdapter buildAdapter(List<T> datas);

    protected abstract String getCategory();


    @Override
    protected void handleBundle(
            @NonNull Bundle bundle) {
        super.handleBundle(bundle);
        // A missing or null "game_state" entry yields "0".
        gameState = bundle.getString("game_state", "0");
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        setRefreshLayout(refreshLayout);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(adapter);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
    }

    @Override
    protected void loadData() {
        // The page size is fixed at 20, and pageNumber is read as it stands, so callers set it
        // before calling.
        requestPage(20, pageNumber);
    }

    /**
     * Stores the caller's visibility, then reruns the first-load check with that value combined
     * with the base fragment's own visibility.
     */
    protected void updateVisibility(boolean isVisible) {
        userVisible = isVisible;
        onFragmentVisibleChange(userVisible && isFragmentVisible());
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // All four conditions must hold; for example, if this runs before the view is created, the
        // load waits for a later visibility change.
        if (userVisible && isFragmentVisible() && isViewCreated() && !dataRequested) {
            if (NetworkHelper.isNetworkAvailable(getContext())) {
                dataRequested = true;
                // autoRefresh starts the refresh animation and calls onRefresh, which resets to
                // page 1 and loads; restoreLayout then brings back the content view.
                refreshLayout.autoRefresh();
                restoreLayout();
            } else {
                // dataRequested stays false here, so the next visibility change with the network
                // present tries again.
                showNetworkErrorLayout();
            }
        }
    }

    @Override
    public void handleException(HttpException exception) {
        super.handleException(exception);
        finishRefreshing();
        // Error layouts only replace an empty list; rows already shown stay, so a failed load more
        // leaves earlier pages in place.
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

    /**
     * @param code:       0  正确响应  其他 异常响应
     * @param message：业务返回信息
     * @param data：业务返回数据
     */
    @Override
    public void handlePlans(int code, String message, PageRecord<List<T>> data) {
        finishRefreshing();
        if (code == 0) {
            // Only a success replaces pageRecord, so a refused page is asked for again.
            pageRecord = data;
            // Page 1 means a refresh, so earlier page adapters are removed before the new one is
            // added.
            if (pageNumber == 1) {
                adapter.clear();
            }
            List<T> lists = data.getDatas();
            // A null or empty page adds no adapter; for example, an empty page 1 leaves zero items
            // and leads to the empty layout below.
            if (null != lists && !lists.isEmpty()) {
                BaseDelegateAdapter itemAdapter = buildAdapter(lists);
                adapter.addAdapter(itemAdapter);
            }
            // 如果是有下一页
            boolean nextPage = data.hasNextPage();
            refreshLayout.setNoMoreData(!nextPage);
            // Both flags follow hasNextPage; for example, false disables load more and shows the
            // no-more-data state.
            refreshLayout.setEnableLoadMore(nextPage);
            if (!nextPage) {
                // The footer goes only under rows that already exist, so an empty result still
                // reaches showEmptyLayout.
                if (adapter.getItemCount() > 0) {
                    adapter.addAdapter(new CommonOverallFooterAdapter());
                }
            }
            if (adapter.getItemCount() == 0) {
                showEmptyLayout();
            } else {
                restoreLayout();
            }
        } else {
            // On a nonzero code the list keeps what it had, and an empty list shows the empty
            // layout rather than an error layout.
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.show(message);
            }
            if (adapter.getItemCount() == 0) {
                showEmptyLayout();
            } else {
                restoreLayout();
            }
        }
        // One notify covers every clear and addition made above.
        adapter.notifyDataSetChanged();
    }

    /**
     * Stops whichever spinner is running and treats anything that is not a refresh as load more;
     * does nothing before initViews sets refreshLayout.
     */
    private void finishRefreshing() {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            else {
                refreshLayout.finishLoadMore();
            }
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNumber = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // For example, a last record on page 2 gives page 3, and with no record yet loading starts
        // from page 1.
        pageNumber = (pageRecord != null) ? (pageRecord.getPageNumber() + 1) : (1);
        loadData();
    }

    protected String getGameState() {
        return gameState;
    }
}
