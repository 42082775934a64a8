/*
 * Expert detail screen: it loads an expert's profile and first page of plans through the
 * presenter, then fills the header, the follow button, a record-trend fragment and a two-page
 * pager (plans, subscription). Presenter callbacks (handleExpertPage, handleExpertPlan,
 * handleSubscribeInfo, handleException) update these views and the refresh layout, while
 * mCurrentState and mCurrentPage decide what each plan request asks for. A purchase runs in order:
 * onExpertSubscribe, createOrder, handleOrderResult, showPayDialog, then either startSubscribe or
 * a recharge, and finally handleSubscribeBuyResult. The collapsing app bar moves and scales the
 * avatar using factors computed once after the first layout.
 */
package com.fentaren.tips.match.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.config.BuildConfigProvider;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.common.event.EventBusHelper;
import com.fentaren.common.event.EventCallback;
import com.fentaren.common.event.EventMessage;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.DialogUtils;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.FollowUtils;
import com.fentaren.common.utils.MatchFormatUtils;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.common.widget.FollowButton;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.callback.ExpertSubscribeListener;
import com.fentaren.tips.match.contract.ExpertContract;
import com.fentaren.tips.match.entity.ExpertDetailPage;
import com.fentaren.tips.match.entity.ExpertInfo;
import com.fentaren.tips.match.entity.SubscribeInfo;
import com.fentaren.tips.match.entity.SubscribeOrder;
import com.fentaren.tips.match.entity.SubscribeResult;
import com.fentaren.tips.match.fragment.ExpertPlansFragment;
import com.fentaren.tips.match.fragment.ExpertRecordTrendFragment;
import com.fentaren.tips.match.fragment.ExpertSubscribeFragment;
import com.fentaren.tips.match.presenter.ExpertPresenter;
import com.fentaren.tips.recharge.utils.RechargeUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.UMShareAPI;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专家详情页
 */
@Route(path = "/match/expert")
public class SportsExpertDetailActivity extends BaseMVPActivity<ExpertPresenter> implements EventCallback<Integer>, ExpertSubscribeListener, ExpertContract.ExpertView, RechargeUtil.RechargeResultListener, OnRefreshLoadMoreListener {

    /**
     * Order matches the fragment list in getFragments, so pager position 0 is the plans page and 1
     * is the subscription page; handleTabPosition and onRefresh depend on these positions.
     */
    private static final String[] TAB_TITLES = {"TA的解读", "专家订阅"};
    /**
     * Segment position 0 maps to match state "0" and position 1 to "1" in the segment's select
     * listener.
     */
    private static final String[] STATE_TITLES = {"未开赛", "已完赛"};

    private View contentContainer;
    private SmartRefreshLayout mRefreshLayout;
    private View topBarContainer;
    private FrameLayout logoContainer;
    private ImageView ivExpertLogo;
    private TextView tvExpertNick;
    private TextView tvExpertTag;
    private FollowButton btnFollow;
    private TextView tvFollowNum;
    private TextView tvExpertContent;
    /**
     * Upper bound in pixels on the app bar offset used by translate; set in initTopAvatar.
     */
    private int avatarScrollDistance;

    /**
     * Package-private because the generated injector assigns it directly; handleIntent also sets
     * it from the same extra.
     */
    @Autowired
    String expertId;
    /**
     * Picks the starting pager page in loadData: true opens the subscription page.
     */
    @Autowired
    boolean subscribe;
    /**
     * Read by getMenuRes, so it must be set in handleIntent before the menu is built.
     */
    private boolean showShare;

