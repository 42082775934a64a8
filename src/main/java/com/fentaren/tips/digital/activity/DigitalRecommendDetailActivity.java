/*
 * Shows one recommendation detail, identified by the projid extra, and lets the user follow its
 * expert, accept the service licence and pay for it. Loading goes through the presenter: fetchData
 * asks for the detail, and handleRecommendDetail stores it in recommendDetail, derives realPrice
 * and then fills the top, expert, fragment, bottom, licence and pay sections, which all read those
 * two fields. Payment runs from pay to the presenter to handleBuyResult, and an
 * insufficient-balance result sets waitPay so that a later recharge event resumes the purchase.
 * EventBus actions delivered on the main thread trigger reloads after login, follow changes,
 * subscription or purchase.
 */
package com.fentaren.tips.digital.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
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
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.common.utils.DialogUtils;
import com.fentaren.common.utils.FollowUtils;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.common.utils.TextFormatUtils;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.widget.FollowButton;
import com.fentaren.common.widget.RoundImageView;
import com.fentaren.tips.digital.R;
import com.fentaren.tips.digital.contract.DigitalRecommendDetailContract;
import com.fentaren.tips.digital.entity.DigitalRecommendDetail;
import com.fentaren.tips.digital.fragment.DigitalRecommendNumFragment;
import com.fentaren.tips.digital.presenter.DigitalRecommendDetailPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareAPI;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专家推荐 详情
 **/
@Route(path = "/digital/recommend/detail")
public class DigitalRecommendDetailActivity extends BaseMVPActivity<DigitalRecommendDetailPresenter> implements View.OnClickListener, EventCallback<Integer>, DigitalRecommendDetailContract.DigitalRecommendDetailView, OnRefreshListener {

    // 专家简介展示路由
    private static final String ROUTE_EXPERT_DETAIL = "/digital/expert/detail";
    /**
     * Set by ARouter injection and set again in handleIntent. Becomes null if the extra is
     * missing, and is passed unchanged to every presenter call.
     */
    @Autowired(name = "projid")
    String projid = "";

    //返回主数据
    private DigitalRecommendDetail recommendDetail;
    //推荐数数据
    private DigitalRecommendNumFragment recommendNumFragment;
    /**
     * Read from the enable_expert_detail extra, which defaults to true. It decides whether the
     * avatar and name views are enabled.
     */
    private boolean enableExpertDetail;

    //下拉刷新相关
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Handed to the base class through getContentView.
     */
    private View contentView;
    //界面展示相关
    private NestedScrollView scrollView;
    private LinearLayout llLoading;
    private TextView tvContent, tvTime;

    private RoundImageView rivAvatar;
    private TextView tvName, tvTag;
    private FollowButton btFollow;

    private TextView tvNum, tvPublishTime, tvCost;
    private FrameLayout flOrderNo;
    private TextView tvOrderNo;
    private LinearLayout llLicense;

    /**
     * Starts true, so the licence counts as accepted until the user toggles fl_accept. bt_pay
     * refuses to continue while it is false.
     */
    private boolean isAcceptLicense = true;
    private ImageView ivAccept;
    private View llBottom;
    private TextView tvBottomCost, tvOriginalPrice;
    /**
     * Price actually charged, in whole units: the special price when it is positive, else the list
     * price, else -1. Any value of 0 or below is shown as free and hides the pay bar.
     */
    private int realPrice;

    private boolean showShare;

    //返回回来是否直接购买
    private boolean waitPay = false;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_digital_recommend_detail;
    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    @Override
    protected int getMenuRes() {
        // The share menu appears only in release builds, because showShare is set in handleIntent.
        // Otherwise this returns 0.
        return showShare  ? R.menu.menu_share : 0;
    }

    @Override
    protected boolean onMenuItemSelected(MenuItem item, int id) {
        if (id == R.id.share) {
            // The share item can be tapped before the detail has loaded, so a missing detail only
            // shows a failure toast.
            if(recommendDetail == null){
                showToast("分享失败");
            }else{
                NavigationUtils.shareEntity(getContext(),recommendDetail.getShareEntity());
            }
            return true;
        } else {
            return super.onMenuItemSelected(item, id);
        }
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        projid = intent.getStringExtra("projid");
        // Defaults to true when the extra is absent. initViews applies it to the avatar and the
        // name.
        enableExpertDetail = intent.getBooleanExtra("enable_expert_detail", true);
        showShare = BuildConfigProvider.isReleaseBuild();
    }

