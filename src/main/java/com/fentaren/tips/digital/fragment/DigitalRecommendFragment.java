/*
 * Shows a paged list of expert plans for one category. The first time the fragment is visible with
 * its view created, it loads page 1 directly. After that, pull-to-refresh, an outside
 * RefreshListener call or a retry tap restart at page 1. Load-more asks for the page after the one
 * in the latest response. handleRecommendations keeps each response as lastPage and stacks pages
 * in the DelegateAdapter. handleException puts an empty placeholder adapter into the list when
 * nothing is shown yet.
 */
package com.fentaren.tips.digital.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.CommonOverallEmptyAdapter;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.adapter.DigitalRecommendAdapter;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.entity.DigitalExpertPlan;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.layout.StatusLayoutBuilder;
import com.fentaren.common.layout.StatusLayoutManager;
import com.fentaren.common.listener.RefreshListener;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.tips.digital.R;
import com.fentaren.tips.digital.contract.DigitalRecommendContract;
import com.fentaren.tips.digital.presenter.DigitalRecommendPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class DigitalRecommendFragment extends BaseMVPFragment<DigitalRecommendPresenter> implements
        RefreshListener, DigitalRecommendContract.DigitalRecommendView,
        OnRefreshLoadMoreListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private DelegateAdapter delegateAdapter;

    private String category;

    /**
     * The latest response, kept so onLoadMore can compute the next page from the page number the
     * response reports rather than from a local counter.
     */
    private PageRecord<List<DigitalExpertPlan>> lastPage;
    private boolean dataLoaded;

    /**
     * One-based page of the latest request. It is not stepped back when a request fails.
     */
    private int pageNumber = 1;

    public static DigitalRecommendFragment newInstance(String category) {
        Bundle bundle = new Bundle();
        bundle.putString("", category);
        DigitalRecommendFragment fragment = new DigitalRecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_digital;
    }

    @Override
    protected View getContentView() {
        return recyclerView;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        // The category falls back to "01" when the argument is missing.
        category = bundle.getString("", "01");
    }


    @Override
    protected void initViews(@NonNull View rootView) {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Load-more stays off until a response reports a next page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        setRefreshLayout(refreshLayout);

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
        return StatusLayoutBuilder.with(getContext()).setContentView(getContentView()).setEmptyText("暂无内容，去其他地转转～")
                .setOnRetryListener(this)
                .build();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisibleToUser) {
        super.onFragmentVisibleChange(isVisibleToUser);
        if (isVisibleToUser && isViewCreated() && !dataLoaded) {
            // dataLoaded is set before loading, so later visibility changes never reload. Any
            // later refresh is left to the user or to a caller of onRefresh().
            dataLoaded = true;
            // This calls the presenter without the refresh header animation. restoreLayout then
            // shows the list area in place of any status layout.
            loadData();
            restoreLayout();
        }
    }

    @Override
    protected void loadData() {
        getPresenter().loadRecommendations(category, 20, pageNumber);
    }

    @Override
    public void onRefresh() {
        if (isAdded() && isViewCreated()) {
            pageNumber = 1;
            loadData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNumber = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (lastPage != null) {
            // For example, if lastPage reports page 2, page 3 is requested. If no response has
            // arrived yet, page 1 is requested.
            pageNumber = lastPage.getPageNumber() + 1;
        } else {
            pageNumber = 1;
        }
        loadData();
    }

    @Override
    public void handleException(HttpException e) {
        super.handleException(e);
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        if (delegateAdapter.getItemCount() == 0) {
            // Instead of a status layout, an empty placeholder adapter is added to the list when
            // it has no rows.
            CommonOverallEmptyAdapter emptyAdapter = new CommonOverallEmptyAdapter();
            delegateAdapter.addAdapter(emptyAdapter);
        } else {
            restoreLayout();
        }
    }

    @Override
    public void handleRecommendations(int code, String message, PageRecord<List<DigitalExpertPlan>> recordList) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        // lastPage is stored before the code check, so a failed response also becomes the base for
        // the next load-more.
        lastPage = recordList;
        if (code == 0) {
            // Page 1 replaces previously loaded rows, and later pages append their own
            // sub-adapter.
            if (pageNumber == 1) {
                delegateAdapter.clear();
            }

            List<DigitalExpertPlan> datas = recordList.getDatas();
            if (datas != null && !datas.isEmpty()) {
                LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
                DigitalRecommendAdapter recommendAdapter = new DigitalRecommendAdapter(layoutHelper, datas);
                delegateAdapter.addAdapter(recommendAdapter);
            }

            boolean hasNextPage = recordList.hasNextPage();
            // The response's hasNextPage drives load-more. On the last page a footer follows the
            // rows, but only when rows exist.
            refreshLayout.setNoMoreData(!hasNextPage);
            refreshLayout.setEnableLoadMore(hasNextPage);
            if (!hasNextPage && delegateAdapter.getItemCount() > 0) {
                delegateAdapter.addAdapter(new CommonOverallFooterAdapter());
            }
            delegateAdapter.notifyDataSetChanged();
        } else if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }

        // This runs on success and failure alike: with no rows the empty layout is shown,
        // otherwise the list is shown.
        if (delegateAdapter.getItemCount() == 0) {
            showEmptyLayout();
        } else {
            restoreLayout();
        }
    }

    @Override
    public void onRetryAction(View view) {
        super.onRetryAction(view);
        // A retry tap goes through the pull-refresh path, which resets to page 1.
        onRefresh(refreshLayout);
    }
}
