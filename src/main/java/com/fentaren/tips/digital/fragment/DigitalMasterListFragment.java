/*
 * Loads and shows one list of experts for a game id and a category given as arguments. The first
 * visibility callback starts a pull-to-refresh, whose onRefresh asks the presenter for the list.
 * The presenter answers through handleExperts on success or handleException on failure. Each
 * success replaces the whole list, so there is no paging. A status layout wrapping the
 * RecyclerView shows empty or error states only when no rows are shown.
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
import com.fentaren.common.entity.DigitalExpertInfo;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.layout.StatusLayoutBuilder;
import com.fentaren.common.layout.StatusLayoutManager;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.tips.digital.R;
import com.fentaren.tips.digital.adapter.DigitalMasterAdapter;
import com.fentaren.tips.digital.contract.DigitalMasterContract;
import com.fentaren.tips.digital.presenter.DigitalMasterPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class DigitalMasterListFragment extends BaseMVPFragment<DigitalMasterPresenter> implements
        DigitalMasterContract.DigitalMasterView, OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;

    private String gameId;
    private String category;

    /**
     * This is cleared on the first onFragmentVisibleChange call, so the automatic refresh runs at
     * most once per fragment instance.
     */
    private boolean firstLoad = true;


    public static DigitalMasterListFragment newInstance(String gameId, String category) {
        Bundle bundle = new Bundle();
        // These keys must match the ones read in handleBundle.
        bundle.putString("key_gameid", gameId);
        bundle.putString("", category);
        DigitalMasterListFragment fragment = new DigitalMasterListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        gameId = bundle.getString("key_gameid");
        category = bundle.getString("");
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_digital_master_list;
    }

    @Override
    protected View getContentView() {
        // This is null until setupRecyclerView has run in initViews. The status layout wraps this
        // view.
        return recyclerView;
    }

    @Override
    protected StatusLayoutManager createStatusLayoutManager() {
        Context context = getContext();
        // When the fragment has no context, the content view's context is used.
        StatusLayoutBuilder builder = StatusLayoutBuilder.with((context != null ? context :
                getContentView().getContext()));
        builder.setEmptyClickable(true);
        builder.setEmptyText("暂无内容，去其他地转转～");
        return builder.setContentView(getContentView()).setOnRetryListener(this).build();
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        bindRefreshLayout();
        setupRecyclerView();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisibleToUser) {
        super.onFragmentVisibleChange(isVisibleToUser);
        // This runs on the first call whatever isVisibleToUser is. Later visibility changes never
        // reload, so the user must pull to refresh.
        if (firstLoad) {
            firstLoad = false;
            autoRefresh();
        }
    }

    protected void autoRefresh() {
        // autoRefresh shows the refresh header and calls onRefresh, which sends the request. It is
        // skipped once the fragment is no longer added or is detached.
        if (isAdded() && !isDetached()) {
            refreshLayout.autoRefresh();
        }
    }


    private void bindRefreshLayout() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        setRefreshLayout(refreshLayout);
    }


    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Up to 20 recycled views of view type 0 are kept for reuse.
        viewPool.setMaxRecycledViews(0, 20);
    }

    /**
     * 加载精英大神列表
     */
    private void requestData() {
        // The argument order differs from newInstance: the presenter takes the category first,
        // then the game id.
        getPresenter().loadExperts(category, gameId);
    }

    @Override
    public void handleException(HttpException e) {
        super.handleException(e);
        // The refresh header is stopped first, so it does not keep spinning whatever layout
        // follows.
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        // keep the current content when the list already shows items
        boolean isEmptyData = !(recyclerView != null && recyclerView.getAdapter() != null
                && recyclerView.getAdapter().getItemCount() >= 1);
        if (!isEmptyData) {
            return;
        }
        // This is reached only when no rows are shown. Network errors, poor network and other
        // failures each get their own status layout.
        if (e.isNetworkError()) {
            showNetworkErrorLayout();
        } else if (e.isNetworkPoor()) {
            showNetworkPoorLayout();
        } else {
            showErrorLayout();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestData();
    }

    @Override
    public void handleExperts(int code, String message, List<DigitalExpertInfo> list) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        if (code == 0) {
            // Every success rebuilds the list from scratch: the old sub-adapters are removed, and
            // one adapter over the new list is added.
            delegateAdapter.clear();
            LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
            DigitalMasterAdapter masterAdapter = new DigitalMasterAdapter(layoutHelper, list, category);
            delegateAdapter.addAdapter(masterAdapter);
            // The footer is appended only if the expert adapter produced rows. For example, 5
            // experts give 5 rows plus the footer, while 0 experts leave the count at 0 and lead
            // to the empty layout.
            if (delegateAdapter.getItemCount() > 0) {
                delegateAdapter.addAdapter(new CommonOverallFooterAdapter());
            }
            if (delegateAdapter.getItemCount() == 0) {
                showEmptyLayout();
            } else {
                restoreLayout();
            }
        } else {
            // On a non-zero code the existing rows are kept, and the message, if any, is shown as
            // a toast.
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