    @Override
    protected void initViews() {

        //下拉刷新支持
        mRefreshLayout =  findViewById(R.id.refresh_layout);

        contentView =  findViewById(R.id.rl_content);
        scrollView =  findViewById(R.id.scroll_view);
        llLoading =  findViewById(R.id.status_loading_layout);

        //顶部
        tvContent = findViewById(R.id.tv_content);
        tvTime = findViewById(R.id.tv_time);

        //用户信息
        rivAvatar = findViewById(R.id.riv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvTag = findViewById(R.id.tv_tag);
        btFollow = findViewById(R.id.bt_follow);

        //推荐信息容器  初始化
        tvNum = findViewById(R.id.tv_num);
        tvPublishTime = findViewById(R.id.tv_publish_time);
        tvCost = findViewById(R.id.tv_cost);
        flOrderNo = findViewById(R.id.fl_order_no);
        tvOrderNo = findViewById(R.id.tv_order_no);

        llLicense = findViewById(R.id.ll_license);
        ivAccept = findViewById(R.id.iv_accept);

        llBottom = findViewById(R.id.ll_bottom);
        tvBottomCost = findViewById(R.id.tv_bottom_cost);
        tvOriginalPrice = findViewById(R.id.tv_original_price);

        //点击事件
        findViewById(R.id.tv_license).setOnClickListener(this);
        findViewById(R.id.fl_accept).setOnClickListener(this);
        findViewById(R.id.riv_avatar).setOnClickListener(this);
        findViewById(R.id.bt_follow).setOnClickListener(this);
        findViewById(R.id.bt_subscribe).setOnClickListener(this);
        findViewById(R.id.bt_pay).setOnClickListener(this);
        findViewById(R.id.ll_subscribe_tip).setOnClickListener(this);

        //刷新支持
        mRefreshLayout.setOnRefreshListener(this);

        setRefreshLayout(mRefreshLayout);
        //头像和昵称是否可点击
        rivAvatar.setEnabled(enableExpertDetail);
        tvName.setEnabled(enableExpertDetail);

        // First load. The result arrives in handleRecommendDetail or in handleException.
        fetchData();
        UmengHelper.recordEvent(getContext(), "szcjdxq");
    }

    //获取推荐详情
    private void fetchData(){
        // Every reload goes through here with the current projid: first load, pull-to-refresh,
        // retry, login, follow change, subscription and successful purchase.
        getPresenter().loadRecommendDetail(projid);
    }

    //下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        fetchData();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage<Integer> message) {
        String action = message.getAction();
        if ("com.tips.action.login_successful".equals(action)) {
            //登录后刷新
            fetchData();
            scrollView.scrollTo(0, 0);
        } else if (TextUtils.equals("com.tips.action.recharge_success", action)) {
            // Only a purchase that failed with 3004 sets waitPay, so unrelated recharges are
            // ignored. Clearing the flag first means one recharge resumes the purchase only once.
            if (!waitPay)
                return;
            waitPay = false;

            //充值成功后继续购买
            getPresenter().buyRecommend(projid);
        } else if (TextUtils.equals("com.tips.action.follow_digital_change", action)) {//关注信息刷新
            fetchData();

        } else if (TextUtils.equals("com.tips.action.subscribe_success", action)) {
            onRefresh(mRefreshLayout);
        } else if (TextUtils.equals("com.tips.action.recommend_pay_count_down_finish", action)) {//购买倒计时结束
            // When the payment window ends, the pay bar and the licence row are hidden without a
            // reload.
            llBottom.setVisibility(View.GONE);
            llLicense.setVisibility(View.GONE);
        } else if (TextUtils.equals("com.tips.action.reward_proj", action)) {
            //打赏完成，无需处理
        }
    }

