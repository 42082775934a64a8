/*
 * Lists expert plans page by page under a pull-to-refresh layout. The first time the fragment
 * becomes visible while online, it calls autoRefresh. onRefresh then resets pageNumber to 1 and
 * calls loadData, and the presenter answers through handleAllMatches or handleException. Each
 * successful page is appended as a new CommonRecommendAdapter section in the shared
 * DelegateAdapter. A footer section is added once the server reports no next page.
 */
package com.fentaren.tips.match.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.adapter.CommonRecommendAdapter;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.contract.MatchAllContract;
import com.fentaren.tips.match.presenter.MatchAllPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 赛事分析-> 全部赛事 -> 派赛专家
 */
public class MatchAllFragment extends BaseMVPFragment<MatchAllPresenter>
        implements MatchAllContract.MatchAllView, OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private DelegateAdapter delegateAdapter;
    /**
     * Last successful page record. onLoadMore takes the next page number from it, not from
     * pageNumber.
     */
    private PageRecord<List<SportsExpertPlan>> pageRecord;

    /**
     * 页面数据是否加载过
     */
    private boolean hasLoaded;
    /**
     * Page asked for by the next loadData call. A value of 1 means a fresh list, which
     * handleAllMatches clears before adding.
     */
    private int pageNumber = 1;

    public static MatchAllFragment newInstance() {
        Bundle args = new Bundle();
        MatchAllFragment fragment = new MatchAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_match_all;
    }

    @Override
    protected View getContentView() {
        return recyclerView;
    }

    @Override
    protected void initViews(@NonNull View view) {
        initRefreshLayout();
        initRecyclerView();
    }

    private void initRefreshLayout() {
        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Load more starts disabled and is turned on only after a response reports a next page.
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.setOnLoadMoreListener(this);
        setRefreshLayout(refreshLayout);
    }

    private void initRecyclerView() {
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // This fragment's own pool keeps up to 20 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 20);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // hasLoaded is set only when the network is available. An offline first visit therefore
        // shows the network error layout, and a later visibility change tries again.
        if (isVisible && isViewCreated() && !hasLoaded) {
            if (NetworkHelper.isNetworkAvailable(getContext())) {
                hasLoaded = true;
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
        // Always asks for 20 items of the current pageNumber.
        getPresenter().loadAllMatches(20, pageNumber);
    }

    @Override
    public void handleException(HttpException e) {
        super.handleException(e);
        finishRefresh();

        // An error replaces the screen only when nothing is listed yet. With items present, the
        // list stays and the normal layout is restored.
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
    public void handleAllMatches(int code, String message, PageRecord<List<SportsExpertPlan>> pageRecord) {
        finishRefresh();

        if (code == 0) {
            this.pageRecord = pageRecord;
            // Page 1 clears the old sections, while later pages append. For example, if the record
            // says page 2, onLoadMore sets pageNumber to 3 and its items are added below.
            if (pageNumber == 1) {
                delegateAdapter.clear();
            }

            // 内容
            List<SportsExpertPlan> datas = pageRecord.getDatas();
            if (datas != null && !datas.isEmpty()) {
                CommonRecommendAdapter adapter = new CommonRecommendAdapter(new LinearLayoutHelper(), datas, 101);
                delegateAdapter.addAdapter(adapter);
            }

            // 分页
            boolean hasNextPage = pageRecord.hasNextPage();
            refreshLayout.setNoMoreData(!hasNextPage);
            refreshLayout.setEnableLoadMore(hasNextPage);
            // The footer is added only when items exist, so an empty result shows the empty layout
            // rather than a lone footer.
            if (!hasNextPage && delegateAdapter.getItemCount() > 0) {
                // 加载全部，称为 全部加载完毕
                delegateAdapter.addAdapter(new CommonOverallFooterAdapter());
            }

            // 空视图
            if (delegateAdapter.getItemCount() == 0) {
                showEmptyLayout();
            } else {
                restoreLayout();
            }
        } else {
            // 有错误提示
            if (!TextUtils.isEmpty(message)) { ToastUtils.show(message);}
            // A non-zero code keeps any list already shown and only falls back to the empty layout
            // when nothing is listed.
            if (delegateAdapter.getItemCount() == 0) {
                showEmptyLayout();
            } else {
                restoreLayout();
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        pageNumber = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // If no page has loaded yet, load more falls back to page 1.
        if (pageRecord != null) {
            pageNumber = pageRecord.getPageNumber() + 1;
        } else {
            pageNumber = 1;
        }
        loadData();
    }

    public void finishRefresh() {
        // Ends the running refresh if there is one, and otherwise ends load more.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRetryAction(View view) {
        // Retry restarts from page 1 through the same refresh path.
        onRefresh(refreshLayout);
    }
}
