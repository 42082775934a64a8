/*
 * Shows a two-column staggered feed of moments with pull-to-refresh, paging when scrolled to the
 * bottom, like and unlike, and an ads list. The view model reports loading, success and error
 * events keyed by an integer tag, and each handler routes a tag to the status view, the adapter or
 * a toast. The isLoading flag is shared between those handlers and the refresh and scroll
 * listeners, so a refresh or load-more is not started while a tracked request is running. Lazy
 * load, the reload button and every EventTag posted on the bus all go through onLazyLoad. Results
 * returned from the moment screen for request 1001 are written back into the adapter.
 */
package com.lormevio.sports.fitness.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.lormevio.sports.fitness.adapter.SocialPopularAdapter;
import com.lormevio.sports.fitness.data.response.BestTimeLineModel;
import com.lormevio.sports.fitness.data.response.LikeInfo;
import com.lormevio.sports.fitness.viewmodel.PopularViewModel;
import com.lormevio.sports.fitness.widget.CommonView;
import com.pelrorex.tryfits.common.base.BaseFragment;
import com.pelrorex.tryfits.common.base.LoadingEvent;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.data.eventData.EventTag;
import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.pelrorex.tryfits.common.utils.NetworkUtils;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.tryfits.fitness.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社交页面
 */

public class SocialPopularFragment extends BaseFragment<PopularViewModel> {

    private RecyclerView recyclerView;
    private SocialPopularAdapter adapter;
    private CommonView commonView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set by loading events for tags 0, 1 and 2, and set to true by the scroll listener just
     * before loadMore; the refresh and scroll listeners read it to skip overlapping requests.
     */
    private boolean isLoading = false;


    @Keep
    public static SocialPopularFragment newInstance(){
        Bundle bundle = new Bundle();
        SocialPopularFragment fragment = new SocialPopularFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_popular_main_layout;
    }

