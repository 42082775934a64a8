/*
 * Lists expert plans for a digital lottery game, selected by gid and pid, with pull-to-refresh.
 * The first time it is visible with a network, it starts the refresh. onRefresh calls loadData,
 * which asks the presenter for the plans. Results return in showPlans or handleException: both
 * first end the refresh animation, then choose the content, empty or error layout according to
 * whether the adapter holds any items.
 */
package com.fentaren.tips.tools.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.adapter.DigitalRecommendAdapter;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.entity.DigitalExpertPlan;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.contract.DigitalHitPlanContract;
import com.fentaren.tips.tools.presenter.DigitalHitPlanPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class DigitalHitPlanFragment extends BaseMVPFragment<DigitalHitPlanPresenter>
        implements DigitalHitPlanContract.View, OnRefreshListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private String gameGid, gamePid;

    private DelegateAdapter adapter;
    /**
     * Set just before the first refresh starts so that later visibility changes do not start
     * another. It stays false when there is no network, so the next visible event tries again.
     */
    private boolean loaded; // 是否已开始加载数据

    public static DigitalHitPlanFragment newInstance(String gameGid, String gamePid) {
        Bundle args = new Bundle();
        args.putString("game_gid", gameGid);
        args.putString("game_pid", gamePid);
        DigitalHitPlanFragment fragment = new DigitalHitPlanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_digital_hit_plan;
    }

    @Override
    protected View getContentView() {
        return recyclerView;
    }

    @Override
    protected void handleBundle(@NonNull Bundle arguments) {
        super.handleBundle(arguments);
        gameGid = arguments.getString("game_gid");
        gamePid = arguments.getString("game_pid");
    }

    @Override
    protected void initViews(@NonNull View view) {
        // 刷新布局
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Only pull-to-refresh is used, since each successful load replaces the whole list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        setRefreshLayout(refreshLayout);
        // 列表
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(adapter);

        // A dedicated pool limits view types 0 and 4097 to 20 and 10 recycled views.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        viewPool.setMaxRecycledViews(4097, 10);
    }

    @Override
    protected void onFragmentVisibleChange(boolean visible) {
        super.onFragmentVisibleChange(visible);
        // isViewCreated is checked because refreshLayout only exists after initViews.
        if (visible && isViewCreated() && !loaded) {
            if (NetworkHelper.isNetworkAvailable(getContext())) {
                loaded = true;
                // autoRefresh starts the refresh, whose listener runs onRefresh and so loadData.
                // The request therefore goes through the refresh listener rather than being called
                // directly.
                refreshLayout.autoRefresh();
                restoreLayout(); // 恢复显示内容布局
            } else {
                showNetworkErrorLayout();
            }
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        getPresenter().loadPlans(gameGid, gamePid);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void showPlans(int code, String message, PageRecord<List<DigitalExpertPlan>> record) {
        // The refresh animation is stopped first, whatever the result.
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        if (code == 0) {
            // Dropping the old sub-adapters makes a reload replace the list instead of appending
            // to it.
            adapter.clear();

            List<DigitalExpertPlan> plans = record.getDatas();
            LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
            DigitalRecommendAdapter recommendAdapter = new DigitalRecommendAdapter(layoutHelper, plans);
            adapter.addAdapter(recommendAdapter);

            // The footer is added only when there are plans, so an empty result leaves the count
            // at 0 and shows the empty layout.
            if (adapter.getItemCount() > 0) adapter.addAdapter(new CommonOverallFooterAdapter());

            if (adapter.getItemCount() == 0) { // 为空，显示空载状态
                showEmptyLayout();
            } else {
                restoreLayout(); // 恢复显示内容布局
            }
        } else { // 显示错误消息
            if (!TextUtils.isEmpty(message)) ToastUtils.show(message);
            // 尚无数据，显示全屏的的加载状态布局
            if (adapter.getItemCount() == 0) {
                showEmptyLayout();
            } else { // 恢复显示内容布局
                restoreLayout();
            }
        }
    }

    @Override
    public void handleException(HttpException exception) {
        // Ends the refresh before the base class handles the exception.
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);

        super.handleException(exception);

        // 尚无数据，显示全屏的加载状态布局
        if (adapter.getItemCount() == 0) {
            if (exception.isNetworkError()) { // 显示网络未连接的加载状态布局
                showNetworkErrorLayout();
            } else if (exception.isNetworkPoor()) {
                showNetworkPoorLayout();
            } else { // 显示全屏操作异常的加载状态布局
                showErrorLayout();
            }
        } else { // 恢复显示内容布局
            restoreLayout();
        }
    }

}