    private ImageOptions imageLoaderOptions;
    private SegmentTabLayout tlSegment;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * These three factors are zero until initTopAvatar runs; translate divides the app bar offset
     * by each one.
     */
    private float scaleFactor;
    private float translationXFactor;
    private float translationYFactor;
    /**
     * Match state sent with every plan request, "0" or "1", switched by the segment control.
     */
    private String mCurrentState = "0";
    /**
     * One-based page number for plan requests; reset to 1 on refresh or a state change, raised by
     * load-more, lowered again if a load-more fails.
     */
    private int mCurrentPage = 1;
    private ExpertRecordTrendFragment expertRecordTrendFragment;
    private ExpertPlansFragment expertPlansFragment;
    private ExpertSubscribeFragment expertSubscribeFragment;
    private boolean isExpertSubscribe = false;// 判断当前专家是否订阅
    /**
     * Follow state (1 or 0) when the profile was last bound; the baseline for adjusting the shown
     * follower count after a local follow toggle.
     */
    private int loadedFollowState;
    // 专家信息
    private ExpertInfo expertInfo;
    private ExpertDetailPage mExpertAndPlan;
    /**
     * Last plan page received; its hasNextPage decides whether load-more is enabled.
     */
    private PageRecord<List<SportsExpertPlan>> pageRecord;
    /**
     * Stays null until the first subscription response, which is how handleTabPosition knows to
     * fetch it.
     */
    private SubscribeInfo mSubscribeInfo;
    private View loadingLayout;
    /**
     * Makes translate skip the first offset callback.
     */
    private boolean firstScroll = true;
    private View stateContainer;

