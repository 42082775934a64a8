/*
 * Shows one expert's page inside a pull-to-refresh layout: a header card, a sticky plan-state
 * filter and a paged list of that expert's plans. Requests go to the presenter with expertId, the
 * current state, a page size of 20 and a page number. handleExpertAndPlan clears the
 * DelegateAdapter and rebuilds it, while handleMorePlans appends one more plan adapter. pageIndex
 * and pageRecord carry paging between these calls, so load-more asks for the page after the last
 * one received. A scroll listener maps the first item's top offset onto the floating avatar's
 * translation and scale, and snaps the list when scrolling stops partway through that range.
 */
package com.fentaren.tips.digital.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.fentaren.common.adapter.CommonOverallEmptyAdapter;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.adapter.DigitalRecommendAdapter;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.config.BuildConfigProvider;
import com.fentaren.common.event.EventCallback;
import com.fentaren.common.event.EventMessage;
import com.fentaren.common.entity.DigitalExpertInfo;
import com.fentaren.common.entity.DigitalExpertPlan;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.recycleview.RecyclerViewUtils;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.tips.digital.R;
import com.fentaren.tips.digital.adapter.ExpertDetailDigitalStateAdapter;
import com.fentaren.tips.digital.adapter.ExpertDetailTopInfoAdapter;
import com.fentaren.tips.digital.contract.DigitalExpertDetailContract;
import com.fentaren.tips.digital.presenter.DigitalExpertDetailPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专家详情
 */
