/*
 * Lists the experts the user follows, 60 per page, with pull-to-refresh and load-more from a
 * SmartRefreshLayout. initViews prepares the views and requests page 1; the presenter answers
 * through handleFollowedExpert or handleException. A refresh clears the DelegateAdapter and adds
 * one child adapter, and each later non-empty page is appended as another. The footer or empty
 * layout is chosen from pageRecord once the last page arrives. Other contract callbacks are left
 * empty here.
 */
package com.fentaren.tips.user.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.entity.CommonSportsExpertList;
import com.fentaren.common.entity.ExpertInfo;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.RecommendList;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.adapter.FollowedExpertAdapter;
import com.fentaren.tips.user.contract.FollowContract;
import com.fentaren.tips.user.entity.LoginFollowPage;
import com.fentaren.tips.user.presenter.FollowPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 专家-全部关注
 */
@Route(path = "/user/follow/sport")
public class FollowedExpertActivity extends BaseMVPActivity<FollowPresenter> implements FollowContract.FollowView, OnRefreshLoadMoreListener {

    /**
     * Used both as the request page size and, with the reported total, to build pageRecord.
     */
    private int pageSize = 60; // 每页加载60个关注

    /**
     * Set by onLoadMore and cleared in loadDataComplete; it decides whether a response appends or
     * replaces.
     */
    private boolean isLoadMore = false;
    /**
     * Next page to request, counted from 1; onRefresh resets it and a response advances it only
     * when another page exists.
     */
    private int mCurrentPage = 1;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private DelegateAdapter mDelegateAdapter;
    /**
     * Assigned only on a non-load-more response, which initViews and onRefresh both trigger before
     * load-more is enabled.
     */
    private PageRecord pageRecord;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_followed_expert;
    }

    @Override
    protected CharSequence title() {
        return "全部关注";
    }

    @Override
    protected View getContentView() {
        return mRecyclerView;
    }

    @Override
    protected void initViews() {
        initSwipeRefresh();
        initRecyclerView();
        // Runs last because the response writes to mRefreshLayout and mDelegateAdapter.
        fetchData();
    }

    private void initSwipeRefresh() {
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        setRefreshLayout(mRefreshLayout);
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // true keeps each child adapter's item view types, so rows from separate page adapters
        // reuse one pool.
        mDelegateAdapter = new DelegateAdapter(layoutManager, true);
        mRecyclerView.setAdapter(mDelegateAdapter);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecyclerView.setRecycledViewPool(viewPool);
        // Holds up to 20 spare views of view type 0 for the rows repeated across page adapters.
        viewPool.setMaxRecycledViews(0, 20);
    }

    /**
     * 加载当前页数据
     */
    private void fetchData() {
        getPresenter().loadFollowedExperts(pageSize, mCurrentPage);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isLoadMore = true;
        fetchData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isLoadMore = false;
        mCurrentPage = 1;
        fetchData();
    }

    @Override
    public void handleException(HttpException e) {
        super.handleException(e);
        if (e.isNetworkError()) {
            showNetworkErrorLayout();
        } else if (e.isNetworkPoor()) {
            //网络质量差
            showNetworkPoorLayout();
        } else {
            showErrorLayout();
        }
    }

    @Override
    public void handleFollowedExpert(CommonSportsExpertList data) {
        // An empty load-more page adds no adapter but still finishes the loading state and
        // rechecks paging.
        if (isLoadMore) {
            if (data.getList() != null && data.getList().size() != 0) {
                LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
                FollowedExpertAdapter adapter = new FollowedExpertAdapter(layoutHelper, data.getList());
                mDelegateAdapter.addAdapter(adapter);
            }
        } else {
            // 刷新时先清空之前数据
            mDelegateAdapter.clear();
            // Rebuilt from the current total on every refresh, so the page limit follows changes
            // in the follow count.
            pageRecord = PageRecord.getPageRecord(data.getTotal(), pageSize);
            LinearLayoutHelper childLayoutHelper = new LinearLayoutHelper();
            FollowedExpertAdapter adapter = new FollowedExpertAdapter(childLayoutHelper, data.getList());
            mDelegateAdapter.addAdapter(adapter);
        }

        // Records the page just loaded before it is advanced; if page 2 arrives and more remain,
        // mCurrentPage moves to 3 for the next load-more.
        loadDataComplete();

        // 存在下一页，则加1，如果不存在下一页，则维持当前页
        if (!pageRecord.hasNextPage()) {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setNoMoreData(true);
            // An empty first page shows the empty layout; any other final page gets the
            // end-of-list footer appended after the data adapters.
            if (mCurrentPage == 1 && (data.getList() == null || data.getList().size() == 0)) {
                //空布局
                showEmptyLayout();
            } else {
                mDelegateAdapter.addAdapter(new CommonOverallFooterAdapter());
            }
        } else {
            mCurrentPage++;
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setNoMoreData(false);
        }

        // A single redraw covers the clear, the added page and any footer.
        mDelegateAdapter.notifyDataSetChanged();
    }

    public void loadDataComplete() {
        pageRecord.setPageNumber(mCurrentPage);
        // Only an active pull-to-refresh is finished as a refresh; the first load and load-more
        // finish through finishLoadMore.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
        isLoadMore = false;
    }

    @Override
    public void followExpertBatch(boolean data) {

    }

    @Override
    public void handleLoginFollowPage(LoginFollowPage data) {

    }

    @Override
    public void handleRecommendExpert(PageRecord<List<ExpertInfo>> data) {

    }

    @Override
    public void handlerRecommends(RecommendList recommendList) {

    }
}
