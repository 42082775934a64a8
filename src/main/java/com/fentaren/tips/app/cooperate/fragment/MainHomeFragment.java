/*
 * Shows the home tab as one RecyclerView whose rows come from a chain of sub-adapters held by a
 * DelegateAdapter over a VirtualLayoutManager. The automatic refresh at view creation, a
 * pull-to-refresh and a regained network all reach loadData, which asks the presenter for the home
 * info. showHome then rebuilds the whole adapter chain from the banners and the first quick-news
 * page, and onLoadMore fetches later pages that showQuickNews appends. Every result or failure
 * ends the spinner through stopRefreshing, and handleException shows a full-page error state only
 * when nothing is displayed yet. Visibility changes start or stop the banner's auto-play.
 */
package com.fentaren.tips.app.cooperate.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.CommonOverallEmptyAdapter;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.adapter.HomeSpaceAdapter;
import com.fentaren.common.adapter.QuickNewsListAdapter;
import com.fentaren.common.base.MainTabFragment;
import com.fentaren.common.entity.BannerInfo;
import com.fentaren.common.entity.HomeInfo;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.QuickNews;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.widget.scalebanner.ScaleBanner;
import com.fentaren.tips.app.cooperate.R;
import com.fentaren.tips.app.cooperate.adapter.HomeBannerAdapter;
import com.fentaren.tips.app.cooperate.adapter.HomeTitleAdapter;
import com.fentaren.tips.app.cooperate.contract.HomeContract;
import com.fentaren.tips.app.cooperate.presenter.HomePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.LinkedList;
import java.util.List;

