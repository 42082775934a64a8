/*
 * Shows the user tab: avatar, nickname, coin balance and coupon count, plus rows that open other
 * screens. User data flows through refreshUserInfo, which asks the presenter for the user when
 * logged in (the answer arrives in showUser) or blanks the fields otherwise. That runs when the
 * view is created with a network, when the network returns, and on a fixed set of event-bus
 * actions such as login, logout or recharge. With no network at creation, the first cached login
 * record fills the avatar and name instead. Clicks are throttled per view, and every row except
 * settings passes a login check before navigating.
 */
package com.fentaren.tips.app.cooperate.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.BaseApplication;
import com.fentaren.common.action.Action;
import com.fentaren.common.action.ActionChain;
import com.fentaren.common.action.LoginVerifier;
import com.fentaren.common.base.MainTabFragment;
import com.fentaren.common.config.MultiVersion;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.db.LoginRecordEntity;
import com.fentaren.common.entity.UserInfo;
import com.fentaren.common.event.EventCallback;
import com.fentaren.common.event.EventMessage;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.utils.ActivityUtils;
import com.fentaren.common.utils.CacheRecordUtils;
import com.fentaren.common.utils.DialogUtils;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.widget.RoundImageView;
import com.fentaren.common.widget.ToolBarHelper;
import com.fentaren.tips.app.cooperate.R;
import com.fentaren.tips.app.cooperate.contract.MineContract;
import com.fentaren.tips.app.cooperate.presenter.MinePresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的主界面
 */
