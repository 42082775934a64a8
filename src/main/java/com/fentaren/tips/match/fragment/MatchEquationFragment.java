/*
 * Shows a ranking of index-equation entries for one equation type taken from the arguments. The
 * first time the fragment becomes visible while online, it calls autoRefresh; onRefresh calls
 * loadData, and the presenter replies through handleExponentialEquations or handleException. Each
 * successful reply rebuilds the whole DelegateAdapter. It adds a list section with side and bottom
 * margins, then an EquationMoreAdapter section when anything is listed. There is no paging: load
 * more stays disabled, and every success marks no more data.
 */
package com.fentaren.tips.match.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.entity.EquationInfo;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.adapter.EquationListAdapter;
import com.fentaren.tips.match.adapter.EquationMoreAdapter;
import com.fentaren.tips.match.contract.ExponentialEquationContract;
import com.fentaren.tips.match.presenter.ExponentialEquationPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 赛事分析-> 排行榜 -> 指数方程
 *
 * @see com.fentaren.tips.match.adapter.EquationListAdapter
 * @see com.fentaren.tips.match.adapter.EquationMoreAdapter
 */
public class MatchEquationFragment extends BaseMVPFragment<ExponentialEquationPresenter>
        implements ExponentialEquationContract.ExponentialEquationView, OnRefreshListener {

    /**
     * Argument key written by newInstance and read back in handleBundle.
     */
    private static final String KEY_EQUATION_TYPE = "equationType";

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * 指数方程 类型
     */
    private String equationType;
    private DelegateAdapter delegateAdapter;

    /**
     * Turns true only after a first load attempted while visible and online. This stops later
     * visibility changes from reloading.
     */
    private boolean hasLoaded;

    public static MatchEquationFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(KEY_EQUATION_TYPE, type);
        MatchEquationFragment fragment = new MatchEquationFragment();
        fragment.setArguments(args);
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
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        // A missing argument falls back to type "1", which is then sent to the presenter and both
        // adapters.
        equationType = bundle.getString(KEY_EQUATION_TYPE, "1");
    }

    @Override
    protected void initViews(@NonNull View view) {
        initRefreshLayout();
        initRecyclerView();
    }

    private void initRefreshLayout() {
        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setOnRefreshListener(this);
        // Clears the refresh layout's background so whatever lies behind it stays visible.
        this.refreshLayout.setBackgroundColor(Color.TRANSPARENT);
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
        viewPool.setMaxRecycledViews(0, 20);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Loads at most once per fragment instance. Without a network it shows the error layout
        // and leaves hasLoaded false, so the next visible change tries again.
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
        // 指数方程
        getPresenter().loadExponentialEquations(equationType);
    }

    @Override
    public void onRetryAction(View view) {
        onRefresh(refreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        loadData();
    }

    @Override
    public void handleException(HttpException e) {
        super.handleException(e);
        // Ends whichever refresh or load indicator is still pending before the layout changes.
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);

        // An error replaces the screen only when no sections are shown. Otherwise the previous
        // ranking stays visible.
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
    public void handleExponentialEquations(int code, String message, List<EquationInfo> mList) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        if (code == 0) {
            // Clears first, so each refresh replaces the previous sections instead of stacking
            // them.
            delegateAdapter.clear();

            // 内容
            if (mList != null && !mList.isEmpty()) {
                LinearLayoutHelper layoutHelper = createListLayoutHelper();
                delegateAdapter.addAdapter(new EquationListAdapter(layoutHelper, mList, equationType));
            }

            // 分页
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
            // The adapter was just cleared, so this count comes only from the list section. The
            // more-section therefore appears only under a non-empty list.
            if (delegateAdapter.getItemCount() > 0) {
                // 加载全部，展示查看方程
                int margin = DisplayUtils.dpToPx(getContext(), 10.0F);
                LinearLayoutHelper finishLayoutHelper = new LinearLayoutHelper();
                finishLayoutHelper.setMargin(margin, 0, margin, 0);
                delegateAdapter.addAdapter(new EquationMoreAdapter(finishLayoutHelper, equationType));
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
            // A non-zero code shows the message if any and keeps existing content. The empty
            // layout appears only when there is none.
            if (delegateAdapter.getItemCount() == 0) {
                showEmptyLayout();
            } else {
                restoreLayout();
            }
        }
    }

    @NonNull
    private LinearLayoutHelper createListLayoutHelper() {
        // Gives the list section 10 dp left and right margins, no top margin, and a 17 dp bottom
        // gap before the next section.
        final int margin = DisplayUtils.dpToPx(getContext(), 10.0F);
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setMargin(margin, 0, margin, 0);
        helper.setMarginBottom(DisplayUtils.dpToPx(getContext(), 17.0F));
        return helper;
    }
}