public class MainHomeFragment extends MainTabFragment<HomePresenter> implements HomeContract.View,
        OnLoadMoreListener, OnRefreshListener {
 
    /**
     * Root adapter of the list. Its item count is the sum over all sub-adapters, which
     * handleException uses to tell whether any content is on screen.
     */
    private DelegateAdapter delegateAdapter;

    private SmartRefreshLayout refreshLayout;
    private View noNetworkLayout;
    private RecyclerView recyclerView;

    /**
     * Holds the items of the first page from showHome, and quickNewsAdapter is built on this same
     * list. showQuickNews appends later pages here, so showHome must have produced a non-empty
     * page before a load-more result arrives.
     */
    private List<QuickNews> quickNews;
    private QuickNewsListAdapter quickNewsAdapter;

    public static MainHomeFragment newInstance() {
        Bundle args = new Bundle();
        MainHomeFragment fragment = new MainHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_home_cooperate;
    }

    @Override
    protected View getContentView() {
        return recyclerView;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0f).init();
    }

    @Override
    protected void initTitleBar(@NonNull View rootView) {
        super.initTitleBar(rootView);
        View statusBarView = findViewById(R.id.status_bar);
        if (statusBarView != null) {
            ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
            // Sizes the placeholder view at the top to the device's status-bar height, so the list
            // starts below the bar. Zero elevation and translation Z keep the placeholder from
            // casting a shadow.
            lp.height = ScreenUtils.getStatusBarHeight(requireContext());
            statusBarView.setLayoutParams(lp);
            ViewCompat.setElevation(statusBarView, 0f);
            ViewCompat.setTranslationZ(statusBarView, 0f);
        }
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        noNetworkLayout = findViewById(R.id.fl_no_network);
        //刷新组件
        refreshLayout = findViewById(R.id.refresh_layout);
        // Load-more stays off until showHome finds at least one quick-news item, so the footer
        // gesture cannot fire while there is no list to append to.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        //刷新控制
        setRefreshLayout(refreshLayout);
        //内容列表
        recyclerView = findViewById(R.id.recycler_view);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);

        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        // A dedicated pool with larger per-type caps keeps more row views for reuse while
        // scrolling. View type 0 may keep 20 views and each other listed type 10.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        viewPool.setMaxRecycledViews(4098, 10);
        viewPool.setMaxRecycledViews(4099, 10);
        viewPool.setMaxRecycledViews(4102, 10);
        viewPool.setMaxRecycledViews(4101, 10);

        // autoRefresh invokes onRefresh through the listener set above, and that performs the
        // first load.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After super.onResume, isResumed is true, so this reports visible. onPause mirrors it
        // with !isResumed. Both require the fragment to still be attached to an activity.
        if (getActivity() != null && isAdded() && !isDetached() && isResumed()) {
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null && isAdded() && !isDetached() && !isResumed()) {
            onFragmentVisibleChange(false);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The answer arrives in showHome on success or in handleException on failure.
        getPresenter().loadHomeInfo();
    }

    /**
     * Regaining the network always reloads the home data.
     */
    @Override
    public void onStateChanged(boolean hasNetwork) {
        super.onStateChanged(hasNetwork);
        if (hasNetwork) {
            onRefresh(refreshLayout);
        }
    }

    @Override
    protected View createNetErrorView() {
        return noNetworkLayout;
    }


    /**
     * 顶部刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reached both from the pull gesture and from network recovery. The parameter is ignored,
        // because loadData needs no argument.
        loadData();
    }
    /**
     * fragment 可见性发生改变
     *
     * @param isVisible true : 可见
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        try {
            // Expects the first row of the list to be a container whose first child is the banner.
            // Any other layout fails the instanceof check. When the list has no rows yet, parent
            // is null, and the resulting exception is caught, so a visibility change never throws.
            ViewGroup parent = (ViewGroup) recyclerView.getChildAt(0);
            View child = parent.getChildAt(0);
            if (child != null && child instanceof ScaleBanner) {
                ScaleBanner banner = (ScaleBanner) child;
                // A single banner is neither started nor stopped.
                if (banner.getItemCount() > 1) {
                    if (isVisible) {
                        LogUtils.log(TAG, "banner开始滚动...");
                        banner.startAutoPlay();
                    } else {
                        LogUtils.log(TAG, "banner停止滚动...");
                        banner.stopAutoPlay();
                    }
                }
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * 统一异常处理
     */
    @Override
    public void handleException(HttpException e) {
        super.handleException(e);
        stopRefreshing();
        // Full-page states appear only when no sub-adapter has any item, that is, before content
        // has been shown. Otherwise restoreLayout runs and the loaded rows stay in the adapter. A
        // network error takes precedence over a poor network, which takes precedence over the
        // generic error.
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
    public void showHome(HomeInfo homeInfo) {
        stopRefreshing();
        // A null result shows the empty state and leaves the previous adapter chain untouched.
        if (homeInfo == null) {
            showEmptyLayout();
            return;
        }
        restoreLayout();

        // Rows appear in list order: banner, spacer, title, news items. Exactly one trailing
        // adapter follows, either the empty adapter or the footer.
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        HomeInfo.BannerListBean bannerListBean = homeInfo.getHomeBanners();
        if (bannerListBean != null && bannerListBean.getBanner() != null) {
            List<BannerInfo> banners = bannerListBean.getBanner();
            // An empty banner list gets one blank BannerInfo, so the banner row still appears.
            // This changes the list held by homeInfo.
            if (banners.isEmpty()) {
                banners.add(new BannerInfo());
            }
            LinearLayoutHelper bannerLayoutHelper = new LinearLayoutHelper();
            adapters.add(new HomeBannerAdapter(bannerLayoutHelper, banners));
        }

        PageRecord<List<QuickNews>> pageRecords = homeInfo.getQuickNews();
        quickNews = pageRecords != null ? pageRecords.getDatas() : null;
        // Load-more is reset on every refresh and re-enabled only when the first page has items.
        // For example, a refresh that returns zero news after an earlier full page disables
        // load-more and drops the news rows.
        refreshLayout.setEnableLoadMore(false);
        if (quickNews != null && !quickNews.isEmpty()) {
            adapters.add(new HomeSpaceAdapter());
            adapters.add(new HomeTitleAdapter("热门资讯"));
            quickNewsAdapter = new QuickNewsListAdapter(quickNews);
            adapters.add(quickNewsAdapter);

            refreshLayout.setEnableLoadMore(true);
        }

        // The list is empty only when there is neither a banner list nor any news. In that case a
        // single empty adapter fills the screen; otherwise a footer closes the list.
        if (adapters.isEmpty()) {
            adapters.add(new CommonOverallEmptyAdapter());
        } else {
            adapters.add(new CommonOverallFooterAdapter());
        }
        // setAdapters replaces the whole chain, so each refresh rebuilds the rows from scratch
        // instead of merging them.
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }

    /**
     * 底部加载
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page arrives in showQuickNews, or a failure in handleException.
        getPresenter().loadNextPage();
    }

    @Override
    public void showQuickNews(PageRecord<List<QuickNews>> page) {
        stopRefreshing();
        // Appends to the list shared with quickNewsAdapter, then tells the adapter its new size,
        // since the adapter keeps its own count. For example, 10 shown plus 10 new gives
        // setItemCount(20).
        quickNews.addAll(page.getDatas());
        quickNewsAdapter.setItemCount(quickNews.size());
        quickNewsAdapter.notifyDataSetChanged();

        // When there is no next page, the no-more-data state is shown and load-more is turned off.
        // A later refresh through showHome turns it back on.
        boolean hasMorePage = page.hasNextPage();
        refreshLayout.setNoMoreData(!hasMorePage);
        refreshLayout.setEnableLoadMore(hasMorePage);
    }

    public void stopRefreshing() {
        if (refreshLayout != null) {
            // Finishes the pull-refresh if one is running; otherwise it finishes the load-more
            // animation.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }
}