public class MainMineFragment extends MainTabFragment<MinePresenter> implements View.OnClickListener, EventCallback<Integer>,
        MineContract.View {

    /**
     * These views are bound in initViews and written by showUser, by showLoggedOutInfo and by the
     * offline cache path in onViewCreated.
     */
    private RoundImageView avatarView;
    private TextView nicknameView;
    private TextView coinNumView;
    private TextView couponsNumView;

    /**
     * Image options shared by every avatar load, so a missing or failed image shows the default
     * header.
     */
    private ImageOptions headerOptions;

    public static MainMineFragment newInstance() {
        Bundle args = new Bundle();
        MainMineFragment fragment = new MainMineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_mine_cooperate;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons are used only when MultiVersion.isVersionForCooperate returns
        // true.
        mImmersionBar.statusBarDarkFont(MultiVersion.isVersionForCooperate(), 0f).init();
    }

    @Override
    protected void initTitleBar(@NonNull View rootView) {
        super.initTitleBar(rootView);
        View statusBarView = findViewById(R.id.status_bar);
        if (statusBarView != null) {
            // The cast requires the status-bar view to sit inside a LinearLayout; any other parent
            // would throw ClassCastException.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
            lp.height = ScreenUtils.getStatusBarHeight(requireContext());
            statusBarView.setLayoutParams(lp);
            ViewCompat.setElevation(statusBarView, 0f);
            ViewCompat.setTranslationZ(statusBarView, 0f);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            ViewCompat.setElevation(toolbar, 0f);
            ViewCompat.setTranslationZ(toolbar, 0f);
            // The title layout is inflated without a parent and added to the toolbar as a centered
            // custom view. The toolbar's background is made transparent and its shadow removed.
            View titleContainer = getLayoutInflater().inflate(R.layout.layout_title_container, null);
            TextView titleView = titleContainer.findViewById(R.id.title);
            titleView.setText(getString(com.fentaren.common.R.string.main_tab_mine));
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            ToolBarHelper.addCustomView(toolbar, titleContainer, Gravity.CENTER);
        }
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        super.initViews(rootView);
        avatarView = findViewById(R.id.riv_protrait);
        nicknameView = findViewById(R.id.tv_nickname);
        coinNumView = findViewById(R.id.tv_coin_num);
        couponsNumView = findViewById(R.id.tv_coupons_num);

        // The avatar and the nickname both lead to the user center. Every view registered here is
        // handled by onClick.
        findViewById(R.id.riv_protrait).setOnClickListener(this);
        findViewById(R.id.tv_nickname).setOnClickListener(this);
        findViewById(R.id.rl_mine_my_order).setOnClickListener(this);
        findViewById(R.id.rl_mine_my_coin).setOnClickListener(this);
        findViewById(R.id.rl_mine_product_suggestion).setOnClickListener(this);
        findViewById(R.id.rl_mine_setting).setOnClickListener(this);
        findViewById(R.id.rl_mine_my_subscribe).setOnClickListener(this);
        findViewById(R.id.rl_mine_service).setOnClickListener(this);
        findViewById(R.id.rl_mine_my_follow).setOnClickListener(this);

        findViewById(R.id.rl_mine_coupons).setOnClickListener(this);
        // Both images passed are the default header drawable, the same one showLoggedOutInfo sets
        // directly.
        headerOptions = ImageOptions.withPlaceholders(R.drawable.ic_default_header, R.drawable.ic_default_header);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Online, the fields load from the server. Offline, a no-network dialog is shown, and a
        // logged-in user sees cached data while a logged-out user sees the login prompt.
        if (NetworkHelper.isNetworkAvailable(getContext())) {
            refreshUserInfo();
        } else {
            DialogUtils.showNoNetwork(getContext());
            if (UrlConfig.getInstance().isLoggedIn()) {
                // Empty strings are used when no cached record exists, so the nickname shows blank
                // and the avatar falls back to the placeholder options.
                String headPortrait = "";
                String userName = "";
                LoginRecordEntity record = CacheRecordUtils.findFirst();
                if (record != null) {
                    headPortrait = record.getHeadPortrait();
                    userName = record.getUserName();
                }
                nicknameView.setText(userName);
                ImageLoaderFacade.loadEncodedUrl(avatarView, headPortrait, headerOptions);
            } else {
                showLoggedOutInfo();
            }
        }
    }

    @Override
    public void showUser(UserInfo info) {
        ImageLoaderFacade.loadEncodedUrl(avatarView, info.getHeadPath(), headerOptions);
        nicknameView.setText(info.getNickId());
        // The balance is cast to int, dropping any fraction; a balance of 12.9 shows as "12".
        coinNumView.setText(String.valueOf((int)info.getBalance()));
        couponsNumView.setText(String.valueOf(info.getCouponNum()));
    }

    @Override
    public void onStateChanged(boolean hasNetwork) {
        super.onStateChanged(hasNetwork);
        // isViewCreated keeps a network callback that arrives before the views exist from reaching
        // refreshUserInfo.
        if (hasNetwork && isViewCreated()) {
            // 用户信息刷新
            refreshUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        // Taps that CallThrottle reports as too fast for the same view id are dropped.
        if (CallThrottle.isFastClick(viewId)) {
            return;
        }
        //设置界面不需要登录态,请求接口
        if (viewId == R.id.rl_mine_setting) {
            navigateByViewId(viewId);
            return;
        }
        //需要登录态,请求接口的界面
        ActionChain.Interceptor.INSTANCE.start(new Action() {
            @Override
            public void execute() {
                navigateByViewId(viewId);
            }
        }).addVerifier(new LoginVerifier()).proceed();
    }

    private void navigateByViewId(int viewId) {
        if (viewId == R.id.riv_protrait || viewId == R.id.tv_nickname) {
            //个人中心
            ARouter.getInstance().build("/user/center").navigation();
        } else if (viewId == R.id.rl_mine_my_order) {
            //我的订单
            ARouter.getInstance().build("/user/order").navigation();
        } else if (viewId == R.id.rl_mine_my_coin) {
            //钱包钥匙
            ARouter.getInstance().build("/recharge/coin").navigation();
        } else if (viewId == R.id.rl_mine_my_subscribe) {
            //我的订阅
            ARouter.getInstance().build("/user/subscribe").navigation();
        } else if (viewId == R.id.rl_mine_my_follow) {
            //我的关注
            ARouter.getInstance().build("/user/follow").navigation();
        } else if (viewId == R.id.rl_mine_coupons) {
            //我的优惠券
            ARouter.getInstance().build("/recharge/coupons").navigation();
        } else if (viewId == R.id.rl_mine_product_suggestion) {
            //产品建议
            ARouter.getInstance().build("/user/feedback").navigation();
        } else if (viewId == R.id.rl_mine_service) {
            // The help center opens as a web page at the configured customer-service URL, not
            // through the router.
            NavigationUtils.openWebPageWithDesc("帮助中心", UrlConfig.getInstance().getCustomerServiceUrl(), false);
        } else if (viewId == R.id.rl_mine_setting) {
            //系统设置
            ARouter.getInstance().build("/user/setting").navigation();
        }
    }

    @Override
    protected boolean useEventBus() {
        // Returning true subscribes this fragment to the event bus, so onEventMainThread receives
        // messages.
        return true;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage<Integer> message) {
        String action = message.getAction();
        // Each of these six actions changes what the header should show, so user info is refreshed
        // on the main thread. Before that, fixInputMethodLeak is called with the application
        // instance. Every other action is ignored.
        if ("com.tips.action.logout_successful".equals(action)
                || "com.tips.action.login_successful".equals(action)
                || "com.tips.action.change_user_infor".equals(action)
                || "com.tips.action.subscribe_success".equals(action)
                || "com.tips.action.recharge_success".equals(action)
                || "com.tips.action.refresh.user.info".equals(action)) {
            ActivityUtils.fixInputMethodLeak(BaseApplication.getInstance());
            refreshUserInfo();
        }
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // 用户是否登录，登录 - 请求数据
        if (UrlConfig.getInstance().isLoggedIn()) {
            // The answer arrives in showUser.
            getPresenter().loadUser();
        } else {
            showLoggedOutInfo();
        }
    }

    private void showLoggedOutInfo() {
        // Calls made before the view is created do nothing, because the TextViews are not bound
        // yet.
        if (isViewCreated()) {
            coinNumView.setText("");
            couponsNumView.setText("");
            nicknameView.setText(R.string.login_or_register);
            avatarView.setImageResource(R.drawable.ic_default_header);
        }
    }
}
