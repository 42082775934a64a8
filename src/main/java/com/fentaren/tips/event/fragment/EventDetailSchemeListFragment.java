/*
 * Shows a paged, pull-to-refresh list of recommendation schemes for one item and one game id,
 * using a vlayout DelegateAdapter. Each page that arrives in showSchemeList is appended as its own
 * CommonRecommendAdapter. A refresh clears all adapters and resets the page to 1, while load-more
 * requests the next page using the shared pageIndex. autoRefresh in initViews starts the first
 * load.
 */
package com.fentaren.tips.event.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.adapter.CommonRecommendAdapter;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.entity.RecommendList;
import com.fentaren.common.smartrefresh.CustomRefreshLayout;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.contract.EventDetailSchemeListContract;
import com.fentaren.tips.event.presenter.EventDetailSchemeListPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class EventDetailSchemeListFragment extends BaseMVPFragment<EventDetailSchemeListPresenter> implements
        EventDetailSchemeListContract.View, OnRefreshListener, OnRefreshLoadMoreListener {

    private RecyclerView recyclerView;
    private CustomRefreshLayout refreshLayout;
    private View emptyLayout;

    // 网络请求参数
    private String itemId;
    private String gameGid;
    /**
     * A 1-based page number. It is reset to 1 on refresh and advanced only after a non-empty page
     * arrives, so an empty response never skips a page.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    private DelegateAdapter delegateAdapter;

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_event_detail_scheme;
    }

    @Override
    protected void initViews(@NonNull View view) {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = (CustomRefreshLayout) findViewById(R.id.refresh_layout);
        emptyLayout = findViewById(R.id.layout_empty);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(virtualLayoutManager);
        // Each loaded page becomes a separate sub-adapter here, and clear() removes them all.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Allows up to 20 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 20);
        recyclerView.setHasFixedSize(true);

        setRefreshLayout(refreshLayout);
        // 默认开启加载状态
        refreshLayout.autoRefresh();
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        itemId = bundle.getString("item_id");
        gameGid = bundle.getString("game_gid");
    }

    public static EventDetailSchemeListFragment newInstance(String itemId, String gameId) {
        final Bundle arguments = new Bundle();
        arguments.putString("item_id", itemId);
        arguments.putString("game_gid", gameId);
        final EventDetailSchemeListFragment fragment = new EventDetailSchemeListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void showSchemeList(RecommendList recommendList) {
        // Both are finished because the response may answer either a refresh or a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        int count = 0;

        if (recommendList != null && recommendList.getList() != null) {
            count = recommendList.getList().size();
        }

        if (count == 0) {
            // The empty layout appears only for an empty first page. An empty later page keeps the
            // rows already shown and only turns load-more off.
            if (pageIndex == 1) {
                emptyLayout.setVisibility(View.VISIBLE);
            }

            refreshLayout.setEnableLoadMore(false);
        } else {
            if (pageIndex == 1) {
                // 1 -> Hide empty layout
                emptyLayout.setVisibility(View.GONE);
                // 2 -> Set reset no more data
                refreshLayout.setEnableLoadMore(true);
            }
            final LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
            CommonRecommendAdapter recommendAdapter = new CommonRecommendAdapter(layoutHelper, recommendList.getList());
            // 刷新列表
            delegateAdapter.addAdapter(recommendAdapter);
            // Compares the item count of all added adapters with the server total. With a total of
            // 45 and pageSize 20, the pages hold 20, 40 and then 45 items, so the footer is added
            // and load-more disabled after the third page. The count has to match exactly.
            if(delegateAdapter.getItemCount() == recommendList.getTotal()) {
                delegateAdapter.addAdapter(new CommonOverallFooterAdapter());
                // 设置没有更多的数据
                refreshLayout.setEnableLoadMore(false);
            }
            // 自增页码
            pageIndex++;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 1.清空当前所有数据
        this.delegateAdapter.clear();
        // 2.将页码重至为1
        // 3.设置没有没有更多的数据开启
        pageIndex = 1;
        this.refreshLayout.setEnableLoadMore(true);
        // 4.重新请求数据
        requestSchemes();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestSchemes();
    }

    private void requestSchemes() {
        getPresenter().loadSchemeList(itemId, gameGid, pageIndex,pageSize);
    }
}
