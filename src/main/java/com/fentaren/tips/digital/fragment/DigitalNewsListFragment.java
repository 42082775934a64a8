/*
 * Shows a paged news list for one category. handleBundle maps the category argument through
 * categoryMap to the id sent to the presenter. The first time the fragment becomes visible while a
 * network is available, it starts a refresh. onRefresh resets to page 1 and onLoadMore advances
 * pageNumber, and both call loadData. The presenter answers through handleNews or handleException,
 * which append pages, toggle load-more and roll the page number back on failure.
 */
package com.fentaren.tips.digital.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.entity.DigitalNews;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.layout.StatusLayoutBuilder;
import com.fentaren.common.layout.StatusLayoutManager;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.tips.digital.R;
import com.fentaren.tips.digital.adapter.DigitalNewsListAdapter;
import com.fentaren.tips.digital.contract.DigitalNewsListContract;
import com.fentaren.tips.digital.presenter.DigitalNewsListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;

public class DigitalNewsListFragment extends BaseMVPFragment<DigitalNewsListPresenter> implements
        DigitalNewsListContract.DigitalNewsListView, OnRefreshLoadMoreListener {

    /**
     * Maps the category argument to the id passed to loadNews. A category with no entry gives a
     * null id.
     */
    private static final HashMap<String, String> categoryMap = new HashMap<String, String>() {{
        put("", "");
        put("", "");
        put("", "");
        put("", "");
    }};
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;

    private String categoryId;
    private boolean dataLoaded;
    /**
     * One-based page of the latest request. It is advanced before a load-more request and stepped
     * back when that request fails.
     */
    private int pageNumber = 1;

    public static DigitalNewsListFragment newInstance(String category) {
        Bundle bundle = new Bundle();
        bundle.putString("", category);
        DigitalNewsListFragment fragment = new DigitalNewsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_digital_news_list;
    }

    @Override
    protected View getContentView() {
        return recyclerView;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        String category = bundle.getString("", "");
        categoryId = categoryMap.get(category);
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        initRefreshLayout();
        initRecyclerView();
    }

    private void initRefreshLayout() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Load-more stays off until the first successful page-1 response turns it on in
        // handleNews.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        setRefreshLayout(refreshLayout);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
    }

    @Override
    protected StatusLayoutManager createStatusLayoutManager() {
        Context context = getContext();
        StatusLayoutBuilder builder = StatusLayoutBuilder.with((context != null ? context :
                getContentView().getContext()));
        builder.setEmptyClickable(true);
        builder.setEmptyImage(R.drawable.icon_status_empty);
        builder.setEmptyText("");
        return builder.setContentView(getContentView()).setOnRetryListener(this).build();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisibleToUser) {
        super.onFragmentVisibleChange(isVisibleToUser);
        // dataLoaded is set only when a network is available. After the network error layout is
        // shown, the next time the fragment becomes visible tries again.
        if (isVisibleToUser && isViewCreated() && !dataLoaded) {
            boolean network = NetworkHelper.isNetworkAvailable(getContext());
            if (network) {
                dataLoaded = true;
                // autoRefresh calls onRefresh, which loads page 1. restoreLayout then shows the
                // list in place of any earlier status layout.
                refreshLayout.autoRefresh();
                restoreLayout();
            } else {
                showNetworkErrorLayout();
            }
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        getPresenter().loadNews(categoryId, pageNumber);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNumber = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNumber++;
        loadData();
    }

    @Override
    public void handleException(HttpException e) {
        super.handleException(e);
        // This rolls back the page that onLoadMore advanced, so the next load-more retries it. For
        // example, a failed request for page 3 leaves pageNumber at 2, and the next load-more asks
        // for page 3 again. Page 1 is never rolled below 1.
        if (pageNumber > 1) {
            pageNumber--;
        }
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        // An error status layout replaces the list only when it has no rows. Otherwise the loaded
        // pages stay visible.
        if (delegateAdapter.getItemCount() == 0) {
            if (e.isNetworkError()) {
                showNetworkErrorLayout();
            } else if (e.isNetworkPoor()) {
                showNetworkPoorLayout();
            } else {
                showErrorLayout();
            }
        } else {
            restoreLayout();
        }
    }

    @Override
    public void handleNews(int code, String message, List<DigitalNews> list) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        if (code == 0) {
            // A page-1 response replaces everything loaded before it and turns load-more on.
            if (pageNumber == 1) {
                delegateAdapter.clear();
                refreshLayout.setEnableLoadMore(true);
            }
            boolean empty = list == null || list.isEmpty();
            if (!empty) {
                LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
                // Each page adds its own sub-adapter after the earlier ones, so pages stack in
                // request order.
                DigitalNewsListAdapter newsListAdapter = new DigitalNewsListAdapter(layoutHelper, list);
                delegateAdapter.addAdapter(newsListAdapter);
            }
            // An empty page is taken as the end of the list. Load-more is switched off, and if
            // earlier pages produced rows, a footer closes the list.
            refreshLayout.setNoMoreData(empty);
            refreshLayout.setEnableLoadMore(!empty);
            if (empty && delegateAdapter.getItemCount() > 0) {
                delegateAdapter.addAdapter(new CommonOverallFooterAdapter());
            }

            if (delegateAdapter.getItemCount() == 0) {
                showEmptyLayout();
            } else {
                restoreLayout();
            }
        } else {
            // A non-zero code is treated like a failed request: the page is rolled back and the
            // existing rows are kept.
            if (pageNumber > 1) {
                pageNumber--;
            }
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.show(message);
            }
            if (delegateAdapter.getItemCount() == 0) {
                showEmptyLayout();
            } else {
                restoreLayout();
            }
        }
    }
}
