/*
 * Shows the latest award results for one tab, with pull-to-refresh only. The tab index from
 * newInstance decides both the request sent to the presenter and the adapter used for the reply: 0
 * gives the digits layout and 1 gives sports. The list loads lazily the first time it is visible
 * with a network. Every refresh asks for the whole list again, and showResults replaces all rows.
 * handleException keeps the existing rows and shows an error layout only when the list is empty.
 */
package com.fentaren.tips.tools.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.adapter.AwardResultDigitsAdapter;
import com.fentaren.tips.tools.adapter.AwardResultSportsAdapter;
import com.fentaren.tips.tools.contract.AwardResultContract;
import com.fentaren.tips.tools.entity.AwardResult;
import com.fentaren.tips.tools.presenter.AwardResultPresenter;
import com.fentaren.tips.tools.utils.AwardResultAdapterType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class AwardResultListFragment extends BaseMVPFragment<AwardResultPresenter> implements AwardResultContract.View, OnRefreshListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;
    /**
     * Read from the arguments, with 0 as the default when the key is absent.
     */
    private int tabIndex = 0;
    /**
     * Set once the first auto refresh has started; it stays false while offline so a later showing
     * retries.
     */
    private boolean loaded;

    public static AwardResultListFragment newInstance(int tabIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("tabIndex", tabIndex);
        AwardResultListFragment fragment = new AwardResultListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_award_result_list;
    }

    @Override
    protected View getContentView() {
        // Hands the recycler view to the base class as the content view.
        return recyclerView;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        this.tabIndex = bundle.getInt("tabIndex", 0);
    }

    @Override
    protected void initViews(@NonNull View view) {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        setRefreshLayout(refreshLayout);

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
        // Award rows may keep up to 10 recycled views in this list's own pool.
        viewPool.setMaxRecycledViews(AwardResultAdapterType.TYPE_AWARD, 10);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible && !loaded) {
            if (NetworkHelper.isNetworkAvailable(getContext())) {
                restoreLayout();
                // autoRefresh ends up in onRefresh, which calls loadData.
                refreshLayout.autoRefresh();
                loaded = true;
            } else {
                showNetworkErrorLayout();
            }
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The tab index is passed to the presenter as it is.
        getPresenter().loadResults(tabIndex);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void handleException(HttpException exception) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        super.handleException(exception);
        // The error kind picks the layout only when no rows are shown; loaded rows stay visible
        // after a failed refresh.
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
    public void showResults(List<AwardResult> results) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);

        // Clearing first makes each reply a full replacement, not an append.
        delegateAdapter.clear();
        // A tab index other than 0 or 1 adds no adapter, which leads to the empty layout below.
        if (tabIndex == 0) {//类彩种
            delegateAdapter.addAdapter(new AwardResultDigitsAdapter(results));
        } else if (tabIndex == 1) {//类体育
            delegateAdapter.addAdapter(new AwardResultSportsAdapter(results));
        }

        // Empty results give zero items and therefore the empty layout.
        if (delegateAdapter.getItemCount() == 0) {
            showEmptyLayout();
        } else {
            restoreLayout();
        }
    }
}