    // 充值Utils
    private RechargeUtil rechargeUtil;
    /**
     * Purchase state shared across the order, pay dialog and buy steps: type and real price from
     * the listener, the created order, and the amount sent to recharge.
     */
    private String subscribeType;
    private SubscribeOrder subscribeOrder;
    private double subscribePrice;
    private double rechargeMoney;
    private boolean waitBankPay = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_sports_expert_detail;
    }

    @Override
    protected View getContentView() {
        return contentContainer;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected CharSequence title() {
        return null;
    }

    @Override
    protected int navigationIcon() {
        return R.drawable.ic_back_white;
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
    protected int getMenuRes() {
        return showShare ? R.menu.menu_share : 0;
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        // Re-reads the extras here; unlike the injector, a missing subscribe extra falls back to
        // false.
        expertId = intent.getStringExtra("expertId");
        subscribe = intent.getBooleanExtra("subscribe", false);
        showShare = BuildConfigProvider.isReleaseBuild();

    }

    @Override
    protected boolean onMenuItemSelected(MenuItem item, int itemId) {
        if (itemId == R.id.share) {
            // expertInfo is only set after a successful page load, so sharing before that only
            // shows a toast.
            if (expertInfo == null) {
                showToast("分享失败");
            } else {
                NavigationUtils.shareEntity(getContext(), expertInfo.getShare());
            }
            return true;
        }
        return super.onMenuItemSelected(item, itemId);
    }

    @Override
    protected void initViews() {
        // Header listeners and fragments are set up before the containers below are looked up;
        // getContentView returns null until contentContainer is assigned here.
        initHeader();
        initViewPager();
        initRefreshLayout();
        initExpertRecordTrend();
        loadingLayout = findViewById(R.id.status_loading_layout);
        contentContainer = findViewById(R.id.expert_detail_content_container);
        // Content stays invisible behind the loading view until handleExpertPage receives data.
        loadingLayout.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.INVISIBLE);
        rechargeUtil = new RechargeUtil(this, this);
        UmengHelper.recordEvent(getContext(), "jjczjxq");
    }

    private void initRefreshLayout() {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        // Load-more starts disabled; only handleTabPosition and handleExpertPlans enable it, when
        // the plans page has a next page.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        setRefreshLayout(mRefreshLayout);
    }

    private void initHeader() {
        topBarContainer = findViewById(R.id.expert_detail_top_bar);
        logoContainer = findViewById(R.id.expert_logo_container);
        ivExpertLogo = findViewById(R.id.expert_logo);
        tvExpertNick = findViewById(R.id.tv_expert_nick);
        tvExpertTag = findViewById(R.id.tv_expert_tag);
        btnFollow = findViewById(R.id.btn_expert_follow);
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followExpert();
            }
        });
        tvFollowNum = findViewById(R.id.tv_follow_num);
        tvExpertContent = findViewById(R.id.tv_expert_content);
        imageLoaderOptions = ImageOptions.withPlaceholders(R.drawable.icon_default_left, R.drawable.icon_default_left);

        // Waits for layout so topBarContainer has a measured height; the listener removes itself
        // so the avatar factors are computed once.
        topBarContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initTopAvatar();
                topBarContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        AppBarLayout appBarLayout = findViewById(R.id.appbar_layout);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (appBarLayout != null) {
                    // Uses the app bar's top position, which goes negative while it collapses,
                    // instead of verticalOffset.
                    translate(appBarLayout.getTop());
                }
            }
        });

    }

    private void initExpertRecordTrend() {
        expertRecordTrendFragment = ExpertRecordTrendFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.expert_record_container, expertRecordTrendFragment).commitAllowingStateLoss();
    }

    private void initViewPager() {
        stateContainer = findViewById(R.id.expert_state_container);
        tlSegment = findViewById(R.id.tl_segment);
        mViewPager = findViewById(R.id.view_pager);
        mTabLayout = findViewById(R.id.tab_indicator);
        List<Fragment> fragments = getFragments();
        mViewPager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // With a limit equal to the fragment count, both pages stay alive, so showPlanPage and
        // bindInfo always reach a live fragment.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setCurrentItem(0, false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                handleTabPosition(position);
            }
        });
        mTabLayout.setViewPager(mViewPager, TAB_TITLES);
        TabLayoutUtils.boldTitle(mTabLayout);
        tlSegment.setTabData(STATE_TITLES);
        tlSegment.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                String matchState;
                // Segment position 0 means "0" and any other position means "1".
                if (position == 0) {
                    matchState = "0";
                } else {
                    matchState = "1";
                }
                onMatchStateChanged(matchState);
            }

            @Override
            public void onTabReselect(int position) {
                // ignore
            }
        });
    }


    private List<Fragment> getFragments() {
        expertPlansFragment = ExpertPlansFragment.newInstance();
        expertSubscribeFragment = ExpertSubscribeFragment.newInstance();
        // The subscription fragment reports purchase choices back through onExpertSubscribe.
        expertSubscribeFragment.setSubscribeListener(this);

        List<Fragment> fragments = new ArrayList<>(TAB_TITLES.length);
        fragments.add(expertPlansFragment);
        fragments.add(expertSubscribeFragment);
        return fragments;
    }


    private void onMatchStateChanged(String matchState) {
        // Reselecting the current state does nothing; a new state restarts at page 1 and reloads
        // only the plans, not the profile.
        if (TextUtils.equals(matchState, mCurrentState)) return;
        mCurrentState = matchState;
        // 重新加载第一页
        mCurrentPage = 1;
        getExpertPlan();
    }

    /**
     * Example at density 3 with a 1080 px screen, a 210 px top bar and a 72 px status bar:
     * logoSize 150, x distance 540-75-45=420, y distance -(138+18-(-6))=-162, so scaleFactor=-490,
     * translationXFactor=-0.35 and translationYFactor≈0.907.
     */
    private void initTopAvatar() {
        int headerHeight = topBarContainer.getMeasuredHeight();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        int screenWith = ScreenUtils.getScreenWidth(this);
        int logoSize = DisplayUtils.dpToPx(getContext(), 50);
        int headerTopLogoImgSize = headerHeight - statusBarHeight;
        ViewGroup.LayoutParams params = logoContainer.getLayoutParams();
        // The avatar container is 69dp taller than the measured top bar.
        params.height = DisplayUtils.dpToPx(getContext(), 69) + headerHeight;
        logoContainer.setLayoutParams(params);

        int scrollDistancePx = 147;// 头部的动画距离
        this.avatarScrollDistance = scrollDistancePx;
        int xScrollDistancePx = screenWith / 2 - logoSize / 2 - DisplayUtils.dpToPx(getContext(), 15);
        int yScrollDistancePx = -(headerTopLogoImgSize + DisplayUtils.dpToPx(getContext(), 6) - (headerTopLogoImgSize - logoSize) / 2);

        scaleFactor = (float) (-scrollDistancePx / 0.3);
        translationXFactor = -scrollDistancePx * 1f / xScrollDistancePx;
        translationYFactor = -scrollDistancePx * 1f / yScrollDistancePx;
        // Hidden until handleExpertPage shows it along with the loaded profile.
        logoContainer.setVisibility(View.GONE);
    }

    private void translate(int offset) {
        if (firstScroll) {// 忽略第一次偏移回调
            firstScroll = false;
            return;
        }
        // Clamps the offset to -avatarScrollDistance so the avatar stops at its end values; with
        // the example factors, an offset of -147 gives translationX 420, translationY -162 and
        // scale 0.7.
        if (Math.abs(offset) > avatarScrollDistance) {
            offset = -avatarScrollDistance;
        }
        float translationX = offset * 1f / translationXFactor;
        float translationY = offset * 1f / translationYFactor;
        float scale = offset * 1f / scaleFactor;
        ivExpertLogo.setTranslationX(translationX);
        ivExpertLogo.setTranslationY(translationY);
        ivExpertLogo.setScaleX(1 - scale);
        ivExpertLogo.setScaleY(1 - scale);
    }

    private void handleTabPosition(int position) {
        // The match-state segment only applies to the plans page.
        stateContainer.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        if (position == 0) {
            // Load-more follows the last plan page; before any page has arrived it stays off.
            boolean hasMore = pageRecord != null && pageRecord.hasNextPage();
            mRefreshLayout.setEnableLoadMore(hasMore);
            mRefreshLayout.setNoMoreData(!hasMore);
        } else if (position == 1) {
            mRefreshLayout.setNoMoreData(true);
            mRefreshLayout.setEnableLoadMore(false);
            // 确认订阅信息是否为空
            if (mSubscribeInfo == null) {
                // Subscription info is fetched the first time the subscription page opens; after
                // that only a refresh fetches it again.
                getSubscriptionInfo();
            }
        }
    }

    @Override
    protected void loadData() {
        mCurrentPage = 1;
        getExpertAndPlan();
        // The page is also handled directly because ViewPager fires no page-selected event when
        // the requested page is already current (position 0).
        mViewPager.setCurrentItem(subscribe ? 1 : 0);
        handleTabPosition(subscribe ? 1 : 0);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh always starts again at page 1; the plans page reloads profile and plans
        // together, and the subscription page reloads only its info.
        mCurrentPage = 1;
        if (mViewPager.getCurrentItem() == 0) {
            getExpertAndPlan();
        } else {
            getSubscriptionInfo();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With no page loaded yet, load-more asks for page 1 instead of page 2.
        if (pageRecord == null) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        getExpertPlan();
    }

    // 加载专家信息和方案
    private void getExpertAndPlan() {
        // Page size is fixed at 20 for both the full page and plan-only requests.
        getPresenter().loadExpertPage(expertId, mCurrentState, 20, mCurrentPage);
    }

    // 加载方案数据
    private void getExpertPlan() {
        getPresenter().loadExpertPlan(expertId, mCurrentState, 20, mCurrentPage);
    }

    private void getSubscriptionInfo() {
        getPresenter().loadSubscribeInfo(expertId);
    }

    // 专家关注
    private void followExpert() {
        // Does nothing until a profile with a user id has been loaded.
        if (expertInfo == null || TextUtils.isEmpty(expertInfo.getUserid())) {
            return;
        }
        // Sends the opposite of the current state: 0 to unfollow a followed expert, 1 to follow.
        boolean follow = expertInfo.getFollow() == 1;
        FollowUtils.followUser(expertInfo.getUserid(), follow ? 0 : 1, getContext(), btnFollow, new FollowUtils.FollowCallback() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onFollowChanged(boolean follow) {
                expertInfo.setFollow(follow ? 1 : 0);
                // Example: 100 followers loaded with loadedFollowState 0; following gives check 1
                // and shows 101, and unfollowing again gives check 0 and shows 100.
                int check = (follow ? 1 : 0) - loadedFollowState;
                // The count shown is the loaded follower count adjusted by the change in follow
                // state since loading, without another request.
                int followNum = expertInfo.getFollownum() + check;
                tvFollowNum.setText(String.format("%d人已关注", followNum));
            }

            @Override
            public void onFailed() {

            }
        });
        UmengHelper.recordEvent(getContext(), "jjczjgz");
    }

    @Override
    public void handleException(HttpException exception) {
        // Undoes the page increment from a failed load-more, so the next attempt asks for the same
        // page.
        if (mRefreshLayout.isLoading() && mCurrentPage > 1) {
            mCurrentPage--;
        }
        ViewUtils.finishPendingRefreshOrLoad(mRefreshLayout);
        loadingLayout.setVisibility(View.GONE);
        super.handleException(exception);
        // The empty layout is shown only when no profile has ever loaded; otherwise the existing
        // content is restored.
        if (expertInfo == null) {
            showEmptyLayout();
        } else {
            restoreLayout();
        }
    }

    @Override
    public void handleExpertPage(ExpertDetailPage expertPage) {
        ViewUtils.finishPendingRefreshOrLoad(mRefreshLayout);
        loadingLayout.setVisibility(View.GONE);
        mExpertAndPlan = expertPage;
        // A null page keeps whatever was shown before and falls back to the empty layout only on
        // first load.
        if (mExpertAndPlan == null) {
            if (expertInfo == null) {
                showEmptyLayout();
            }
            return;
        }
        restoreLayout();
        contentContainer.setVisibility(View.VISIBLE);
        logoContainer.setVisibility(View.VISIBLE);
        // expertInfo has to be set before handleExpertPlans, which drops the plans while it is
        // null.
        expertInfo = mExpertAndPlan.expertInfo;
        handleExpertInfo();

        if (expertRecordTrendFragment != null) {
            expertRecordTrendFragment.bindExpertInfo(expertInfo);
        }

        // 加载方案列表
        handleExpertPlans(expertPage.expertPlan);
    }

    @Override
    public void handleExpertPlan(PageRecord<List<SportsExpertPlan>> planPage) {
        ViewUtils.finishPendingRefreshOrLoad(mRefreshLayout);
        handleExpertPlans(planPage);
    }

    private void handleExpertPlans(PageRecord<List<SportsExpertPlan>> planPage) {
        // Plans that arrive before the profile or the fragment exist are ignored, and pageRecord
        // is left unchanged.
        if (expertPlansFragment != null && expertInfo != null) {
            pageRecord = planPage;
            expertPlansFragment.setSportType(expertInfo.getGameid());
            expertPlansFragment.showPlanPage(mCurrentState, planPage);
            // Load-more is only offered while the plans page is visible.
            boolean hasMore = mViewPager.getCurrentItem() == 0 && planPage != null && planPage.hasNextPage();
            mRefreshLayout.setEnableLoadMore(hasMore);
            mRefreshLayout.setNoMoreData(!hasMore);
        }
    }

    @Override
    public void handleSubscribeInfo(BaseEntity<SubscribeInfo> entity) {
        // A null payload is replaced by an empty SubscribeInfo, so the fragment always gets an
        // object to bind.
        mSubscribeInfo = entity.getData();
        if (entity.getData() == null) {
            mSubscribeInfo = new SubscribeInfo();
        } else {
            mSubscribeInfo = entity.getData();
        }
        // Code 0 marks the expert as subscribed and 1117 as not subscribed; any other code shows
        // the server message and keeps the previous flag.
        if (entity.getCode() == 0) {
            isExpertSubscribe = true;
        } else if (entity.getCode() == 1117) {
            isExpertSubscribe = false;
        } else {
            showToast(entity.getMessage());
        }
        if (mSubscribeInfo == null) {
            getSubscriptionInfo();
            return;
        }
        expertSubscribeFragment.bindInfo(mSubscribeInfo, isExpertSubscribe);
    }

    private void handleExpertInfo() {
        // handle title info.
        ImageLoaderFacade.loadEncodedUrl(ivExpertLogo, expertInfo.getUploadphoto(), imageLoaderOptions);
        tvExpertNick.setText(expertInfo.getExpertnick());
        tvExpertTag.setText(MatchFormatUtils.getExpertTitle(expertInfo.getSpecial(), expertInfo.getLevel(), expertInfo.getType()));
        tvFollowNum.setText(StringUtils.format("%d人已关注", expertInfo.getFollownum()));
        tvExpertContent.setText(expertInfo.getIntroduce());
        btnFollow.setStyle(FollowButton.STYLE_EXPERT);
        btnFollow.setFollowState(expertInfo.getFollow() == 1);
        // Records the baseline used by the follow callback's count adjustment.
        loadedFollowState = expertInfo.getFollow() == 1 ? 1 : 0;
    }

    // ------------------- ExpertSubscribeListener -------------------//
    @Override
    public void onExpertSubscribe(SubscribeInfo.SubscribePrice price, String subscribeType) {
        // Keeps the chosen type and real price for the order request and the pay dialog.
        this.subscribeType = subscribeType;
        subscribePrice = price.getReality();
        createOrder();
    }

    // 创建订单返回
    @Override
    public void handleOrderResult(BaseEntity<SubscribeOrder> orderResult) {
        // A null response ends the purchase without a message.
        if (orderResult == null) {
            subscribeFail();
            return;
        }
        if (orderResult.isSuccess()) {
            subscribeOrder = orderResult.getData();
            // The order's balance is compared with the stored price to choose between paying
            // directly and recharging.
            showPayDialog(subscribeOrder.getBanlace(), subscribePrice);
        } else {
            subscribeFail(orderResult.getMessage());
        }
    }


    // 购买返回
    @Override
    public void handleSubscribeBuyResult(BaseEntity<SubscribeResult> responseData) {
        if (responseData == null) {
            subscribeFail();
            return;
        }
        if (responseData.isSuccess()) {
            // Status 1 gets the renewal message, any other status the new-subscription message;
            // the screen then refreshes and other screens are notified.
            showToast(mSubscribeInfo.getStatus() == 1 ? "续费成功，您已完成续订" : "支付成功，您已开通订阅");
            onRefresh(mRefreshLayout);
            EventBusHelper.postEvent("com.tips.action.subscribe_success");
        } else {
            subscribeFail(responseData.getMessage());
        }
    }

    // 创建订单
    private void createOrder() {
        // Users who are not logged in are sent to the login route and no order is created.
        if (!UrlConfig.getInstance().isLoggedIn()) {
            ARouter.getInstance().build("/user/login").navigation();
            return;
        }
        // Uses the ssbid from the latest subscription info response.
        getPresenter().createOrder(expertId, mSubscribeInfo.getSsbid(), subscribeType);
    }

    private void startSubscribe() {
        // Needs the order stored by handleOrderResult; it pays for that order's id.
        getPresenter().buySubscription(expertId, mSubscribeInfo.getSsbid(), subscribeOrder.getSsbOrderid());
    }

    private void subscribeFail() {
        subscribeFail("");
    }

    private void subscribeFail(String error) {
        // Empty messages produce no toast, so the no-argument subscribeFail ends the purchase
        // silently.
        if (!TextUtils.isEmpty(error)) {
            showToast(error);
        }
    }

    // 弹出支付弹框

    private void showPayDialog(final double balances, final double subscribePrice) {
        String message;
        // Amounts in the message are cut to whole numbers by the int casts, except the shortfall,
        // which is printed as a double; with balance 30 and price 50 the message shows 30 and
        // 20.0.
        if (balances >= subscribePrice) {
            message = "您将支付<font color = '#E64545'>" + (int) (subscribePrice) + "收米币</font>开通专家订阅";
        } else {
            message = "您的账户余额为<font color = '#E64545'>" + (int) (balances) + "收米币</font>，仍需支付<font color = '#E64545'>" + (subscribePrice - balances) + "收米币</font>开通专家订阅";
        }

        DialogUtils.showConfirmDialog(this, "确认购买？", message, balances > subscribePrice, "取消", null, "确认支付", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same comparison as the message: enough balance buys at once, otherwise the
                // shortfall is sent to the recharge helper.
                if (balances >= subscribePrice) {
                    // 进行购买逻辑
                    startSubscribe();
                } else {
                    // 开始充值
                    BigDecimal sub = new BigDecimal(subscribePrice);
                    BigDecimal balance = new BigDecimal(balances);
                    rechargeMoney = sub.subtract(balance).doubleValue();
                    rechargeUtil.setAmount(rechargeMoney);
                }
                UmengHelper.recordEvent(getContext(), "jjcdyqrzf");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the share API's resources held for this activity.
        UMShareAPI.get(this).release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventMessage<Integer> event) {
        String eventCode = event.getAction();
        // Login, logout or a follow change elsewhere refreshes the current page.
        if ("com.tips.action.logout_successful".equals(eventCode) || "com.tips.action.login_successful".equals(eventCode) || "com.tips.action.follow_change".equals(eventCode)) {
            onRefresh(mRefreshLayout);
        } else if ("com.tips.action.recharge_success".equals(eventCode) && waitBankPay) {
            // 网银支付的回调
            waitBankPay = false;
            // After a recharge event while waitBankPay is set, the purchase continues with the
            // order created earlier.
            startSubscribe();
        }
    }

    @Override
    public void onRechargeResult(boolean success) {

    }
}
