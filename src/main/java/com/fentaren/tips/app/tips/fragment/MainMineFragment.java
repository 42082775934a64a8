/*
 * Backs the "mine" tab: it shows the signed-in user's avatar and nickname, three four-column menu
 * grids and a title that fades in as the page scrolls. User data is loaded through the presenter
 * on view creation, when the tab becomes visible with no user yet, when the network returns, and
 * on login, logout or profile event-bus messages; results come back through handleUserInfo and
 * handleDiscoverGroups. When offline, the header is filled from the locally cached login record
 * instead. Taps go through a per-view click throttle, and every entry except "more services"
 * passes through a login check before running.
 */
package com.fentaren.tips.app.tips.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.BaseApplication;
import com.fentaren.common.action.Action;
import com.fentaren.common.action.ActionChain;
import com.fentaren.common.action.LoginVerifier;
import com.fentaren.common.activity.DiscoverActivity;
import com.fentaren.common.base.MainTabFragment;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.db.LoginRecordEntity;
import com.fentaren.common.event.EventCallback;
import com.fentaren.common.event.EventMessage;
import com.fentaren.common.entity.DiscoverData;
import com.fentaren.common.entity.DiscoverGroup;
import com.fentaren.common.entity.UserInfo;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.CacheRecordUtils;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.utils.ActivityUtils;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.DialogUtils;
import com.fentaren.common.widget.ToolBarHelper;
import com.fentaren.tips.app.tips.R;
import com.fentaren.tips.user.adapter.MineOtherAdapter;
import com.fentaren.tips.user.adapter.MineServiceAdapter;
import com.fentaren.tips.user.adapter.MineUserAdapter;
import com.fentaren.tips.user.contract.MineContract;
import com.fentaren.tips.user.presenter.MinePresenter;
import com.fentaren.tips.user.utils.UserMenuItems;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainMineFragment extends MainTabFragment<MinePresenter> implements NestedScrollView.OnScrollChangeListener,
        View.OnClickListener, EventCallback<Integer>, MineContract.MineView {

    /**
     * Scroll offset in pixels at which the title becomes fully opaque; set from 60dp in initViews
     * and used as the divisor in onScrollChange.
     */
    private int scrollDistance;
    /**
     * Avatar load options with the default header drawable as both placeholders, shared by the
     * online and offline header loads.
     */
    private ImageOptions headerOptions;

    private TextView titleView;
    private NestedScrollView scrollView;
    private ImageView headerImage;
    private TextView nicknameView;

    private MineUserAdapter userAdapter;
    private MineServiceAdapter serviceAdapter;
    /**
     * Flattened discover items from every group; cleared and refilled on each handleDiscoverGroups
     * call.
     */
    private ArrayList<DiscoverData> discoverItems = new ArrayList<>();

    /**
     * Last user info from the presenter; null means no user is loaded yet, which makes onResult
     * reload when the tab becomes visible.
     */
    private UserInfo userInfo;

    /**
     * Attaches an empty argument bundle; the fragment reads no arguments in the code shown.
     */
    public static MainMineFragment newInstance() {
        Bundle bundle = new Bundle();
        MainMineFragment fragment = new MainMineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_main_mine_tips;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0f).init();
    }

    @Override
    protected void initTitleBar(@NonNull @SuppressWarnings("ConstantConditions") View container) {
        super.initTitleBar(container);

        // Sizes the status-bar placeholder view to the real status bar height and removes its
        // elevation so no shadow shows.
        final View statusBar = findViewById(R.id.status_bar);
        if (null != statusBar) {
            ViewGroup.LayoutParams params = statusBar.getLayoutParams();
            params.height = ScreenUtils.getStatusBarHeight(requireContext());
            statusBar.setLayoutParams(params);
            ViewCompat.setElevation(statusBar, 0);
            ViewCompat.setTranslationZ(statusBar, 0);
        }

        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (null != toolbar) {
            ViewCompat.setElevation(toolbar, 0);
            ViewCompat.setTranslationZ(toolbar, 0);

            // The title is a custom view centred in a transparent toolbar and starts fully
            // transparent; onScrollChange fades it in.
            View view = getLayoutInflater().inflate(R.layout.layout_title_container, null);
            titleView = view.findViewById(R.id.title);
            titleView.setText(getString(R.string.main_tab_mine));
            titleView.setAlpha(0f);

            toolbar.setBackgroundColor(Color.TRANSPARENT);
            ToolBarHelper.addCustomView(toolbar, view, Gravity.CENTER);
        }
    }

    @Override
    protected void initViews(@NonNull View container) {
        super.initViews(container);
        final float defaultDistance = 60f;
        // Converts 60dp to pixels, so on a density of 3 scrollDistance becomes 180px.
        scrollDistance = DisplayUtils.dpToPx(getContext(), defaultDistance);

        scrollView = findViewById(R.id.mine_scroll_view);
        scrollView.setOnScrollChangeListener(this);

        headerImage = findViewById(R.id.iv_header);
        nicknameView = findViewById(R.id.tv_nickname);

        findViewById(R.id.iv_header).setOnClickListener(this);
        findViewById(R.id.tv_nickname).setOnClickListener(this);

        RecyclerView userGrid = findViewById(R.id.mine_user_grid);
        userGrid.setHasFixedSize(true);
        // Nested scrolling is turned off on each grid so the enclosing NestedScrollView owns all
        // scrolling and its listener sees every offset.
        userGrid.setNestedScrollingEnabled(false);
        userGrid.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        userAdapter = new MineUserAdapter(UserMenuItems.getUserMenuItems());
        userGrid.setAdapter(userAdapter);

        findViewById(R.id.mine_service_more).setOnClickListener(this);
        RecyclerView serviceGrid = findViewById(R.id.mine_service_grid);
        serviceGrid.setHasFixedSize(true);
        serviceGrid.setNestedScrollingEnabled(false);
        serviceGrid.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        // Starts with no items; handleDiscoverGroups fills it once the presenter returns the
        // discover groups.
        serviceAdapter = new MineServiceAdapter(null);
        serviceGrid.setAdapter(serviceAdapter);

        RecyclerView otherGrid = findViewById(R.id.mine_other_grid);
        otherGrid.setHasFixedSize(true);
        otherGrid.setNestedScrollingEnabled(false);
        otherGrid.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        otherGrid.setAdapter(new MineOtherAdapter(UserMenuItems.getOtherMenuItems()));

        headerOptions = ImageOptions.withPlaceholders(R.drawable.ic_default_header,
                R.drawable.ic_default_header);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With a network, everything comes from the presenter; without one, a no-network dialog is
        // shown and the header uses cached data.
        if (NetworkHelper.isNetworkAvailable(getContext())) {
            loadUserData();
        } else {
            DialogUtils.showNoNetwork(getContext());
            if (UrlConfig.getInstance().isLoggedIn()) {
                // Offline: fall back to the locally cached login record
                LoginRecordEntity recordEntity = CacheRecordUtils.findFirst();
                // If no login record is cached, empty strings are used so the title and nickname
                // are cleared rather than left with stale text.
                String userName = "", headPortrait = "";
                if (null != recordEntity) {
                    userName = recordEntity.getUserName();
                    headPortrait = recordEntity.getHeadPortrait();
                }
                titleView.setText(userName);
                nicknameView.setText(userName);
                ImageLoaderFacade.loadEncodedUrl(headerImage, headPortrait, headerOptions);
            } else {
                showLoggedOutState();
            }
        }
    }

    @Override
    public void handleUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        if (null != userInfo) {
            ImageLoaderFacade.loadEncodedUrl(headerImage, userInfo.getHeadPath(), headerOptions);
            titleView.setText(userInfo.getNickId());
            nicknameView.setText(userInfo.getNickId());
        }
    }

    @Override
    public void handleDiscoverGroups(List<DiscoverGroup> groups) {
        discoverItems.clear();
        if (null != groups && !groups.isEmpty()) {
            for (DiscoverGroup group : groups) {
                List<DiscoverData> datas = group.getDiscoverDatas();
                if (null != datas && !datas.isEmpty()) {
                    discoverItems.addAll(datas);
                }
            }
        }
        serviceAdapter.refresh(discoverItems.subList(0, Math.min(discoverItems.size(), 8)));
        // Hides the whole service section when no items remain, including when groups is null or
        // empty.
        findViewById(R.id.mine_service_container).setVisibility(serviceAdapter.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResult(boolean isVisibleToUser) {
        super.onResult(isVisibleToUser);
        if (isVisibleToUser && null == userInfo) {
            loadUserData();
        }
    }

    @Override
    public void onStateChanged(boolean hasNetwork) {
        super.onStateChanged(hasNetwork);
        if (hasNetwork && isViewCreated()) {
            loadUserData();
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Fast repeated clicks are dropped per view id.
        if (CallThrottle.isFastClick(id)) {
            return;
        }
        // "More services" opens without a login; the header and nickname taps are wrapped in an
        // action that is started on the interceptor chain with a login verifier.
        if (id == R.id.mine_service_more) {
            handleClick(id);
        } else {
            // Other entries require a logged-in user
            Action action = new Action() {
                @Override
                public void execute() {
                    handleClick(id);
                }
            };
            ActionChain.Interceptor.INSTANCE.start(action).addVerifier(new LoginVerifier()).proceed();
        }
    }

    private void handleClick(int id) {
        // Header and nickname both open the user-center route; "more services" opens the discover
        // screen with a fixed title.
        if (id == R.id.iv_header || id == R.id.tv_nickname) {
            ARouter.getInstance().build("/user/center").navigation();
        } else if (id == R.id.mine_service_more) {
            DiscoverActivity.startActivity(getContext(), "更多服务");
        }
    }

    /**
     * Delivered on the main thread because loadUserData may update views through
     * showLoggedOutState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventMessage<Integer> message) {
        final String action = message.getAction();
        // Any of these six actions (login, logout, profile change, subscription, recharge,
        // explicit refresh) triggers a full reload of the user and discover data.
        if ("com.tips.action.logout_successful".equals(action)
                || "com.tips.action.login_successful".equals(action)
                || "com.tips.action.change_user_infor".equals(action)
                || "com.tips.action.subscribe_success".equals(action)
                || "com.tips.action.recharge_success".equals(action)
                || "com.tips.action.refresh.user.info".equals(action)) {
            ActivityUtils.fixInputMethodLeak(BaseApplication.getInstance());
            loadUserData();
        }
    }

    private void loadUserData() {
        // The user-info request is made only when logged in; the discover groups are requested in
        // either case.
        if (UrlConfig.getInstance().isLoggedIn()) {
            getPresenter().loadUserInfo();
        } else {
            showLoggedOutState();
        }
        getPresenter().loadDiscoverGroups();
    }

    private void showLoggedOutState() {
        // Guarded because network and event callbacks can arrive before the views exist. Clearing
        // userInfo here also lets onResult reload later.
        if (isViewCreated()) {
            userInfo = null;
            titleView.setText(R.string.main_tab_mine);
            nicknameView.setText(R.string.login_or_register);
            headerImage.setImageResource(R.drawable.ic_default_header);
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Alpha is scrollY divided by scrollDistance, clamped to 0..1. With scrollDistance 180px,
        // scrollY 90 gives 0.5 and scrollY 240 gives 1.
        float curAlpha = Math.min(1f, Math.max(0f, scrollY * 1f / scrollDistance));
        titleView.setAlpha(curAlpha);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

}
