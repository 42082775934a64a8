/*
 * Shows a one-time intelligence list for one item, split into a host section and a guest section,
 * with pull-to-refresh and load-more both turned off. The first time the fragment becomes visible
 * with a network, loadData asks the presenter, which answers through showIntelligence or
 * handleException. showIntelligence rebuilds the DelegateAdapter from scratch: a header and a
 * content adapter for each non-empty team list, then a footer.
 */
package com.fentaren.tips.event.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.adapter.IntelligenceContentAdapter;
import com.fentaren.tips.event.adapter.IntelligenceHeaderAdapter;
import com.fentaren.tips.event.contract.LeagueIntelligenceContract;
import com.fentaren.tips.event.entity.IntelligenceData;
import com.fentaren.tips.event.entity.IntelligenceInfo;
import com.fentaren.tips.event.presenter.LeagueIntelligencePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 联赛-情报
 *
 */
public class LeagueIntelligenceFragment extends BaseMVPFragment<LeagueIntelligencePresenter>
        implements LeagueIntelligenceContract.View {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private String itemId;
    /**
     * Set before the request is sent, so only the first visible pass with a network loads; a
     * failed request does not reset it.
     */
    private boolean dataLoaded;
    /**
     * 处理列表的每一项
     */
    private DelegateAdapter delegateAdapter;

    /**
     * Stores the id under the key that handleBundle reads back.
     */
    public static LeagueIntelligenceFragment newInstance(String itemId) {
        final Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        LeagueIntelligenceFragment fragment = new LeagueIntelligenceFragment();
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
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        itemId = bundle.getString("item_id");
    }


    @Override
    protected void initViews(@NonNull View view) {
        initRefreshLayout();
        initRecyclerView();
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        // 初始化刷新控件
        refreshLayout = findViewById(R.id.refresh_layout);
        // 禁止下拉刷新和加载更多
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        setRefreshLayout(refreshLayout);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // 初始化RecyclerView
        recyclerView = findViewById(R.id.recycler_view);

        // 设置LayoutManager为 VirtualLayoutManager
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);

        // 设置适配器delegateAdapter
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        // A pool for this list alone, holding up to 20 recycled views of view type 0.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // 设置ViewPool尺寸
        viewPool.setMaxRecycledViews(0, 20);
    }

    @Override
    protected void onFragmentVisibleChange(boolean visible) {
        super.onFragmentVisibleChange(visible);
        // Loads once, because later visibility changes skip this block after dataLoaded is set.
        // Without a network the error layout shows and the next visible pass tries again.
        if (visible && isViewCreated() && !dataLoaded) {
            if (NetworkHelper.isNetworkAvailable(getContext())) {
                dataLoaded = true;
                loadData();
                // Puts the content back in place of an earlier network error layout while the
                // request runs.
                restoreLayout();
            } else {
                showNetworkErrorLayout();
            }
        }
    }

    @Override
    protected void loadData() {
        // Calls the base loadData first, then requests the item's intelligence.
        super.loadData();
        getPresenter().loadIntelligence(itemId);
    }

    @Override
    public void handleException(HttpException exception) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        // An error layout replaces the list only when nothing is shown; otherwise the loaded
        // content stays.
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
    public void showIntelligence(IntelligenceData intelligence) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);

        // Clears first, so a repeated answer replaces the list rather than appending to it.
        delegateAdapter.clear();
        // The host section is added before the guest section, so it sits on top when both exist.
        if (intelligence != null && !intelligence.isEmpty()) {
            List<IntelligenceInfo> hostInfo = intelligence.getHostTeam();
            List<IntelligenceInfo> guestInfo = intelligence.getGuestTeam();
            addTeamSection(true, hostInfo);
            addTeamSection(false, guestInfo);
        }

        // The count is zero when the data is null or empty or both team lists are empty. The
        // footer is added only after this check, so it never counts toward it.
        if (delegateAdapter.getItemCount() == 0) {
            showEmptyLayout();
        } else {
            // 设置结尾
            delegateAdapter.addAdapter(new CommonOverallFooterAdapter());
            restoreLayout();
        }
    }

    /**
     * 添加队伍区
     *
     * @param host true：主队
     * @param data 数据
     */
    private void addTeamSection(boolean host, List<IntelligenceInfo> data) {
        // A null or empty list adds nothing, not even its header, so one team can appear alone.
        if (data != null && !data.isEmpty()) {
            delegateAdapter.addAdapter(new IntelligenceHeaderAdapter(host));
            delegateAdapter.addAdapter(new IntelligenceContentAdapter(data));
        }
    }
}