@Route(path = "/digital/expert/detail")
public class DigitalExpertDetailActivity extends BaseMVPActivity<DigitalExpertDetailPresenter> implements
        EventCallback<Integer>,
        ExpertDetailDigitalStateAdapter.StateChangeListener,
        DigitalExpertDetailContract.DigitalExpertDetailView, OnRefreshLoadMoreListener {

    private RecyclerView mRecyclerView;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter mDelegateAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private ExpertDetailTopInfoAdapter infoAdapter;
    private ExpertDetailDigitalStateAdapter digitalStateAdapter;

    @Autowired(name = "expertId")
    String expertId;

    /**
     * The plan-state filter sent with every request. It starts at "0", the same value the state
     * adapter is created with.
     */
    private String state = "0";
    /**
     * The page last requested: 1 after a refresh, or the received page number plus 1 for
     * load-more. handleNoMoreData reads it to tell a first page apart.
     */
    private int pageIndex = 1;
    /**
     * The last page received. Its data feeds each new plan adapter, and hasNextPage decides
     * whether load-more stays enabled.
     */
    private PageRecord<List<DigitalExpertPlan>> pageRecord;
    private DigitalExpertInfo expertInfo;
    private View topBar;
    private ImageView rivAvatar;
    /**
     * The range, in pixels of first-item travel, over which the avatar moves and shrinks.
     * initTopAvatar sets it as a raw pixel count, not a dp value.
     */
    private int avatarScrollDistance;
    private FrameLayout flTop;
    /**
     * Divisor for the scale. It is -avatarScrollDistance / 0.3, e.g. -147 / 0.3 = -490, so an
     * offset of -147 gives a scale of 0.3 and the avatar ends at 0.7 of its size.
     */
    private float scaleFactor;
    /**
     * Chosen so that an offset of -avatarScrollDistance divided by it gives exactly
     * translationXPro.
     */
    private float translationXFactor;
    /**
     * Chosen so that an offset of -avatarScrollDistance divided by it gives exactly
     * translationYPro.
     */
    private float translationYFactor;
    private String gameId;

    /**
     * The first onScrolled callback is ignored, so the avatar keeps its initial transform until
     * the list really moves.
     */
    private boolean firstScroll = true;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_digital_expert_detail;
    }

    @Override
    protected boolean hideToolBar() {
        return true;
    }

    @Override
    protected boolean useStatusBarDarkFont() {
        return false;
    }

    @Override
    protected CharSequence title() {
        return null;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getMenuRes() {
        // The share menu is inflated only in release builds; other builds get 0 as the menu
        // resource.
        return BuildConfigProvider.isReleaseBuild() ? R.menu.menu_share : 0;
    }

    @Override
    protected int navigationIcon() {
        return R.drawable.ic_back_white;
    }

    @Override
    protected View getContentView() {
        return mRecyclerView;
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        // Reads the same "expertId" extra that the ARouter injector fills.
        expertId = intent.getStringExtra("expertId");
    }

    @Override
    protected void initViews() {
        topBar = findViewById(R.id.expert_top);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        flTop = findViewById(R.id.fl_top);
        rivAvatar = findViewById(R.id.riv_avatar);
        // Kept hidden until expert data arrives; addExpertInfoAdapter makes it visible.
        rivAvatar.setVisibility(View.INVISIBLE);
        initRefreshLayout();
        initRecyclerView();
        UmengHelper.recordEvent(getContext(), "szczjxq");
        // The avatar geometry needs topBar's measured height, so it is computed on the first
        // global layout. The listener then removes itself so this runs once.
        topBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initTopAvatar();
                topBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Loads the first page, the same request onRefresh sends while pageIndex is still 1.
        getPresenter().loadPlans(expertId, state, 20, 1);
    }

    private void initTopAvatar() {
        int topBarHeight = topBar.getMeasuredHeight();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int avatarSize = DisplayUtils.dpToPx(getContext(), 50.0F);
        ViewGroup.LayoutParams lp = flTop.getLayoutParams();
        // The top frame is the top bar's height plus 56dp.
        lp.height = DisplayUtils.dpToPx(getContext(), 56.0F) + topBarHeight;
        flTop.setLayoutParams(lp);
        //头像缩放距离
        avatarScrollDistance = 147;
        //头像左右移动距离
        float translationXPro = (screenWidth / 2 - avatarSize / 2) - DisplayUtils.dpToPx(getContext(), 15.0F);
        // The title bar's own height: the measured top bar minus the status bar.
        int titleBarHeight = topBarHeight - statusBarHeight;
        //头像上下移动距离
        float translationYPro = -(DisplayUtils.dpToPx(getContext(), 6.0F) + titleBarHeight
                - (titleBarHeight - avatarSize) / 2);
        scaleFactor = (float) (-avatarScrollDistance / 0.3);
        // With 147 and 420 this is about -0.35, so an offset of -147 translates the avatar 420px.
        translationXFactor = (-avatarScrollDistance / translationXPro);
        translationYFactor = (-avatarScrollDistance / translationYPro);
    }

    private void initRefreshLayout() {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        setRefreshLayout(mRefreshLayout);
    }

    private void initRecyclerView() {
        layoutManager = new VirtualLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mDelegateAdapter = new DelegateAdapter(layoutManager, true);
        mRecyclerView.setAdapter(mDelegateAdapter);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // 设置复用池大小
        mRecyclerView.setRecycledViewPool(viewPool);
        // Raises the pooled view limit to 20 for view type 0 only.
        viewPool.setMaxRecycledViews(0, 20);
        // Caps fling speed at 5000 through the shared helper.
        RecyclerViewUtils.setMaxFlingVelocity(mRecyclerView, 5000);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Snapping happens only once scrolling is at rest. When item 0 has left the
                // layout, findViewByPosition returns null and nothing snaps.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View firstView = layoutManager.findViewByPosition(0);
                    if (firstView != null) {
                        autoScroll(firstView.getTop());
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                View firstView = layoutManager.findViewByPosition(0);
                if (firstView != null) {
                    // The first item's top becomes more negative as the list scrolls up, and
                    // translate maps that offset onto the avatar.
                    translate(firstView.getTop());
                }
            }
        });
    }

    /**
     * 向上或者下滚动
     */
    private void autoScroll(int scrollDistance) {
        // Offsets of 0 or at least the full range leave the list alone. With a range of 147 the
        // half is 73 by integer division.
        scrollDistance = Math.abs(scrollDistance);
        if (scrollDistance >= avatarScrollDistance) {
            return;
        }
        //如果小于缩放距离一半，不管往上还是往下滚动都向上偏移距离为缩放距离scrollDistance
        if (scrollDistance > 0 && scrollDistance <= avatarScrollDistance / 2) {
            // E.g. 50px scrolled: scrolls back by 50 so the header is fully shown again.
            mRecyclerView.smoothScrollBy(0, -scrollDistance);
        }
        //如果大于缩放距离一半，不管往上还是往下滚动都向下偏移距离为缩放距离scrollDistance
        if (scrollDistance > avatarScrollDistance / 2) {
            // E.g. 100px scrolled: scrolls on by 147 - 100 plus 5dp, finishing the collapse just
            // past the range.
            mRecyclerView.smoothScrollBy(0, avatarScrollDistance - scrollDistance + DisplayUtils.dpToPx(5.0F));
        }
    }

    /**
     * 头像移动逻辑
     */
    private void translate(int scrollDistance) {
        if (firstScroll) {
            firstScroll = false;
            return;
        }
        // Any offset larger in size than the range is clamped to -avatarScrollDistance. A top of
        // -300 becomes -147, giving the full translation and a 0.7 scale.
        if (Math.abs(scrollDistance) > avatarScrollDistance) {
            scrollDistance = -avatarScrollDistance;
        }
        float translationX = scrollDistance / translationXFactor;
        float translationY = scrollDistance / translationYFactor;
        // The cast forces float division, so partial scales are kept.
        float scale = (float) scrollDistance / scaleFactor;
        rivAvatar.setTranslationX(translationX);
        rivAvatar.setTranslationY(translationY);
        rivAvatar.setScaleX(1 - scale);
        rivAvatar.setScaleY(1 - scale);
    }

    @Override
    protected boolean onMenuItemSelected(MenuItem item, int itemId) {
        // Returning true marks the share item as handled whether sharing starts or the failure
        // toast shows.
        if (itemId == R.id.share) {
            if (expertInfo != null && expertInfo.getShareInfo() != null) {
                NavigationUtils.shareEntity(getContext(), expertInfo.getShareInfo());
            } else {
                showToast("分享失败");
            }
            return true;
        }
        return super.onMenuItemSelected(item, itemId);
    }

    @Override
    public void onStateChanged(String state) {
        // A new filter restarts paging from page 1 through onRefresh.
        this.state = state;
        onRefresh(mRefreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        getPresenter().loadPlans(expertId, state, 20, pageIndex);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The next page follows the last one received. Without a record it falls back to page 1.
        if (pageRecord != null) {
            pageIndex = pageRecord.getPageNumber() + 1;
        } else {
            pageIndex = 1;
        }
        getPresenter().loadMorePlans(expertId, state, 20, pageIndex);
    }

    @Override
    public void handleException(HttpException exception) {
        super.handleException(exception);
        finishLoading();
        // The item count covers every adapter. With nothing shown, the error kind picks a
        // full-page layout; otherwise the list stays and is restored.
        if (mDelegateAdapter.getItemCount() == 0) {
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
    public void handleExpertAndPlan(DigitalExpertInfo expertInfo, PageRecord<List<DigitalExpertPlan>> pageRecord) {
        finishLoading();
        // Hides share when there is no share info. The checks cover a null menu and a menu without
        // the item, as when getMenuRes returns 0.
        if (expertInfo.getShareInfo() == null && getMenu() != null && getMenu().findItem(R.id.share) != null) {
            getMenu().findItem(R.id.share).setVisible(false);
        }
        this.expertInfo = expertInfo;
        this.pageRecord = pageRecord;
        // Kept for the empty-state adapter that handleNoMoreData may add.
        gameId = expertInfo.getGameId();
        ImageLoaderFacade.loadEncodedUrl(rivAvatar, expertInfo.getUserPhoto(),
                ImageOptions.withPlaceholders(R.drawable.expert_avatar, R.drawable.expert_avatar));
        // Clearing drops every adapter, including earlier plan pages and footers. The adds below
        // set the on-screen order: header, sticky filter, then plans.
        mDelegateAdapter.clear();
        addExpertInfoAdapter();
        addDrawStateAdapter();
        addDigitalPlanAdapter();
        handleNoMoreData();
    }

    @Override
    public void handleMorePlans(int code, String message, PageRecord<List<DigitalExpertPlan>> pageRecord) {
        finishLoading();
        // A refused page keeps pageRecord, so the next pull asks for that page again.
        if (code != 0) {
            showToast(message);
            return;
        }
        // Each accepted page gets its own plan adapter appended after the earlier ones, so pages
        // stack in arrival order.
        this.pageRecord = pageRecord;
        addDigitalPlanAdapter();
        handleNoMoreData();
    }

    private void addExpertInfoAdapter() {
        if (infoAdapter == null) {
            // Created once; setExpert refreshes it with later data while the same instance is
            // re-added after each clear.
            infoAdapter = new ExpertDetailTopInfoAdapter(expertInfo);
        }
        infoAdapter.setExpert(expertInfo);
        mDelegateAdapter.addAdapter(infoAdapter);
        rivAvatar.setVisibility(View.VISIBLE);
    }

    private void addDrawStateAdapter() {
        if (digitalStateAdapter == null) {
            StickyLayoutHelper layoutHelper = new StickyLayoutHelper();
            layoutHelper.setBgColor(ContextCompat.getColor(getContext(), R.color.common_black_f6));
            // Created once with state "0" and reused. The listener routes filter changes to
            // onStateChanged.
            digitalStateAdapter = new ExpertDetailDigitalStateAdapter(layoutHelper, "0");
            digitalStateAdapter.setStateChangeListener(this);
        }
        mDelegateAdapter.addAdapter(digitalStateAdapter);
    }

    private void addDigitalPlanAdapter() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // Reads the current pageRecord, so this must run after pageRecord has been assigned.
        DigitalRecommendAdapter digitalRecommendAdapter = new DigitalRecommendAdapter(layoutHelper, pageRecord.getDatas());
        digitalRecommendAdapter.setHideHeader(true);
        digitalRecommendAdapter.setExpertDetailEnabled(false);
        mDelegateAdapter.addAdapter(digitalRecommendAdapter);
    }

    private void handleNoMoreData() {
        // Counts header and filter items too, so the empty layout appears only when every adapter
        // is empty.
        if (mDelegateAdapter.getItemCount() == 0) {
            showEmptyLayout();
        } else {
            restoreLayout();
        }
        // On the last page load-more is turned off. The closing adapter is the empty state when
        // page 1 has no plans, or a footer otherwise.
        if (!pageRecord.hasNextPage()) {
            mRefreshLayout.setNoMoreData(true);
            mRefreshLayout.setEnableLoadMore(false);
            if (pageIndex == 1 && (pageRecord.getDatas() == null || pageRecord.getDatas().isEmpty())) {
                mDelegateAdapter.addAdapter(new CommonOverallEmptyAdapter(null, gameId));
            } else {
                CommonOverallFooterAdapter footerAdapter = new CommonOverallFooterAdapter();
                mDelegateAdapter.addAdapter(footerAdapter);
            }
        } else {
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.setEnableLoadMore(true);
        }
        // A single full notify after all adapter changes for this response.
        mDelegateAdapter.notifyDataSetChanged();
    }

    private void finishLoading() {
        if (mRefreshLayout != null) {
            // The same completion path serves refresh and load-more, so whichever indicator is
            // active is finished.
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API held for this activity.
        UMShareAPI.get(this).release();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventMessage<Integer> event) {
        // Login, logout and follow changes can change what this page shows, so any of them reloads
        // page 1.
        String eventType = event.getAction();
        if ("com.tips.action.logout_successful".equals(eventType)
                || "com.tips.action.login_successful".equals(eventType)
                || "com.tips.action.follow_digital_change".equals(eventType)) {
            onRefresh(mRefreshLayout);
        }
    }
}
