/*
 * Shows the profile tab: a header with avatar and nickname, a user menu grid, a service grid
 * filled from the presenter's discover groups, and a grid of other items. initViews builds the
 * views. Data flows through refreshData, which asks MinePresenter for user info when logged in and
 * for discover groups when extras are enabled; the presenter answers through handleUserInfo and
 * handleDiscoverGroups. refreshData runs when the view is created with network, when the network
 * returns, and on several event-bus actions. The toolbar title fades in as the page scrolls, and
 * taps on the avatar and nickname pass a login check before routing.
 */
package com.fentaren.tips.user.fragment;

import com.alibaba.android.arouter.launcher.ARouter;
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

import com.fentaren.common.BaseApplication;
import com.fentaren.common.base.MainTabFragment;
import com.fentaren.common.action.Action;
import com.fentaren.common.action.LoginVerifier;
import com.fentaren.common.action.ActionChain.Interceptor;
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
import com.fentaren.common.utils.ChannelHelper;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.DialogUtils;
import com.fentaren.common.widget.ToolBarHelper;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.activity.MoreServiceActivity;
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

/**
 * "我的"页面
 */
public class MainMineFragment extends MainTabFragment<MinePresenter> implements NestedScrollView.OnScrollChangeListener, View.OnClickListener, EventCallback<Integer>, MineContract.MineView {
    /**
     * Toolbar title; it starts transparent and its alpha follows the scroll. When logged in it
     * shows the nickname, and when logged out the tab name.
     */
    private TextView titleView;
    private ImageView headerView;
    private TextView nicknameView;
    /**
     * Read once in initViews from UrlConfig's review state; it gates the service and other
     * sections and the discover-group request.
     */
    private boolean extrasEnabled;
    /**
     * The default header drawable is used for both placeholder slots of every avatar load.
     */
    private ImageOptions headerLoadOptions;

    private NestedScrollView scrollView;

    private RecyclerView userGrid;
    private RecyclerView serviceGrid;
    private RecyclerView otherGrid;

    private MineUserAdapter userAdapter;
    private MineServiceAdapter serviceAdapter;

    /**
     * Scroll distance in pixels (60dp) over which the title goes from transparent to opaque.
     */
    private int scrollThreshold;
    /**
     * Flattened items from all discover groups, rebuilt on each handleDiscoverGroups and passed
     * whole to MoreServiceActivity.
     */
    private ArrayList<DiscoverData> discoverList = new ArrayList<>();

    public static MainMineFragment newInstance() {
        Bundle args = new Bundle();
        MainMineFragment fragment = new MainMineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_mine_common;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar icons on top of the base setup, so they stay visible on a light header.
        mImmersionBar.statusBarDarkFont(true, 0.0f)
                .init();
    }

    @Override
    protected void initTitleBar(@NonNull View root) {
        super.initTitleBar(root);

        // Sized to the status bar height, with zero elevation and translation so it casts no
        // shadow over the toolbar.
        View statusBar = findViewById(R.id.status_bar);
        if (statusBar != null) {
            ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
            layoutParams.height = ScreenUtils.getStatusBarHeight(requireContext());
            statusBar.setLayoutParams(layoutParams);
            ViewCompat.setElevation(statusBar, 0);
            ViewCompat.setTranslationZ(statusBar, 0);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            ViewCompat.setElevation(toolbar, 0);
            ViewCompat.setTranslationZ(toolbar, 0);

            // The title is added centered at alpha 0, so it only appears once the page is
            // scrolled.
            View toolbarContentView = getLayoutInflater().inflate(R.layout.layout_title_container, null);
            titleView = (TextView) toolbarContentView.findViewById(R.id.title);
            titleView.setText(getString(R.string.main_tab_mine));
            titleView.setAlpha(0);

            toolbar.setBackgroundColor(Color.TRANSPARENT);

            ToolBarHelper.addCustomView(toolbar, toolbarContentView, Gravity.CENTER);
        }
    }