    @Override
    protected void initView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        refreshLayout =  (SwipeRefreshLayout) rootView.findViewById(R.id.mSwipeRefreshLayout);
        commonView = (CommonView) rootView.findViewById(R.id.mCommonView);
        // 设置布局管理
        setupRecyclerView();
        // 初始化listener
        setupListeners();
    }

    /**
     * 设置布局管理Item
     */
    private void setupRecyclerView() {
        refreshLayout.setColorSchemeResources(R.color.text_color_black);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // GAP_HANDLING_NONE stops the layout manager from moving items between spans to fill gaps,
        // so each item stays in the column it was first laid out in.
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // The 6dp gap is converted to pixels here; SpacingDecoration adds it only on the outer
        // side of view types 2 and 6.
        SpacingDecoration spacingDecoration =  new SpacingDecoration(DensityUtils.dp2px(getContext(), 6.0F));
        recyclerView.addItemDecoration(spacingDecoration);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new SocialPopularAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void onError(RequestError error) {
        // Tag 0 errors replace the whole page with an error view, which is a server error or a
        // network error. Tags 1 to 4 only show a toast, and any other tag is ignored.
        if (error.getTag() == 0){
            if (error.isServerError()){
                commonView.showError(error.getMessage());
            }else {
                commonView.showNetworkError(error.getMessage());
            }
        }else if (error.getTag() == 2){
            ToastUtils.show(getActivity(), error.getMessage());
        }else if (error.getTag() == 1){
            ToastUtils.show(getActivity(), error.getMessage());
        }else if (error.getTag() == 3){
            ToastUtils.show(getActivity(), error.getMessage());
        }else if (error.getTag() == 4){
            ToastUtils.show(getActivity(), error.getMessage());
        }
    }

    @Override
    protected void onLoading(LoadingEvent loadingEvent) {
        // Tag 0 only shows the loading view when a request starts, because onSuccess shows the
        // content when it ends.
        if (loadingEvent.getTag() == 0){
            if (loadingEvent.isLoading()){
                commonView.showLoading();
            }
            isLoading = loadingEvent.isLoading();
        }else if (loadingEvent.getTag() == 2){
            if (loadingEvent.isLoading()){
                adapter.showLoadingMore();
            }else {
                adapter.hideLoadingMore();
            }
            isLoading = loadingEvent.isLoading();
        }else if (loadingEvent.getTag() == 1){
            // The swipe gesture has already started the spinner, so tag 1 only needs to stop it
            // when loading ends.
            if (!loadingEvent.isLoading() ){
                refreshLayout.setRefreshing(false);
            }
            isLoading = loadingEvent.isLoading();
        }
    }

    @Override
    protected void onSuccess(SuccessEvent event) {
        // Each tag casts its data to a different type, so a tag paired with the wrong data throws
        // ClassCastException. Tags 0, 1 and 2 carry a timeline, tags 3 and 4 a LikeInfo, and tag 5
        // a raw list of ads.
        if (event.getTag() == 0){
            BestTimeLineModel model = (BestTimeLineModel) event.getData();
            adapter.bindTimeline(model);
            commonView.showContent();
        }else if (event.getTag() == 2){
            BestTimeLineModel model = (BestTimeLineModel) event.getData();
            adapter.appendMoments(model);
        }else if (event.getTag() == 1){
            BestTimeLineModel model = (BestTimeLineModel) event.getData();
            adapter.refreshTimeline(model);
        }else if (event.getTag() == 3){
            LikeInfo info = (LikeInfo) event.getData();
            int position = info.getPosition();
            String id = info.getId();
            adapter.likeMoment(position, id);
        }else if (event.getTag() == 4){
            LikeInfo info = (LikeInfo) event.getData();
            int position = info.getPosition();
            String id = info.getId();
            adapter.unlikeMoment(position, id);
        }else if (event.getTag() == 5){
            List adInfoList = (List) event.getData();
            adapter.setAds(adInfoList);
        }
    }

    @Override
    protected void onLazyLoad() {
        PopularViewModel viewModel = getViewModel();
        // If getViewModel returns null here, nothing is loaded. Otherwise two separate requests
        // start: loadData and loadList.
        if (viewModel != null ){
            viewModel.loadData();
            viewModel.loadList();
        }
    }

    private void setupListeners() {
        commonView.setReloadListener(new CommonView.ReloadListener() {
            @Override
            public void onReload() {
                SocialPopularFragment.this.onLazyLoad();
            }
        });
        //下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during another tracked load is cancelled at once. While offline it
                // shows a toast and stops the spinner. Otherwise the adapter is reset first, and
                // the new data comes back as tag 1 to refreshTimeline.
                if (isLoading){
                    refreshLayout.setRefreshing(false);
                    return;
                }else if (!NetworkUtils.isConnected(getActivity())){
                    ToastUtils.show(getActivity(), R.string.net_error_msg);
                    refreshLayout.setRefreshing(false);
                }else {
                    adapter.reset();
                    getViewModel().refresh();
                }
            }
        });
        //滑动加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging is skipped while the activity is finishing, while offline, or when there
                // is no last moment id, since loadMore pages from that id.
                if (getActivity().isFinishing()){
                    return;
                }else if (!NetworkUtils.isConnected(getActivity())){
                    return;
                }else if (adapter.getLastMomentId() == null){
                    return;
                }
                // The array holds one entry per column: the last visible adapter position in each
                // span.
                int[] positions = ((StaggeredGridLayoutManager) SocialPopularFragment.this.recyclerView.getLayoutManager()).findLastVisibleItemPositions(new int[2]);
                if (!adapter.isNoMore() && !refreshLayout.isRefreshing() && !isLoading){
                    // Paging starts when either column shows the last item. For example, with 20
                    // items and positions {17, 19}, 19 + 1 == 20 triggers loadMore. isLoading is
                    // set at once because more scroll-state changes can arrive before the loading
                    // event does.
                    if (positions[0] + 1 == adapter.getItemCount()
                            || positions[1] + 1 == adapter.getItemCount()){
                        isLoading = true;
                        getViewModel().loadMore(
                                adapter.getLastMomentId()
                        );
                    }
                }
            }

        });

        adapter.setListener(new SocialPopularAdapter.LikeListener() {
            @Override
            public void onLike(int position, String id) {
                // The listener gives (position, id) but the view model takes (id, position), so
                // the arguments are swapped on purpose.
                getViewModel().like(id, position);
            }

            @Override
            public void onUnlike(int position, String id) {
                getViewModel().unlike(id, position);
            }
        });
    }

    /**
     *  处理评论返回数据，同步列表的评论数和点赞数
     * @param requestCode Code
     * @param resultCode Code
     * @param data Data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are used.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // For request 1001, the extras default to 0, null or false when missing. Only result tag
        // 2001 updates the moment at that position with its like state and comment count; other
        // result tags are ignored.
        if (requestCode == 1001){
            int resultTag= data.getIntExtra("ResultTag.ID", 0);
            String id = data.getStringExtra("MomentModel.ID");
            int position = data.getIntExtra("Position.ID", 0);
            boolean isLike = data.getBooleanExtra("Liked.ID", false);
            int commetCount = data.getIntExtra("CommentCount.ID", 0);
            switch (resultTag){
                case 2001:
                    adapter.updateMoment(position, id, isLike, commetCount);
                    break;
            }
        }
    }

    /**
     * EventBus delivers by parameter type, so any posted EventTag reloads the page. It runs on the
     * main thread so the handlers can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventTag eventTag){
        this.onLazyLoad();
    }


    @Override
    protected String getPageName() {
        return "首页动态页";
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Gives items of view type 2 or 6 the gap on their outer edge only: the left column (even span
     * index) gets a left gap and the right column gets a right gap. Other view types get no
     * offset.
     */
    class SpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing = 0; // 间距
        private int position;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            position = parent.getChildAdapterPosition(view);
            // getChildAdapterPosition returns a negative value (NO_POSITION) for a view that is
            // being removed or is not bound, and such views get no offsets.
            if (position < 0) {
                return;
            }
            int type = parent.getAdapter().getItemViewType(position);
            if (type == 2 || type == 6) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                int index = params.getSpanIndex();
                if (index % 2 == 0) {
                    outRect.left = spacing;
                } else {
                    outRect.right = spacing;
                }
            }
        }
    }
}
