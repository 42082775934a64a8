/*
 * Shows one recommendation identified by projid: the presenter loads it, and handleRecommendDetail
 * stores the result in recommendDetail and rebuilds the page from it. The rebuild fills the top
 * and expert rows, the team-odds and reason fragments, the order details, the license row, the
 * subscribe/pay bar, the coupon row and the union banner. Buying runs from the pay button through
 * pay()'s confirm dialog to presenter.buyRecommend, and the result comes back in handleBuyResult.
 * If that result is code 3004, waitPay stays set until a recharge_success event retries the
 * purchase. CouponSelector reports coupons through onInitOrSelectCoupon, which stores couponId and
 * the amounts that pay() later uses. EventBus actions, pull-to-refresh and retry all reload
 * through fetchData.
 */
package com.fentaren.tips.match.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.config.BuildConfigProvider;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.event.EventBusHelper;
import com.fentaren.common.event.EventCallback;
import com.fentaren.common.event.EventMessage;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.router.UnionModuleService;
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.common.utils.DialogUtils;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.FollowUtils;
import com.fentaren.common.utils.MatchFormatUtils;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.widget.FollowButton;
import com.fentaren.common.widget.RoundImageView;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.contract.RecommendDetailContract;
import com.fentaren.tips.match.entity.RecommendDetail;
import com.fentaren.tips.match.fragment.RecommendReasonFragment;
import com.fentaren.tips.match.fragment.RecommendTeamOddsFragment;
import com.fentaren.tips.match.presenter.RecommendDetailPresenter;
import com.fentaren.tips.recharge.utils.CouponSelector;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareAPI;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/match/tjxq")
public class RecommendDetailActivity extends BaseMVPActivity<RecommendDetailPresenter>
        implements View.OnClickListener, EventCallback<Integer>, RecommendDetailContract.RecommendDetailView,
        CouponSelector.CouponSelectListener, OnRefreshListener {

    /**
     * ARouter injection fills this from the "projid" extra, and handleIntent reads it again. It is
     * sent with every detail load and purchase and is shown as the order number in setBottomInfo.
     */
    @Autowired(name = "projid")
    String projid = "";

    /**
     * handleIntent sets this from the release-build flag, and getMenuRes offers the share menu
     * only when it is true.
     */
    private boolean showShare;
    /**
     * Holds the message of a state-600 detail response. The btn_update click opens it with a VIEW
     * intent when it is not empty.
     */
    private String apkDownloadUrl = "";

    View contentView;
    View placeholder1;
    NestedScrollView scrollView;
    LinearLayout llLoading;

    TextView tvContent;
    TextView tvTime;
    TextView tvHot;

    RoundImageView rivAvatar;
    TextView tvName;
    TextView tvTitle;
    TextView tvTag;

    private FrameLayout unionContainer;

    TextView tvNum;
    TextView tvPublishTime;

    TextView tvCost;

    FrameLayout flOrderNo;

    TextView tvOrderNo;

    FrameLayout flBottomCoupon;

    TextView tvBottomCoupon;

    FrameLayout flCost;

    LinearLayout llLicense;

    ImageView ivAccept;

    View llBottom;
    TextView tvBottomCost;

    TextView tvRefund;

    Button btSubscribe;

    Button btPay;

    View subscribeTip;

    View rlCoupon;

    TextView tvSelectCoupon;

    FollowButton btFollow;

    View llNonsupportTip;

    /**
     * fl_accept toggles this. When it is false, the pay button stops with a toast before the login
     * check or the confirm dialog.
     */
    private boolean isAcceptLicense = true;//是否同意二次授权许可

    /**
     * Comes from the "enable_expert_detail" extra and defaults to true. When it is false,
     * initViews disables the avatar and name views so they take no taps.
     */
    private boolean enableExpertDetail;

    /**
     * Set when a purchase fails with code 3004. The next recharge_success event clears it and
     * retries buyRecommend once, so recharges that this page did not start never trigger a
     * purchase.
     */
    private boolean waitPay = false;
    /**
     * Set once a banner has been shown. After that, handleUnion hides the container on later loads
     * instead of adding another banner.
     */
    private boolean hasLoadUnion = false;

    /**
     * Stays null until the first state-0 response. handleException, onClick and the share menu
     * check it, and every set* method reads it without a null check.
     */
    private RecommendDetail recommendDetail;
    private RecommendTeamOddsFragment teamOddsFragment;

    /**
     * Created lazily, either by handleRecommendDetail or by a coupon-row tap, and then reused for
     * both loading coupons and showing the popup.
     */
    CouponSelector couponsPayHelper;

    /**
     * onInitOrSelectCoupon fills these three fields and truncates the amounts to int. pay() and
     * the recharge retry read couponId as it is at the moment they run.
     */
    String couponId;
    int amountOfRelief, amountOfPayment;//优惠金额和支付金额

    private RecommendReasonFragment reasonFragment;
    SmartRefreshLayout mRefreshLayout;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_recommend_detail;
    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    @Override
    protected CharSequence title() {
        return "解读详情";
    }


    @Override
    protected int getMenuRes() {
        // Returns 0 instead of a menu resource when sharing is off.
        return showShare ? R.menu.menu_share : 0;
    }

    @Override
    protected boolean onMenuItemSelected(MenuItem item, int itemId) {
        // Sharing needs a loaded detail, so before the first load a failure toast shows instead.
        // The share item counts as handled either way.
        if (itemId == R.id.share) {
            RecommendDetail info = recommendDetail;
            if (info == null) {
                showToast("分享失败");
            } else {
                NavigationUtils.shareEntity(getContext(), info.getShare());
            }
            return true;
        }
        return super.onMenuItemSelected(item, itemId);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        // This overwrites the injected value. getStringExtra returns null when the extra is
        // absent, so projid can become null here.
        projid = intent.getStringExtra("projid");
        showShare = BuildConfigProvider.isReleaseBuild();
        enableExpertDetail = intent.getBooleanExtra("enable_expert_detail", true);
    }

    @Override
    protected void initViews() {
        contentView = findViewById(R.id.rl_content);
        placeholder1 = findViewById(R.id.placeholder1);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        llLoading = (LinearLayout) findViewById(R.id.status_loading_layout);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvHot = (TextView) findViewById(R.id.tv_hot);
        rivAvatar = (RoundImageView) findViewById(R.id.riv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTag = (TextView) findViewById(R.id.tv_tag);
        btFollow = (FollowButton) findViewById(R.id.bt_follow);
        unionContainer = (FrameLayout) findViewById(R.id.fl_union);
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvPublishTime = (TextView) findViewById(R.id.tv_publish_time);
        tvCost = (TextView) findViewById(R.id.tv_cost);
        flOrderNo = (FrameLayout) findViewById(R.id.fl_order_no);
        tvOrderNo = (TextView) findViewById(R.id.tv_order_no);
        flBottomCoupon = (FrameLayout) findViewById(R.id.fl_coupon);
        tvBottomCoupon = (TextView) findViewById(R.id.tv_coupon);
        flCost = (FrameLayout) findViewById(R.id.fl_cost);
        llLicense = (LinearLayout) findViewById(R.id.ll_license);
        ivAccept = (ImageView) findViewById(R.id.iv_accept);
        llBottom = findViewById(R.id.ll_bottom);
        tvBottomCost = (TextView) findViewById(R.id.tv_bottom_cost);
        tvRefund = (TextView) findViewById(R.id.tv_refund);
        btSubscribe = (Button) findViewById(R.id.bt_subscribe);
        btPay = (Button) findViewById(R.id.bt_pay);
        subscribeTip = findViewById(R.id.ll_subscribe_tip);
        rlCoupon = findViewById(R.id.rl_coupon);
        tvSelectCoupon = (TextView) findViewById(R.id.tv_select_coupon);
        llNonsupportTip = findViewById(R.id.ll_nonsupport_tip);

        // The activity is the single click listener for all of these views, and onClick dispatches
        // on the view id.
        findViewById(R.id.tv_license).setOnClickListener(this);
        findViewById(R.id.fl_accept).setOnClickListener(this);
        findViewById(R.id.riv_avatar).setOnClickListener(this);
        findViewById(R.id.bt_follow).setOnClickListener(this);
        findViewById(R.id.bt_subscribe).setOnClickListener(this);
        findViewById(R.id.bt_pay).setOnClickListener(this);
        findViewById(R.id.ll_subscribe_tip).setOnClickListener(this);
        findViewById(R.id.rl_coupon).setOnClickListener(this);
        findViewById(R.id.btn_update).setOnClickListener(this);

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Pull-to-refresh calls onRefresh, which reloads the same projid.
        mRefreshLayout.setOnRefreshListener(this);
        setRefreshLayout(mRefreshLayout);
        rivAvatar.setEnabled(enableExpertDetail);
        tvName.setEnabled(enableExpertDetail);
        // The first load starts only after every view is bound, because handleRecommendDetail
        // writes to those views.
        fetchData();
        // The coupon row stays disabled until onInitOrSelectCoupon first enables it, so taps made
        // before coupons arrive do nothing.
        rlCoupon.setEnabled(false);
        UmengHelper.recordEvent(getContext(), "jjcjdxq");
    }


    private void fetchData() {
        // Every reload path, whether first load, refresh, retry or an event, passes through here
        // with the current projid.
        getPresenter().loadRecommendDetail(projid);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        fetchData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventMessage<Integer> eventMessage) {
        // Each branch compares the action string, and an action that matches none of them is
        // ignored.
        String action = eventMessage.getAction();
        if ("com.tips.action.login_successful".equals(action)) {
            fetchData();
            // Returns the page to the top when a reload follows a login.
            scrollView.scrollTo(0, 0);
        } else if (TextUtils.equals("com.tips.action.recharge_success", action)) {
            //充值成功后购买推荐内容
            if (!waitPay) {
                return;
            }
            // Cleared before buying, so a second recharge event cannot repeat the purchase.
            waitPay = false;
            getPresenter().buyRecommend(projid, couponId);
        } else if (TextUtils.equals("com.tips.action.follow_change", action)) {
            //关注
            fetchData();
        } else if (TextUtils.equals("com.tips.action.subscribe_success", action)) {
            //刷新订阅信息
            onRefresh(mRefreshLayout);
        } else if (TextUtils.equals("com.tips.action.recommend_pay_count_down_finish", action)) {
            // When the countdown ends, the pay bar and the license row are hidden without
            // reloading the detail.
            llBottom.setVisibility(View.GONE);
            llLicense.setVisibility(View.GONE);
        } else if (TextUtils.equals("com.tips.action.reward_proj", action)) {
            fetchData();
        }

    }

    @Override
    public void handleBuyResult(BaseEntity<Object> baseEntity) {

        // Code 0 reloads the page, 3004 arms waitPay and opens the pay-failed route, and every
        // other code shows the server message.
        int code = baseEntity.getCode();
        LogUtils.error(TAG, code + "," + baseEntity.getMessage());
        String message = baseEntity.getMessage();
        if (code == 0) {
            //支付成功
            ToastUtils.showTip(ToastUtils.TYPE_SUCCESS, StringUtils.getString(R.string.str_buy_success));
            //更新请求到用户信息接口
            EventBusHelper.postEvent("com.tips.action.change_user_infor");
            // Reloads the detail so the page reflects the purchase.
            fetchData();
            scrollView.scrollTo(0, 0);
        } else if (code == 3004) {
            //余额不足
            waitPay = true;
            // The data payload is read as a raw Map whose "balance" entry is a Double.
            // String.valueOf renders a missing entry as "null".
            @SuppressWarnings("unchecked")
            Double balance = (Double) ((Map) baseEntity.getData()).get("balance");
            // The pay-failed page receives the full price from the detail, not the coupon-reduced
            // payment amount.
            ARouter.getInstance().build("/match/payfailed")
                    .withString("balance", String.valueOf(balance))
                    .withString("expenses", String.valueOf(recommendDetail.getPrice()))
                    .navigation();
        } else ToastUtils.show(message);

    }

    @Override
    public void onRetryAction(View retryView) {
        super.onRetryAction(retryView);
        fetchData();
    }

    @Override
    public void handleException(HttpException exception) {
        super.handleException(exception);
        // 如果已经加载过数据，即使出错也不改变布局状态
        if (recommendDetail != null) {
            return;
        }

        // Network errors and poor-network errors share one layout, and every other error shows the
        // generic error layout.
        if (exception.isNetworkError() || exception.isNetworkPoor()) {
            showNetworkPoorLayout();
        } else {
            showErrorLayout();
        }
    }

    @Override
    public void handleRecommendDetail(int state, String message, RecommendDetail detail) {
        // The loading overlay is hidden 500 ms after every response, whether it succeeded or not,
        // and the page is scrolled back to the top at that moment.
        llLoading.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (llLoading == null) return;
                llLoading.setVisibility(View.GONE);
                scrollView.scrollTo(0, 0);
            }
        }, 500);
        // Ends a running pull-to-refresh for every state, including the error states.
        if (mRefreshLayout.isRefreshing()) mRefreshLayout.finishRefresh();
        // State 600 hides the whole refresh layout and shows the nonsupport tip. The message is
        // kept as the download URL that btn_update opens, and recommendDetail is left unchanged.
        if (state == 600) {
            this.apkDownloadUrl = message;
            mRefreshLayout.setVisibility(View.GONE);
            llNonsupportTip.setVisibility(View.VISIBLE);
            return;
        } else if (state != 0) {
            showErrorLayout();
            showToast(message);
            return;
        } else {
            showContentLayout();
        }
        recommendDetail = detail;
        // Order matters for the coupon row: setSubscribePay hides rlCoupon, and then
        // handleBottomMargin makes placeholder1 match it.
        setTopInfo();
        setExpertInfo();
        setMatchTeamInfo();
        setRecommendReason();
        setBottomInfo();
        setLicence();
        setSubscribePay();
        handleBottomMargin();
        handleUnion();
        // Coupons are loaded only for a logged-in user when refund and ssbstate are both 0, the
        // price is nonzero, pay is not 1 and state is 0. The results arrive through
        // onInitOrSelectCoupon, which may show the coupon row again.
        if (UrlConfig.getInstance().isLoggedIn() && this.recommendDetail.getRefund() == 0 && this.recommendDetail.getSsbstate() == 0 && this.recommendDetail.getPrice() != 0 && this.recommendDetail.getPay() != 1 && this.recommendDetail.getState() == 0) {
            if (couponsPayHelper == null) {
                couponsPayHelper = new CouponSelector(getContext(), this);
            }
            couponsPayHelper.loadCoupons(String.valueOf(recommendDetail.getRefund()), projid, String.valueOf(recommendDetail.getGameid()), String.valueOf(recommendDetail.getPrice()), false);
        }
    }

    /**
     * placeholder1 ends up GONE exactly when rlCoupon is GONE, and a logged-out user never sees
     * the coupon row.
     */
    private void handleBottomMargin() {
        if (!UrlConfig.getInstance().isLoggedIn()) {
            rlCoupon.setVisibility(View.GONE);
        }
        /*优惠券布局隐藏时，placeholder1也隐藏*/
        if (rlCoupon.getVisibility() == View.GONE) {
            placeholder1.setVisibility(View.GONE);
        } else {
            placeholder1.setVisibility(View.VISIBLE);
        }
    }

    private void handleUnion() {
        // The banner is only for free items. A missing or disabled service leaves the empty
        // container visible and hasLoadUnion false, so a later load tries again.
        if (recommendDetail.getPrice() > 0 || hasLoadUnion) {
            unionContainer.setVisibility(View.GONE);
        } else {
            unionContainer.setVisibility(View.VISIBLE);
            UnionModuleService service = ARouter.getInstance().navigation(UnionModuleService.class);
            if (service != null && service.isFreeRegionEnabled()) {
                hasLoadUnion = true;
                service.showBanner(getContext(), "5", unionContainer);
            }
        }
    }

    private void pay() {
        String message;
        //支付信息 在有优惠券的情况下需要将优惠金额和支付金额告知用户
        if (recommendDetail == null) return;
        // The coupon message needs a couponId and two nonzero amounts. For example, relief 5 and
        // payment 15 fill the coupon string with 5 and 15, while a coupon that brings the payment
        // to 0 falls back to the plain price message.
        if (!TextUtils.isEmpty(couponId) && amountOfRelief != 0 && amountOfPayment != 0) {
            message = String.format(StringUtils.getString(R.string.str_buy_money_tip_coupons), amountOfRelief, amountOfPayment);
        } else {
            message = String.format(StringUtils.getString(R.string.str_buy_money_tip), recommendDetail.getPrice());
        }
        UmengHelper.recordEvent(getContext(), "jjcjdxqzf");
        // Nothing is bought until the confirm button is pressed, and the cancel button has no
        // action. The purchase sends couponId as it is when confirm is tapped.
        DialogUtils.showConfirmDialog(this, StringUtils.getString(R.string.str_buy_confirm),
                message, StringUtils.getString(R.string.cancel), Color.parseColor("#999999"), null,
                StringUtils.getString(R.string.str_pay_confirm), Color.parseColor("#0076FF"), view -> {
                    getPresenter().buyRecommend(projid, couponId);
                    UmengHelper.recordEvent(getContext(), "jjcjdqrzf");
                });

    }

    private void followExpert() {
        // A follow value of 1 counts as followed, so the call passes 0 when the expert is followed
        // and 1 otherwise, which toggles the state.
        boolean isFollowed = recommendDetail.getFollow() == 1;
        FollowUtils.followUser(recommendDetail.getUserid(), isFollowed ? 0 : 1, this, btFollow, new FollowUtils.FollowCallback() {
            @Override
            public void onFollowChanged(boolean followed) {
                // Keeps the cached detail in step so the next tap toggles from the new state. A
                // failure leaves the value unchanged.
                recommendDetail.setFollow(followed ? 1 : 0);
            }

            @Override
            public void onFailed() {

            }
        });
        UmengHelper.recordEvent(getContext(), "jjczjgz");
    }

    public void addFragment(@IdRes int viewId, Fragment fragment) {
        // replace drops any fragment already in the container. commitAllowingStateLoss lets this
        // run even after the activity state has been saved, for example from an async response.
        getSupportFragmentManager().beginTransaction()
                .replace(viewId, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API instance tied to this activity after the base class has torn
        // down.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onClick(View v) {
        // Every click except the update button is ignored until a detail with a non-empty
        // userid has loaded.
        if (v.getId() != R.id.btn_update && (recommendDetail == null || TextUtils.isEmpty(recommendDetail.getUserid()))) {
            return;
        }

        int viewId = v.getId();
        if (viewId == R.id.bt_follow) {
            followExpert();
        } else if (viewId == R.id.fl_accept) {
            // The checkmark's visibility mirrors the flag, and the flag starts true.
            isAcceptLicense = !isAcceptLicense;
            ivAccept.setVisibility(isAcceptLicense ? View.VISIBLE : View.GONE);
        } else if (viewId == R.id.tv_license) {
            // An empty or missing "protocol_pay" preference makes the license link do nothing.
            String url = UrlConfig.getInstance().getPrefString("protocol_pay");
            if (!TextUtils.isEmpty(url)) {
                NavigationUtils.openWebPageWithShare(url, false);
            }
        } else if (viewId == R.id.riv_avatar) {
            // The avatar opens the expert page for the loaded userid. onClick's guard ensures that
            // userid is not empty.
            ARouter.getInstance().build("/match/expert")
                    .withString("expertId", recommendDetail.getUserid())
                    .navigation();
        } else if (viewId == R.id.bt_subscribe) {
            ARouter.getInstance().build("/match/expert")
                    .withString("expertId", recommendDetail.getUserid())
                    .withBoolean("subscribe", true)
                    .navigation();
            UmengHelper.recordEvent(getContext(), "jjcktdy");//解读推荐详情点击去订阅
        } else if (viewId == R.id.bt_pay) {
            // The pay path checks in order: it drops fast repeat taps, requires license agreement,
            // sends logged-out users to login, and only then opens the confirm dialog.
            if (CallThrottle.isFastClick(v.getId())) {
                return;
            }
            if (!isAcceptLicense) {
                ToastUtils.show("请先同意专家解读和推荐服务协议");
                return;
            }
            if (!UrlConfig.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/user/login").navigation();
                return;
            }
            pay();
        } else if (viewId == R.id.rl_coupon) {
            if (couponsPayHelper == null) {
                couponsPayHelper = new CouponSelector(getContext(), this);
            }
            // The popup gets the same refund, projid, game id and price values that loadCoupons
            // used in handleRecommendDetail.
            couponsPayHelper.showCouponPopup(String.valueOf(recommendDetail.getRefund()), projid, String.valueOf(recommendDetail.getGameid()), String.valueOf(recommendDetail.getPrice()));
        } else if (viewId == R.id.btn_update) {
            // This is the only button that works before a detail loads. An empty URL, meaning no
            // state-600 response yet, does nothing.
            if (!TextUtils.isEmpty(apkDownloadUrl)) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(apkDownloadUrl);
                intent.setData(content_url);
                startActivity(intent);
            }
        }
    }

    private void setTopInfo() {
        tvContent.setText(recommendDetail.getTitle());
        String pubTime;
        // A state other than 0 shows an absolute month-day time, and state 0 shows a friendly
        // relative time. pubDate must parse as a long, otherwise Long.parseLong throws.
        if (recommendDetail.getState() != 0) {
            pubTime = DateUtils.format(Long.parseLong(recommendDetail.getPubDate()), "MM-dd  HH:mm");
        } else {
            pubTime = DateUtils.formatFriendlyTime(Long.parseLong(recommendDetail.getPubDate()));
        }
        tvTime.setText(StringUtils.format("%s发布", pubTime));
        //热度
        if (recommendDetail.getHotValue() > 0) {
            // The hot value is shown only when it is positive, and zero or negative hides the
            // view.
            tvHot.setText(StringUtils.format("%d", recommendDetail.getHotValue()));
            tvHot.setVisibility(View.VISIBLE);
        } else {
            tvHot.setVisibility(View.GONE);
        }
    }

    private void setExpertInfo() {
        ImageLoaderFacade.loadEncodedUrl(rivAvatar, recommendDetail.getHeadImgPath(),
                ImageOptions.withPlaceholders(R.drawable.expert_avatar, R.drawable.expert_avatar));
        tvName.setText(recommendDetail.getNickid());
        tvTitle.setText(MatchFormatUtils.getExpertTitle(recommendDetail.getSpecial(), recommendDetail.getLevel(), recommendDetail.getType()));
        String tag = MatchFormatUtils.formatWinStreak(recommendDetail.getKeephit());
        // An empty win-streak string hides the tag.
        tvTag.setVisibility(TextUtils.isEmpty(tag) ? View.GONE : View.VISIBLE);
        tvTag.setText(tag);

        //专家是否需要关注
        btFollow.setFollowState(recommendDetail.getFollow() == 1);
    }

    private void setMatchTeamInfo() {
        // A fragment that is still attached is updated in place. Otherwise, on the first load or
        // once the fragment has been detached, a new instance replaces the container.
        if (teamOddsFragment != null && teamOddsFragment.isAdded()) {
            teamOddsFragment.updateDetail(recommendDetail);
        } else {
            teamOddsFragment = RecommendTeamOddsFragment.newInstance(recommendDetail);
            addFragment(R.id.fl_team, teamOddsFragment);
        }
    }

    private void setRecommendReason() {
        // The reason fragment is rebuilt unless its web page has loaded and the content text is
        // unchanged, so a plain refresh keeps the loaded page. A refresh whose content differs,
        // such as one after a purchase, replaces it.
        if (reasonFragment != null && reasonFragment.isWebLoaded() && TextUtils.equals(reasonFragment.recommendDetail.getContent(), recommendDetail.getContent())) {
            return;
        }

        reasonFragment = RecommendReasonFragment.Companion.newInstance(recommendDetail);
        addFragment(R.id.fl_recommend, reasonFragment);
    }

    @SuppressLint("DefaultLocale")
    private void setBottomInfo() {
        //单号 发布时间
        tvNum.setText(projid);
        // Uses the full date and parses pubDate the same way setTopInfo does.
        tvPublishTime.setText(DateUtils.format(Long.parseLong(recommendDetail.getPubDate()), "yyyy-MM-dd HH:mm"));

        //订单号可能为空
        flOrderNo.setVisibility(TextUtils.isEmpty(recommendDetail.getOrderid()) ? View.GONE : View.VISIBLE);
        // The order-number row is hidden when the order id is empty.
        tvOrderNo.setText(recommendDetail.getOrderid());

        //未使用优惠券时，这里无需显示
        flBottomCoupon.setVisibility(recommendDetail.getAmountOfRelief() == 0 ? View.GONE : View.VISIBLE);
        // The relief amount is truncated to int, so 4.5 shows as "-4收米币". The text is set even
        // while the row is hidden.
        tvBottomCoupon.setText(String.format("-%d收米币", (int) recommendDetail.getAmountOfRelief()));

        //支付金额 字段price
        tvCost.setText(recommendDetail.getPrice() > 0 ? String.format("%d收米币", recommendDetail.getPrice()) : "免费");

    }


    /*设置二次授权*/
    private void setLicence() {
        boolean showLicence;
        // The license row appears only for priced items with ssbstate 0 and pay 0. Game ids "69"
        // and "68" also accept state 1, which matches setSubscribePay's bottom-bar rule. For
        // example, gameid "68" with state 1 and pay 0 shows the row, while any other gameid with
        // state 1 hides it.
        if (recommendDetail.getPrice() <= 0) {
            showLicence = false;
        } else if (TextUtils.equals(recommendDetail.getGameid(), "69") || TextUtils.equals(recommendDetail.getGameid(), "68")) {
            boolean waitResult = recommendDetail.getSsbstate() == 0 && recommendDetail.getPay() == 0 && (recommendDetail.getState() == 0 || recommendDetail.getState() == 1);
            showLicence = waitResult;
        } else {
            showLicence = recommendDetail.getSsbstate() == 0 && recommendDetail.getPay() == 0 && recommendDetail.getState() == 0;
        }
        llLicense.setVisibility(showLicence ? View.VISIBLE : View.GONE);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    private void setSubscribePay() {
        boolean hasSubscribed = recommendDetail.getSsbstate() != 0;
        // A nonzero refund counts as paid here and only controls the visibility of the refund
        // label.
        boolean payed = recommendDetail.getRefund() != 0;
        boolean showSubscribe = recommendDetail.isSsbopen();
        //默认不显示优惠券的布局
        rlCoupon.setVisibility(View.GONE);
        // A subscribed detail shows the bottom bar with the subscribe tip and returns early. The
        // subscribe and pay buttons and the cost text keep whatever an earlier load set.
        if (hasSubscribed) {
            llBottom.setVisibility(View.VISIBLE);
            subscribeTip.setVisibility(View.VISIBLE);
            return;
        } else {
            subscribeTip.setVisibility(View.GONE);
        }

        // With subscribe shown, pay gets the red background. Otherwise pay gets the rounded one,
        // and subscribe becomes INVISIBLE, so it still takes up its layout space.
        if (showSubscribe) {
            btSubscribe.setVisibility(View.VISIBLE);
            btPay.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_pay_red));
        } else {
            btSubscribe.setVisibility(View.INVISIBLE);
            btPay.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_pay_red_round));
        }

        boolean hasPrice = recommendDetail.getPrice() > 0;
        boolean showBottom;
        // The bar shows for priced items with pay 0 in state 0, or in state 1 for game ids "69"
        // and "68". Free items never show it.
        if (hasPrice) {
            tvBottomCost.setText(String.format("%d收米币", recommendDetail.getPrice()));
            tvRefund.setVisibility(payed ? View.VISIBLE : View.GONE);
            if (recommendDetail.getState() == 0) {
                showBottom = recommendDetail.getPay() == 0;
            } else {
                showBottom = recommendDetail.getState() == 1 && recommendDetail.getPay() == 0 && (TextUtils.equals(recommendDetail.getGameid(), "69")
                        || TextUtils.equals(recommendDetail.getGameid(), "68"));
            }
        } else {
            showBottom = false;
        }

        llBottom.setVisibility(showBottom ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onInitOrSelectCoupon(int tag, int reliefWay, double amountOfOriginal, double amountOfRelief, double amountOfPayment, String couponId) {
        this.couponId = couponId;
        this.amountOfRelief = (int) amountOfRelief;
        this.amountOfPayment = (int) amountOfPayment;
        // The first callback enables the row that initViews disabled.
        if (!rlCoupon.isEnabled()) rlCoupon.setEnabled(true);
        // A tag of 0 hides the row, and placeholder1 follows it. Any other tag is formatted into
        // the no-coupon prompt below.
        if (tag == 0) {
            rlCoupon.setVisibility(View.GONE);
            handleBottomMargin();
            return;
        }
        boolean payed = recommendDetail.getRefund() != 0;
        boolean hasSubscribed = recommendDetail.getSsbstate() != 0;

        // For paid or subscribed items the row stays hidden, as setSubscribePay left it.
        if (payed || hasSubscribed) return;

        rlCoupon.setVisibility(View.VISIBLE);
        handleBottomMargin();
        // With no coupon selected, the row shows the prompt and the cost falls back to the plain
        // price.
        if (TextUtils.isEmpty(couponId)) {
            tvSelectCoupon.setText(StringUtils.format(getString(R.string.str_coupon_how_many_enable), tag));
            tvBottomCost.setText(String.format("%s收米币", recommendDetail.getPrice()));
        } else {
            String amountOfReliefStr = String.valueOf((int) amountOfRelief);
            String amountOfPaymentStr = (int) amountOfPayment + "收米币";
            String amountOfOriginalStr = " （" + (int) amountOfOriginal + "收米币）";
            // reliefWay 0 and 1 pick different formats, and any other value leaves the previous
            // text.
            switch (reliefWay) {
                case 0:
                    tvSelectCoupon.setText(StringUtils.format(getString(R.string.str_coupon_discounts_manjian), amountOfReliefStr));
                    break;

                case 1:
                    tvSelectCoupon.setText(StringUtils.format(getString(R.string.str_coupon_discounts_zhekou), amountOfReliefStr));
                    break;
            }
            //SpannableString可实现文字大小、颜色或者其他多个属性都不同的情况。
            String text = amountOfPaymentStr + amountOfOriginalStr;
            // The text looks like "15收米币 （20收米币）". The first space is at the end of the payment
            // part, which gets 14dp dark spans. The part after the space gets 10dp grey
            // struck-through spans, and the space itself gets no span.
            int blankIndex = text.indexOf(" ");//空格位置
            SpannableString spannableString = new SpannableString(text);
            AbsoluteSizeSpan preSizeSpan = new AbsoluteSizeSpan(DisplayUtils.dpToPx(14.0F));
            ForegroundColorSpan preColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
            spannableString.setSpan(preSizeSpan, 0, blankIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(preColorSpan, 0, blankIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int textEnd = text.length();
            AbsoluteSizeSpan afterSizeSpan = new AbsoluteSizeSpan(DisplayUtils.dpToPx(10.0F));
            ForegroundColorSpan afterColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
            StrikethroughSpan afterStrikeSpan = new StrikethroughSpan();
            spannableString.setSpan(afterSizeSpan, blankIndex + 1, textEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(afterColorSpan, blankIndex + 1, textEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(afterStrikeSpan, blankIndex + 1, textEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Clearing the text before appending leaves only the spanned text in the view.
            tvBottomCost.setText("");
            tvBottomCost.append(spannableString);
        }
    }
}
