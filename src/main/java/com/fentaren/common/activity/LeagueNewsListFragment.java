/*
 * Shows one news type as a paged list with pull-to-refresh and load-more, loaded through
 * LeagueNewsListPresenter. The type comes from the fragment arguments. The first load runs via
 * autoRefresh on the first visible change when a network exists. Refresh resets page to 1, and old
 * pages are cleared only when the new first page arrives. Load-more raises page and adds each
 * returned page as its own sub-adapter of a vlayout DelegateAdapter. An HTTP failure undoes the
 * page increase.
 */
package com.fentaren.common.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.R;
import com.fentaren.common.adapter.LeagueNewsListAdapter;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.entity.LeagueNews;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 *  新闻列表
 */
public class LeagueNewsListFragment extends BaseMVPFragment<LeagueNewsListPresenter>
        implements LeagueNewsListContract
        .View, OnRefreshLoadMoreListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private DelegateAdapter delegateAdapter;

    /**
     * Read from the "key_league_news" argument that newInstance stores.
     */
    private String newsType;
    /**
     * The 1-based page of the latest request; onRefresh and onLoadMore change it, and
     * handleException rolls it back.
     */
    private int page = 1;
    /**
     * Set before the first autoRefresh so later visibility changes do not reload.
     */
    private boolean hasLoadData;

    public static LeagueNewsListFragment newInstance(String newsType) {
        Bundle args = new Bundle();
        args.putString("key_league_news", newsType);
        LeagueNewsListFragment fragment = new LeagueNewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_league_news_list;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        newsType = bundle.getString("key_league_news");
    }

    @Override
    protected View getContentView() {
        return recyclerView;
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        initRefreshLayout();
        initRecyclerView();
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refresh_layout);
        // Load-more stays off until a first page is handled successfully in
        // handleLeagueNewsResult.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        setRefreshLayout(refreshLayout);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // This list gets its own pool, which keeps up to 20 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 20);
    }



    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);

        if (isVisible && isViewCreated() && !hasLoadData) {
            if (NetworkHelper.isNetworkAvailable(getContext())) {
                hasLoadData = true;
                // autoRefresh fires onRefresh, which sets page to 1 and sends the request.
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
        getPresenter().loadNews(newsType, page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Page is raised before the request; for example, if page 3 fails, handleException returns
        // it to 2, so the next load-more asks for 3 again.
        page++;
        loadData();
    }

    @Override
    public void handleException(HttpException ex) {
        super.handleException(ex);
        // Page 1 is never decremented, so a failed refresh still leaves a valid page number.
        if (page > 1) {
            page--;
        }
        finishRefreshing();
        // An error layout replaces the list only when no page has been loaded.
        if (delegateAdapter.getItemCount() == 0) {
            if (ex.isNetworkError()) {
                showNetworkErrorLayout();
            } else if (ex.isNetworkPoor()) {
                showNetworkPoorLayout();
            } else {
                showErrorLayout();
            }
        } else {
            restoreLayout();
        }
    }

    @Override
    public void handleLeagueNewsResult(int code, String msg, List<LeagueNews> leagueNewsList) {
        finishRefreshing();
        if (code == 0) {
            // Old pages are cleared only once a first page actually arrives, so a failed refresh
            // keeps the existing list.
            if (page == 1) {
                delegateAdapter.clear();
                refreshLayout.setEnableLoadMore(true);
            }

            if (leagueNewsList != null && !leagueNewsList.isEmpty()) {
                // Each page gets its own LinearLayoutHelper and adapter, added after the earlier
                // pages.
                LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
                LeagueNewsListAdapter adapter = new LeagueNewsListAdapter(layoutHelper, leagueNewsList);
                delegateAdapter.addAdapter(adapter);
            }

            if (delegateAdapter.getItemCount() == 0) {
                showEmptyLayout();
            } else {
                restoreLayout();
            }
        } else {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.show(msg);
            }
            if (delegateAdapter.getItemCount() == 0) {
                showEmptyLayout();
            } else {
                restoreLayout();
            }
        }
    }

    /**
     * Ends whichever operation is running: finishRefresh while refreshing, otherwise
     * finishLoadMore.
     */
    private void finishRefreshing() {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }
}