    @Override
    protected void initViews(@NonNull View root) {
        super.initViews(root);

        scrollThreshold = DisplayUtils.dpToPx(getContext(), 60);

        scrollView = (NestedScrollView) findViewById(R.id.mine_scroll_view);
        scrollView.setOnScrollChangeListener(this);

        headerView = (ImageView) findViewById(R.id.iv_header);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);

        // Avatar and nickname share one click path, which requires login before opening the user
        // center.
        findViewById(R.id.iv_header).setOnClickListener(this);
        findViewById(R.id.tv_nickname).setOnClickListener(this);

        userGrid = (RecyclerView) findViewById(R.id.mine_user_grid);
        userGrid.setHasFixedSize(true);
        // With nested scrolling off, each grid lays out fully inside the NestedScrollView and only
        // the outer view scrolls; the same setup is used for all three grids.
        userGrid.setNestedScrollingEnabled(false);
        userGrid.setLayoutManager(new GridLayoutManager(requireContext(), 4));

        userAdapter = new MineUserAdapter(UserMenuItems.getUserMenuItems());
        userGrid.setAdapter(userAdapter);

        findViewById(R.id.mine_service_more).setOnClickListener(this);

        serviceGrid = (RecyclerView) findViewById(R.id.mine_service_grid);
        serviceGrid.setHasFixedSize(true);
        serviceGrid.setNestedScrollingEnabled(false);
        serviceGrid.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        // Starts with no data; handleDiscoverGroups fills it.
        serviceAdapter = new MineServiceAdapter(null);
        serviceGrid.setAdapter(serviceAdapter);

        otherGrid = (RecyclerView) findViewById(R.id.mine_other_grid);
        otherGrid.setHasFixedSize(true);
        otherGrid.setNestedScrollingEnabled(false);
        otherGrid.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        otherGrid.setAdapter(new MineOtherAdapter(UserMenuItems.getOtherMenuItems()));

        headerLoadOptions = ImageOptions.withPlaceholders(R.drawable.ic_default_header, R.drawable.ic_default_header);

        extrasEnabled = UrlConfig.getInstance().isReviewState();
        // On vendor-store channels the user menu container also follows extrasEnabled; on other
        // channels its visibility is left as the layout sets it.
        if (ChannelHelper.isVendorStoreChannel()) {
            findViewById(R.id.mine_user_container).setVisibility(extrasEnabled ? View.VISIBLE : View.GONE);
        }

