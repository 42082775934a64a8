/*
 * Home tab. A pull-to-refresh, started automatically once, asks the presenter for home info.
 * showHomeInfo rebuilds a vlayout DelegateAdapter from section adapters: banner, spacers, hot
 * matches, up to ten news items, and then either a footer or an empty view. On failure, a
 * full-screen error layout appears only when nothing is listed yet. A return of the network
 * reloads the page, and resume and pause report visibility to the base class.
 */
package com.fentaren.tips.app.sports.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.CommonOverallEmptyAdapter;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.adapter.HomeSpaceAdapter;
import com.fentaren.common.base.MainTabFragment;
import com.fentaren.common.entity.BannerInfo;
import com.fentaren.common.entity.HomeInfo;
import com.fentaren.common.entity.MatchData;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.QuickNews;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.tips.app.sports.R;
import com.fentaren.tips.app.sports.adapter.HomeBannerAdapter;
import com.fentaren.tips.app.sports.adapter.HomeMatchAdapter;
import com.fentaren.tips.app.sports.adapter.HomeTitleAdapter;
import com.fentaren.tips.app.sports.adapter.SportsQuickNewsAdapter;
import com.fentaren.tips.app.sports.contract.HomeContract;
import com.fentaren.tips.app.sports.presenter.HomePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.LinkedList;
import java.util.List;

/**
 * 首页
 */

public class MainHomeFragment extends MainTabFragment<HomePresenter> implements HomeContract.View, OnRefreshListener {

    /**
     * Holds every section adapter. Its whole list is replaced on each showHomeInfo.
     */
    private DelegateAdapter delegateAdapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Returned from createNetErrorView. It is null until initViews runs.
     */
    private View noNetworkView;