    @Override
    public void handleBuyResult(BaseEntity<Object> info) {
        // Code 0 means success and 3004 means insufficient balance. Any other code shows the
        // server message as a toast.
        int status = info.getCode();
        LogUtils.error(TAG, status + "," + info.getMessage());
        String text = info.getMessage();
        if (status == 0) {
            //调支付接口成功
            ToastUtils.showTip(ToastUtils.TYPE_SUCCESS, StringUtils.getString(R.string.digital_buy_success));

            // Broadcasts that the user info changed, then reloads so the detail reflects the
            // purchase.
            EventBusHelper.postEvent("com.tips.action.change_user_infor");

            //刷新界面
            fetchData();
            scrollView.scrollTo(0, 0);

        } else if (status == 3004) {
            //余额不足
            waitPay = true;
            // For 3004 the data is read as a map holding a numeric balance. The balance and the
            // list price are passed as strings to /match/payfailed; for example, balance 5.0 and
            // price 10.0 become "5.0" and "10.0".
            Map<String, Double> infoMap = (Map<String, Double>) info.getData();
            Double balance = infoMap.get("balance");
            ARouter.getInstance().build("/match/payfailed").withString("balance", String.valueOf(balance)).withString("expenses", String.valueOf(recommendDetail.getPrice())).navigation();
        } else {
            ToastUtils.show(text);
        }
    }

    //重试
    @Override
    public void onRetryAction(View view) {
        super.onRetryAction(view);

        fetchData();
    }

    //错误显示
    @Override
    public void handleException(HttpException e) {
        super.handleException(e);
        // Once a detail has been shown, a failed refresh leaves the old content in place. Only a
        // failure on first load replaces it with the network-poor or error layout.
        if (recommendDetail != null)
            return;

        if(e.isNetworkError() || e.isNetworkPoor()){
            showNetworkPoorLayout();
        }else {
            showErrorLayout();
        }
    }