        if (extrasEnabled) {
            findViewById(R.id.mine_other_container).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.mine_other_container).setVisibility(View.GONE);
        }
    }

    /**
     * Online, refreshData loads from the presenter. Offline, it shows the no-network dialog and,
     * for a logged-in user, fills the title, nickname and avatar from the first cached login
     * record, using empty strings when there is no record; logged-out users get the default
     * header.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (NetworkHelper.isNetworkAvailable(getContext())) {
            refreshData();
        } else {
            DialogUtils.showNoNetwork(getContext());
            if (UrlConfig.getInstance().isLoggedIn()) {
                LoginRecordEntity record = CacheRecordUtils.findFirst();
                String nickName = "";
                String headPortrait = "";
                if (record != null) {
                    nickName = record.getUserName();
                    headPortrait = record.getHeadPortrait();
                }
                titleView.setText(nickName);
                nicknameView.setText(nickName);
                ImageLoaderFacade.loadEncodedUrl(headerView, headPortrait, headerLoadOptions);
            } else {
                showLoggedOutState();
            }
        }
    }

    @Override
    public void handleUserInfo(UserInfo userInfo) {
        ImageLoaderFacade.loadEncodedUrl(headerView, userInfo.getHeadPath(), headerLoadOptions);
        titleView.setText(userInfo.getNickId());
        nicknameView.setText(userInfo.getNickId());
    }

    @Override
    public void handleDiscoverGroups(List<DiscoverGroup> discoverGroups) {
        discoverList.clear();
        if (discoverGroups != null && !discoverGroups.isEmpty()) {
            for (DiscoverGroup group : discoverGroups) {
                List<DiscoverData> dataList = group.getDiscoverDatas();
                if (dataList != null && !dataList.isEmpty()) {
                    discoverList.addAll(dataList);
                }
            }
        }

        MineServiceAdapter adapter = serviceAdapter;
        adapter.refresh(discoverList.subList(0, Math.min(discoverList.size(), 8)));

        // The section is hidden when nothing came back or when extras are off; the check uses the
        // adapter's count after the refresh.
        if (serviceAdapter.getItemCount() > 0 && extrasEnabled) {
            findViewById(R.id.mine_service_container).setVisibility(View.VISIBLE);
            findViewById(R.id.mine_service_more).setVisibility(discoverList.size() > 8 ? View.VISIBLE : View.GONE);
        } else {
            findViewById(R.id.mine_service_container).setVisibility(View.GONE);
        }
    }

    @Override
    public void onStateChanged(boolean hasNetwork) {
        super.onStateChanged(hasNetwork);
        // Reloads whenever the network comes back, but only after the view exists.
        if (hasNetwork && isViewCreated()) {
            refreshData();
        }
    }

    @Override
    public void onClick(View v) {
        // Declared final so the anonymous Action can capture it.
        final int viewId = v.getId();
        // Repeated fast taps on the same view id are dropped.
        if (CallThrottle.isFastClick(viewId))
            return;

        // The More link runs directly; only the avatar and nickname clicks go through the
        // interceptor.
        if (viewId == R.id.mine_service_more) {
            handleClick(viewId);
        } else {
            // 先校验登录，再执行点击动作
            Interceptor.INSTANCE.start(new Action() {
                @Override
                public void execute() {
                    handleClick(viewId);
                }
            }).addVerifier(new LoginVerifier()).proceed();
        }
    }

    /**
     * Avatar and nickname open the user center; More opens the full list with every discover item,
     * not just the eight shown.
     */
    private void handleClick(int viewId) {
        if (viewId == R.id.iv_header
                || viewId == R.id.tv_nickname) {
            ARouter.getInstance().build("/user/center").navigation();
        } else if (viewId == R.id.mine_service_more) {
            MoreServiceActivity.startActivity(getContext(), discoverList);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage<Integer> msg) {
        String action = msg.getAction();
        // Each listed action triggers a full refreshData, and any other action is ignored; the
        // input-method leak fix runs against the application instance before reloading.
        if ("com.tips.action.logout_successful".equals(action)
                || "com.tips.action.login_successful".equals(action)
                || "com.tips.action.change_user_infor".equals(action)
                || "com.tips.action.subscribe_success".equals(action)
                || "com.tips.action.recharge_success".equals(action)
                || "com.tips.action.refresh.user.info".equals(action)) {
            ActivityUtils.fixInputMethodLeak(BaseApplication.getInstance());
            refreshData();
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * For logged-out users the default header is shown at once with no request; discover groups
     * load whenever extrasEnabled is set, whether or not the user is logged in.
     */
    private void refreshData() {
        if (UrlConfig.getInstance().isLoggedIn()) {
            getPresenter().loadUserInfo();
        } else {
            showLoggedOutState();
        }
        if (extrasEnabled) {
            getPresenter().loadDiscoverGroups();
        }
    }

    private void showLoggedOutState() {
        // Guarded because the views are only assigned once the view is built; it resets the title
        // to the tab name, shows the login prompt and sets the default avatar.
        if (isViewCreated()) {
            titleView.setText(R.string.main_tab_mine);
            nicknameView.setText(R.string.login_or_register);
            headerView.setImageResource(R.drawable.ic_default_header);
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Alpha is scrollY divided by the threshold, clamped to 0..1; with a 180px threshold,
        // scrollY 90 gives 0.5 and anything from 180 up gives 1.
        float alpha = Math.min(1, Math.max(0, (scrollY * 1.0f) / scrollThreshold));
        titleView.setAlpha(alpha);
    }
}