    public static MainHomeFragment newInstance() {
        Bundle args = new Bundle();
        MainHomeFragment fragment = new MainHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_home_sports;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.f).init();
    }

    @Override
    protected View getContentView() {
        // Null until initViews assigns the recycler view.
        return this.recyclerView;
    }

    @Override
    protected void initViews(@NonNull View view) {
        LogUtils.error(TAG, "initViews");
        noNetworkView = findViewById(R.id.fl_no_network);

        //RecyclerView设置
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Only pull-to-refresh is used; there is no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);//刷新监听器
        setRefreshLayout(refreshLayout);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        VirtualLayoutManager manager = new VirtualLayoutManager(requireContext());

        recyclerView.setLayoutManager(manager);
        // set delegate adapter
        delegateAdapter = new DelegateAdapter(manager, true);
        recyclerView.setAdapter(delegateAdapter);

        //RecyclerView缓存池设置
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps cached view holders at 20 for view type 0 and 10 for each other listed type.
        viewPool.setMaxRecycledViews(0, 20);
        viewPool.setMaxRecycledViews(4098, 10);
        viewPool.setMaxRecycledViews(4099, 10);
        viewPool.setMaxRecycledViews(4102, 10);
        viewPool.setMaxRecycledViews(4101, 10);

        // Starts the first load: autoRefresh triggers onRefresh, which calls loadData and then the
        // presenter.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports visibility only while the fragment is attached and actually resumed.
        if (getActivity() == null || !isAdded() || isDetached() || !isResumed()) {
            return;
        }

        onFragmentVisibleChange(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() == null || !isAdded() || isDetached()) {
            return;
        }

        // Reports the fragment hidden only once it is no longer resumed.
        if (!isResumed()) {
            onFragmentVisibleChange(false);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Each call starts a new request; nothing here stops overlapping loads.
        getPresenter().loadHomeInfo();
    }

    @Override
    public void onStateChanged(boolean hasNetwork) {
        super.onStateChanged(hasNetwork);

        // Reloads every time the network comes back.
        if (hasNetwork) {
            // onRefresh ignores its argument and simply calls loadData.
            this.onRefresh(refreshLayout);
        }
    }

    @Override
    protected View createNetErrorView() {
        return noNetworkView;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void handleException(HttpException e) {
        super.handleException(e);

        finishRefreshing();
        // A count of 0 means no content has been shown yet, so the error replaces the screen.
        // Otherwise the old content stays and only the layout state is restored.
        int adapterCount = delegateAdapter.getItemCount();
        if (adapterCount == 0) {
            if (e.isNetworkError()) {
                //无网络
                showNetworkErrorLayout();
            } else if (e.isNetworkPoor()) {
                //网络太慢
                showNetworkPoorLayout();
            } else {
                //服务器出错
                showErrorLayout();
            }
        } else {
            restoreLayout();
        }
    }

    @Override
    public void showHomeInfo(HomeInfo homeInfo) {
        // The spinner is stopped before any branch, including the null case.
        finishRefreshing();
        if (homeInfo == null) {
            // Existing list content is left untouched here.
            showEmptyLayout();
            return;
        }

        restoreLayout();

        //构建数据列表
        List<DelegateAdapter.Adapter> adapterList = new LinkedList<>();

        //首页Banner
        HomeInfo.BannerListBean bannerListBean = homeInfo.getHomeBanners();
        if ((null != bannerListBean) && (null != bannerListBean.getBanner())) {
            List<BannerInfo> bannerList = bannerListBean.getBanner();
            if (bannerList.isEmpty()) {
                // An empty banner list gets one blank BannerInfo so the banner section still
                // renders. This changes the list held by homeInfo.
                bannerList.add(new BannerInfo());
            }

            LinearLayoutHelper bannerLayoutHelper = new LinearLayoutHelper();

            HomeBannerAdapter bannerAdapter = new HomeBannerAdapter(bannerLayoutHelper, bannerList);
            adapterList.add(bannerAdapter);

            //留出20dp的空白
            HomeSpaceAdapter spaceAdapter1 = new HomeSpaceAdapter(DisplayUtils.dpToPx(20.0F), Color.WHITE);
            adapterList.add(spaceAdapter1);

            //留出25dp的空白
            HomeSpaceAdapter spaceAdapter2 = new HomeSpaceAdapter(DisplayUtils.dpToPx(25.0F), Color.parseColor("#F4F5F9"));
            adapterList.add(spaceAdapter2);
        }

        //热门赛事
        List<MatchData> matchDataList = homeInfo.getHomeMatchs();
        if ((null != matchDataList) && !matchDataList.isEmpty()) {
            //标题
            HomeTitleAdapter titleAdapter = new HomeTitleAdapter("热门赛事", R.drawable.m_icon, Color.parseColor("#F4F5F9"));
            adapterList.add(titleAdapter);

            //留出8dp的空白
            HomeSpaceAdapter spaceAdapter1 = new HomeSpaceAdapter(DisplayUtils.dpToPx(8.0F), Color.parseColor("#F4F5F9"));
            adapterList.add(spaceAdapter1);

            //热门赛事
            HomeMatchAdapter hotMatchAdapter = new HomeMatchAdapter(matchDataList, "70");
            adapterList.add(hotMatchAdapter);
        }

        //热门资讯
        PageRecord<List<QuickNews>> newsRecord = homeInfo.getQuickNews();
        if ((null != newsRecord) && (null != newsRecord.getDatas()) && !newsRecord.getDatas().isEmpty()) {
            //最多显示10条
            List<QuickNews> newsList = newsRecord.getDatas();
            // For example, 15 news items give a view of the first 10, while 7 items are used as
            // they are.
            List<QuickNews> newsRangedList = (newsList.size() > 10) ? newsList.subList(0, 10) : newsList;

            //增加一个8dp的灰色间隙
            HomeSpaceAdapter spaceAdapter1 = new HomeSpaceAdapter(DisplayUtils.dpToPx(8.0F), Color.parseColor("#F4F5F9"));
            adapterList.add(spaceAdapter1);

            //留出25dp的空白
            HomeSpaceAdapter spaceAdapter2 = new HomeSpaceAdapter(DisplayUtils.dpToPx(25.0F), Color.WHITE);
            adapterList.add(spaceAdapter2);
            HomeTitleAdapter titleAdapter = new HomeTitleAdapter("热门资讯", R.drawable.z_icon);
            adapterList.add(titleAdapter);

            SportsQuickNewsAdapter newsAdapter = new SportsQuickNewsAdapter(newsRangedList, true);
            adapterList.add(newsAdapter);
        }

        //---------------------------以加载的数据为空时-----------------------------------
        if (adapterList.isEmpty()) {
            // Shown only when none of the three sections produced adapters; otherwise the footer
            // is appended.
            CommonOverallEmptyAdapter emptyAdapter = new CommonOverallEmptyAdapter();
            adapterList.add(emptyAdapter);
        } else {
            //---------------------------底部提示文案-----------------------------------
            CommonOverallFooterAdapter footerAdapter = new CommonOverallFooterAdapter();

            adapterList.add(footerAdapter);
        }

        //重新设置列表并刷新
        delegateAdapter.setAdapters(adapterList);
        delegateAdapter.notifyDataSetChanged();
    }

    @Override
    public void showQuickNews(PageRecord<List<QuickNews>> pageRecord) {
    }

    /**
     * 完成刷新
     */
    public void finishRefreshing() {
        // refreshLayout is null before initViews.
        if (null != refreshLayout) {
            // Ends whichever is active. When no refresh is running, finishLoadMore is called.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }
}