    @Override
    public void handleRecommendDetail(int code, String message, DigitalRecommendDetail detail) {


        // Runs whatever the code is. After 500 ms the loading overlay is hidden and the scroll is
        // reset to the top.
        llLoading.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (llLoading != null)
                    llLoading.setVisibility(View.GONE);
                if (scrollView != null)
                    scrollView.scrollTo(0, 0);
            }
        },500);

        if (code == 0) {
            showContentLayout();
            // Stops the pull-to-refresh spinner only when this load came from a pull.
            if(mRefreshLayout.isRefreshing()){
                mRefreshLayout.finishRefresh();
            }
            recommendDetail = detail;
            // Attaches the requested projid to the entity before the entity is handed to the
            // fragment.
            recommendDetail.setProjId(projid);
            // Null prices become -1 so that the choice of realPrice falls through. Special 8.0
            // with price 10.0 gives 8; special null with price 10.0 gives 10; both null give -1,
            // which is shown as free. intValue truncates, so 9.9 becomes 9.
            Double specialPrice = recommendDetail.getSpecialPrice();
            if (specialPrice == null) {
                specialPrice = -1D;
            }
            Double price = recommendDetail.getPrice();
            if (price == null) {
                price = -1D;
            }

            //有特价时使用特价
            realPrice = specialPrice > 0 ? specialPrice.intValue() : price.intValue();

            // When the server sends nothing to share, the share item stays in the menu but is
            // hidden. getMenu can be null before the menu is created.
            if (recommendDetail.getShareEntity() == null) {
                if(getMenu()!=null && getMenu().findItem(R.id.share) != null){
                    getMenu().findItem(R.id.share).setVisible(false);
                }
            }

            //顶部
            setTopInfo();
            //用户信息
            setExpertInfo();
            //推荐信息
            setRecommendNum();

            //底部信息
            setBottomInfo();
            //购买
            setLicence();
            setSubscribePay();

            getWindow().getDecorView().clearFocus();

        }else{
            // A non-zero code replaces the content with the error layout even if an earlier detail
            // was loaded, and the server message is shown as a toast.
            showErrorLayout();
            showToast(message);
        }
    }

    //底部购买按钮
    private void pay() {
        // Ignores a tap that comes before any detail has loaded.
        if (recommendDetail == null)
            return;
        UmengHelper.recordEvent(getContext(), "szcjdxqzf");

        // The confirm text includes realPrice, for example 8 for a special price of 8.0.
        // Confirming calls buyRecommend, whose outcome arrives in handleBuyResult; cancelling does
        // nothing.
        String tips = String.format(StringUtils.getString(R.string.digital_buy_money_tip), realPrice);
        DialogUtils.showConfirmDialog(DigitalRecommendDetailActivity.this, StringUtils.getString(R.string.digital_buy_confirm), tips, true,
                StringUtils.getString(R.string.cancel), (v1) -> {
                }, StringUtils.getString(R.string.digital_pay_confirm), (v) -> {
                    //调用API支付
                    getPresenter().buyRecommend(projid);

                    UmengHelper.recordEvent(getContext(), "szcjdqrzf");
                });
    }

    //关注按钮
    private void followExpert() {
        // Any follow value other than 1 counts as not followed. follow ^ 1 asks for the opposite
        // state, so 1 becomes 0 to unfollow. The callback keeps recommendDetail in step so the
        // next tap toggles correctly.
        int follow = recommendDetail.getFollow() == 1 ? 1 : 0;
        FollowUtils.followDigital(recommendDetail.getUserId(), follow ^ 1, DigitalRecommendDetailActivity.this, btFollow, new FollowUtils.FollowCallback() {
            @Override
            public void onFollowChanged(boolean followed) {
                recommendDetail.setFollow(followed ? 1 : 0);
            }

            @Override
            public void onFailed() {
            }
        });

        UmengHelper.recordEvent(getContext(), "szczjgz");
    }

    /**
     * Replaces whatever fragment is in the container. commitAllowingStateLoss lets the commit
     * happen even after the activity state was saved, at the cost that the change may not be
     * restored.
     */
    public void addFragment(@IdRes int mReplaceLayout, Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                    .replace(mReplaceLayout, fragment)
                    .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases UMShareAPI's hold on this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }

    /**
     * 头像动画
     */
    private void doAvatarAnimation() {
        // Lifts the avatar 30 px over 100 ms. The AnimatorSet plays the 200 ms return to 0 only
        // after the lift ends.
        android.animation.ObjectAnimator uptype = ObjectAnimator.ofFloat(rivAvatar, "translationY", 0, -30);
        uptype.setDuration(100);

        android.animation.ObjectAnimator downtype = ObjectAnimator.ofFloat(rivAvatar, "translationY", -30, 0);
        downtype.setDuration(200);

        android.animation.AnimatorSet animSet = new android.animation.AnimatorSet();
        animSet.play(uptype).before(downtype);
        animSet.start();
    }

    @Override
    public void onClick(View v) {
        // Every click is ignored until a detail with a non-empty userId has loaded, including
        // clicks on the licence link and the checkbox.
        if (recommendDetail == null || TextUtils.isEmpty(recommendDetail.getUserId()))
            return;
        int id = v.getId();
        if (id == R.id.bt_follow) {
            followExpert();

        } else if (id == R.id.fl_accept) {//同意协议
            // Toggles the acceptance flag, and the check mark's visibility follows it.
            isAcceptLicense = !isAcceptLicense;
            ivAccept.setVisibility(isAcceptLicense ? View.VISIBLE : View.GONE);
        } else if (id == R.id.tv_license) {
            //解读服务协议
            String serviceUrl = UrlConfig.getInstance().getPrefString("protocol_pay");
            // The licence URL comes from stored prefs under protocol_pay. An empty value makes the
            // link do nothing.
            if (!TextUtils.isEmpty(serviceUrl))
                NavigationUtils.openWebPageWithShare(serviceUrl, false);


        } else if (id == R.id.riv_avatar) {
            //跳进专家主页
            ARouter.getInstance().build(ROUTE_EXPERT_DETAIL).withString("expertId", recommendDetail.getUserId()).navigation();


        } else if (id == R.id.bt_subscribe) {
            // Opens the expert page with subscribe=true, not the expert detail route that the
            // avatar uses.
            ARouter.getInstance().build("/match/expert")
                    .withString("expertId", recommendDetail.getUserId())
                    .withBoolean("subscribe", true)
                    .navigation();


        } else if (id == R.id.bt_pay) {
            // The checks run in order: fast repeated taps are dropped, then an unaccepted licence
            // is rejected, then a logged-out user is sent to login. Only after all three does
            // pay() show the confirm dialog.
            if (CallThrottle.isFastClick(id))
                return;

            if (!isAcceptLicense) {
                ToastUtils.show("请先同意专家解读和推荐服务协议");
                return;
            }
            if (!UrlConfig.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/user/login").navigation();
                return;
            }

            //付费
            pay();


        } else if (id == R.id.ll_subscribe_tip) {
            //暂无处理

        }
    }

    /**
     * 头部信息
     */
    private void setTopInfo(){
        tvContent.setText(recommendDetail.getTitle());
        // A non-zero state shows an absolute MM-dd HH:mm time and state 0 a relative one. pubDate
        // must be a decimal number string, since Long.parseLong throws NumberFormatException
        // otherwise.
        String publishTime = recommendDetail.getState() != 0 ? DateUtils.format(Long.parseLong(recommendDetail.getPubDate()), "MM-dd  HH:mm")
                : DateUtils.formatFriendlyTime(Long.parseLong(recommendDetail.getPubDate()));
        tvTime.setText(String.format("%s发布", publishTime));
    }

    /**
     * 展示专家信息
     */
    private void setExpertInfo(){
        ImageLoaderFacade.loadEncodedUrl(rivAvatar, recommendDetail.getUserPhoto(),
                ImageOptions.withPlaceholders(R.drawable.expert_avatar, R.drawable.expert_avatar));
        tvName.setText(recommendDetail.getNickId());
        // The tag row is hidden when the label built from the play type, the published count and
        // the hit count is empty.
        String label = TextFormatUtils.buildPlayLabel(recommendDetail.getPlayType(), recommendDetail.getPubNum(), recommendDetail.getHitNum());
        tvTag.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        tvTag.setText(label);
        btFollow.setFollowState(recommendDetail.getFollow() == 1);
    }

    /**
     * 加入详细信息fragment
     */
    private void setRecommendNum(){
        // On a reload the existing fragment is updated in place. A new one is created and added
        // only the first time, or when the old one is no longer attached.
        if (recommendNumFragment != null && recommendNumFragment.isAdded()) {
            recommendNumFragment.setRecommendDetail(recommendDetail);
        } else {
            recommendNumFragment = DigitalRecommendNumFragment.Companion.newInstance(recommendDetail);
            addFragment(R.id.fl_recommend, recommendNumFragment);
        }
    }

    @SuppressLint("DefaultLocale")
    private void setBottomInfo(){
        tvNum.setText(projid);
        tvPublishTime.setText(DateUtils.format(Long.parseLong(recommendDetail.getPubDate()), "yyyy-MM-dd HH:mm"));
        // The order number row shows only when the detail has an order id.
        flOrderNo.setVisibility(TextUtils.isEmpty(recommendDetail.getOrderId()) ? View.GONE : View.VISIBLE);
        tvOrderNo.setText(recommendDetail.getOrderId());
        // For example, realPrice 8 gives "8收米币", while 0 or -1 gives "免费".
        tvCost.setText(realPrice > 0 ? String.format("%d收米币", realPrice) : "免费");

    }

    private void setLicence(){
        // The licence row shows only while state is 0 and pay is not 1. State 0 with pay 0 shows
        // it; pay 1 or state 1 hides it.
        boolean showLicense = !(recommendDetail.getPay() == 1 || recommendDetail.getState() != 0);

        //未购买且未结束时展示服务协议
        llLicense.setVisibility(showLicense ? View.VISIBLE : View.GONE);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    private void setSubscribePay(){
        boolean showSubscribe = false;
        if (realPrice > 0) {
            showSubscribe = true;
            tvBottomCost.setText(String.format("%d收米币", realPrice));

            // The struck-through original price shows only when it differs from realPrice. For
            // example, realPrice 8 with price 10.0 shows 10 crossed out, while an equal price
            // hides it.
            int originPrice = (int) recommendDetail.getPrice().doubleValue();
            boolean sameOPrice = realPrice == originPrice;
            if (sameOPrice) {
                tvOriginalPrice.setVisibility(View.GONE);
            } else {
                tvOriginalPrice.setVisibility(View.VISIBLE);
                tvOriginalPrice.setText(String.format("%d收米币", originPrice));
                tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            tvBottomCost.setText(String.format("%d收米币", realPrice));
            //用户未购买
            showSubscribe = (recommendDetail.getState() == 0 && recommendDetail.getPay() == 0);

        }
        // The pay bar shows only when the price is positive, state is 0 and pay is 0, because the
        // earlier true value is overwritten by that check.
        llBottom.setVisibility(showSubscribe ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean useEventBus() {
        // Returning true opts this activity into the EventBus delivery that the base class
        // handles, which is how onEventMainThread receives its actions.
        return true;
    }

    @Override
    protected CharSequence title() {
        return "详情";
    }
}
