/*
 * Builds the personal ("mine") tab: a header with avatar and nickname, three four-column grids,
 * and a set of clickable rows, all inside a NestedScrollView whose scroll offset fades in the
 * toolbar title. initViews wires the views and reads modulesEnabled once, and that flag decides
 * whether the service grid is loaded and which of two "other" sections is shown. loadData asks the
 * presenter for user info and discover groups, and the presenter answers through handleUserInfo
 * and handleDiscoverGroups. Offline starts fall back to the cached login record. Reconnecting and
 * a fixed set of event-bus actions both call loadData again, so the page refreshes after login,
 * logout, profile edits, subscriptions and recharges.
 */
package com.fentaren.tips.app.sports.fragment;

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
import com.fentaren.common.base.MainTabFragment;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.db.LoginRecordEntity;
import com.fentaren.common.entity.DiscoverData;
import com.fentaren.common.entity.DiscoverGroup;
import com.fentaren.common.entity.UserInfo;
import com.fentaren.common.event.EventCallback;
import com.fentaren.common.event.EventMessage;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.utils.ActivityUtils;
import com.fentaren.common.utils.CacheRecordUtils;
import com.fentaren.common.utils.ChannelHelper;
import com.fentaren.common.utils.DialogUtils;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.widget.ToolBarHelper;
import com.fentaren.tips.app.sports.R;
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
 * 我的页面
 */

public class MainMineFragment extends MainTabFragment<MinePresenter> implements NestedScrollView.OnScrollChangeListener,
    View.OnClickListener, EventCallback<Integer>, MineContract.MineView {

  private TextView titleView;
  private ImageView headerImage;
  private TextView nicknameView;
  private TextView editInfoView;
  /**
   * Read once in initViews from UrlConfig's isReviewState. When true, the service grid is loaded
   * and the grid-style "other" container is shown. When false, the service grid is never requested
   * and the list-style "other" section is shown instead.
   */
  private boolean modulesEnabled;
  private ImageOptions placeholderOptions;
  private NestedScrollView scrollView;
  private RecyclerView userGrid;
  private RecyclerView serviceGrid;
  private RecyclerView otherGrid;
  private MineUserAdapter userAdapter;
  private MineServiceAdapter serviceAdapter;
  /**
   * Scroll distance in pixels at which the toolbar title reaches full opacity. It is set from 60dp
   * in initViews and is the divisor in onScrollChange.
   */
  private int scrollThreshold;
  /**
   * The flattened items from every discover group. The service grid shows at most the first 8,
   * while the "more" screen receives the whole list.
   */
  private ArrayList<DiscoverData> serviceItems = new ArrayList<>();

  /**
   * Arguments are an empty Bundle. The fragment takes no parameters, but setArguments is still
   * called so the instance has a Bundle.
   */
  public static MainMineFragment newInstance() {
    Bundle args = new Bundle();
    MainMineFragment fragment = new MainMineFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getContentLayoutID() {
    return R.layout.fragment_mine_sports;
  }

  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
    mImmersionBar.statusBarDarkFont(true, 0f).init();
  }

  @Override
  protected void initTitleBar(@NonNull View contentView) {
    super.initTitleBar(contentView);
    // The spacer view is resized to the real status bar height so that content begins below the
    // status bar. Zero elevation and translationZ keep it from casting a shadow over the toolbar.
    final View statusBar = findViewById(R.id.status_bar);
    if (statusBar != null) {
      ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
      layoutParams.height = ScreenUtils.getStatusBarHeight(requireContext());
      statusBar.setLayoutParams(layoutParams);
      ViewCompat.setElevation(statusBar, 0f);
      ViewCompat.setTranslationZ(statusBar, 0f);
    }
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    if (toolbar != null) {
      ViewCompat.setElevation(toolbar, 0f);
      ViewCompat.setTranslationZ(toolbar, 0f);
      // title
      View titleView = getLayoutInflater().inflate(R.layout.layout_title_container, null);
      this.titleView = (TextView) titleView.findViewById(R.id.title);
      this.titleView.setText(getString(R.string.main_tab_mine));
      this.titleView.setAlpha(0f);
      toolbar.setBackgroundColor(Color.TRANSPARENT);
      ToolBarHelper.addCustomView(toolbar, titleView, Gravity.CENTER);
    }
  }

  @Override protected void initViews(@NonNull View contentView) {
    super.initViews(contentView);
    this.scrollThreshold = DisplayUtils.dpToPx(getContext(), 60f);
    this.scrollView = (NestedScrollView) findViewById(R.id.mine_scroll_view);
    this.scrollView.setOnScrollChangeListener(this);
    this.headerImage = (ImageView) findViewById(R.id.iv_header);
    this.nicknameView = (TextView) findViewById(R.id.tv_nickname);
    this.editInfoView = (TextView) findViewById(R.id.tv_edit_info);
    // user header
    findViewById(R.id.iv_header).setOnClickListener(this);
    findViewById(R.id.ll_user_info).setOnClickListener(this);
    // user grids
    this.userGrid = (RecyclerView) findViewById(R.id.mine_user_grid);
    // Nested scrolling is turned off on each grid so the outer NestedScrollView does all the
    // scrolling. The grids then lay out at full height instead of scrolling internally.
    this.userGrid.setHasFixedSize(true);
    this.userGrid.setNestedScrollingEnabled(false);
    this.userGrid.setLayoutManager(new GridLayoutManager(requireContext(), 4));
    this.userAdapter = new MineUserAdapter(UserMenuItems.getUserMenuItems());
    this.userGrid.setAdapter(userAdapter);
    // more services
    findViewById(R.id.mine_service_more).setOnClickListener(this);
    this.serviceGrid = (RecyclerView) findViewById(R.id.mine_service_grid);
    this.serviceGrid.setHasFixedSize(true);
    this.serviceGrid.setNestedScrollingEnabled(false);
    this.serviceGrid.setLayoutManager(new GridLayoutManager(requireContext(), 4));
    // Starts with no data. handleDiscoverGroups fills it after the presenter responds.
    this.serviceAdapter = new MineServiceAdapter(null);
    this.serviceGrid.setAdapter(serviceAdapter);
    // other grids
    this.otherGrid = (RecyclerView) findViewById(R.id.mine_other_grid);
    this.otherGrid.setHasFixedSize(true);
    this.otherGrid.setNestedScrollingEnabled(false);
    this.otherGrid.setLayoutManager(new GridLayoutManager(requireContext(), 4));
    this.otherGrid.setAdapter(new MineOtherAdapter(UserMenuItems.getOtherMenuItems()));
    // other clicks
    findViewById(R.id.rl_mine_data).setOnClickListener(this);
    findViewById(R.id.rl_mine_suggestion).setOnClickListener(this);
    findViewById(R.id.rl_mine_setting).setOnClickListener(this);
    findViewById(R.id.rl_mine_help).setOnClickListener(this);
    // default header placeholders
    this.placeholderOptions =
        ImageOptions.withPlaceholders(R.drawable.ic_default_header, R.drawable.ic_default_header);
    // check modules' show status
    this.modulesEnabled = UrlConfig.getInstance().isReviewState();
    // Only vendor-store channels tie the user-grid container to modulesEnabled. On every other
    // channel its visibility is left as the layout declares it.
    if (ChannelHelper.isVendorStoreChannel()) {
      findViewById(R.id.mine_user_container).setVisibility(this.modulesEnabled ? View.VISIBLE : View.GONE);
    }
    // Exactly one of the two "other" presentations is visible: the grid container when
    // modulesEnabled is true, the plain row list otherwise.
    if (this.modulesEnabled) {
      findViewById(R.id.mine_other_container).setVisibility(View.VISIBLE);
      findViewById(R.id.mine_other_list).setVisibility(View.GONE);
    } else {
      findViewById(R.id.mine_other_container).setVisibility(View.GONE);
      findViewById(R.id.mine_other_list).setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // With a connection the presenter is asked for fresh data. Without one, a no-network dialog is
    // shown and the header is filled offline.
    if (NetworkHelper.isNetworkAvailable(getContext())) {
      loadData();
    } else {
      DialogUtils.showNoNetwork(getContext());
      if (UrlConfig.getInstance().isLoggedIn()) {
        // Offline, a logged-in user is shown from the first cached login record. If no record
        // exists, the name is empty and the image loader receives an empty URL, leaving the
        // placeholder options to supply the default header.
        LoginRecordEntity loginUser = CacheRecordUtils.findFirst();
        String userName = "";
        String headPicUrl = "";
        if (loginUser != null) {
          userName = loginUser.getUserName();
          headPicUrl = loginUser.getHeadPortrait();
        }
        this.titleView.setText(userName);
        this.nicknameView.setText(userName);
        ImageLoaderFacade.loadEncodedUrl(this.headerImage, headPicUrl, this.placeholderOptions);
      } else {
        showLoggedOutState();
      }
    }
  }

  @Override public void handleUserInfo(UserInfo userInfo) {
    // Presenter callback for a logged-in user. It uses the nick id as both the toolbar title and
    // the nickname, and reveals the edit-info link that showLoggedOutState hides.
    ImageLoaderFacade.loadEncodedUrl(this.headerImage, userInfo.getHeadPath(), this.placeholderOptions);
    this.titleView.setText(userInfo.getNickId());
    this.nicknameView.setText(userInfo.getNickId());
    this.editInfoView.setVisibility(View.VISIBLE);
  }

  @Override public void handleDiscoverGroups(List<DiscoverGroup> discoverGroups) {
    // The list is cleared first, so repeated loads such as reconnects or login events replace the
    // items instead of appending duplicates. Null or empty groups and null or empty per-group
    // lists are skipped.
    this.serviceItems.clear();
    if (discoverGroups != null && !discoverGroups.isEmpty()) {
      for (DiscoverGroup group : discoverGroups) {
        List<DiscoverData> list = group.getDiscoverDatas();
        if (list != null && !list.isEmpty()) {
          this.serviceItems.addAll(list);
        }
      }
    }
    // Shows at most 8 items. For example, 11 flattened items show 8 in the grid and make the
    // "more" button visible because 11 > 8. Five items show all 5 and hide the button. Zero items
    // hide the whole container.
    this.serviceAdapter.refresh(this.serviceItems.subList(0, Math.min(this.serviceItems.size(), 8)));
    if (this.serviceAdapter.getItemCount() > 0 && this.modulesEnabled) {
      findViewById(R.id.mine_service_container).setVisibility(View.VISIBLE);
      findViewById(R.id.mine_service_more).setVisibility(this.serviceItems.size() > 8 ? View.VISIBLE : View.GONE);
    } else {
      findViewById(R.id.mine_service_container).setVisibility(View.GONE);
    }
  }

  /**
   * A regained connection triggers a reload, but only once the views exist, because loadData's
   * callbacks write into them.
   */
  @Override public void onStateChanged(boolean hasNetwork) {
    super.onStateChanged(hasNetwork);
    if (hasNetwork && isViewCreated()) {
      loadData();
    }
  }

  @Override public void onClick(final View view) {
    final int id = view.getId();
    // Clicks are throttled per view id, so rapid repeat taps on the same control are dropped
    // before any navigation.
    if (CallThrottle.isFastClick(id)) return;
    // Settings, data and "more services" open directly. Every other clickable view is wrapped in
    // an Action and passed to ActionChain with a LoginVerifier before handleViewClick runs for it.
    if (id == R.id.rl_mine_setting
        || id == R.id.rl_mine_data
        || id == R.id.mine_service_more) {
      handleViewClick(id);
    } else {
      // 其他点击事件需要验证登录
      ActionChain.Interceptor.INSTANCE
          .start(new Action() {
            @Override public void execute() {
              handleViewClick(id);
            }
          })
          .addVerifier(new LoginVerifier())
          .proceed();
    }
  }

  /**
   * Maps a view id to its destination. The header image and the user-info block share the
   * user-center route. An id not listed here does nothing.
   */
  private void handleViewClick(int id) {
    if (id == R.id.iv_header
        || id == R.id.ll_user_info) {
      ARouter.getInstance().build("/user/center").navigation();
    } else if (id == R.id.mine_service_more) {
      // The full serviceItems list is passed, not just the 8 shown in the grid, so the "more"
      // screen can list every service.
      MoreServiceActivity.startActivity(getContext(), serviceItems);
    } else if (id == R.id.rl_mine_data) {
      ARouter.getInstance().build("/data/league/main").navigation();
    } else if (id == R.id.rl_mine_suggestion) {
      ARouter.getInstance().build("/user/feedback").navigation();
    } else if (id == R.id.rl_mine_help) {
      NavigationUtils.openWebPageWithDesc("帮助中心", UrlConfig.getInstance().getCustomerServiceUrl(), false);
    } else if (id == R.id.rl_mine_setting) {
      ARouter.getInstance().build("/user/setting").navigation();
    }
  }

  /**
   * Runs on the main thread. Only the six listed action strings trigger a reload, and any other
   * action is ignored. The input-method leak helper is run with the application instance just
   * before reloading.
   */
  @Override @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventMessage<Integer> e) {
    final String action = e.getAction();
    if ("com.tips.action.logout_successful".equals(action)
        || "com.tips.action.login_successful".equals(action)
        || "com.tips.action.change_user_infor".equals(action)
        || "com.tips.action.subscribe_success".equals(action)
        || "com.tips.action.recharge_success".equals(action)
        || "com.tips.action.refresh.user.info".equals(action)) {
      ActivityUtils.fixInputMethodLeak(BaseApplication.getInstance());
      loadData();
    }
  }

  /**
   * User info is requested only when logged in; otherwise the header is reset to its logged-out
   * look. Discover groups are requested independently of login, but only when modulesEnabled is
   * true.
   */
  @Override protected void loadData() {
    if (UrlConfig.getInstance().isLoggedIn()) {
      getPresenter().loadUserInfo();
    } else {
      showLoggedOutState();
    }
    if (this.modulesEnabled) {
      getPresenter().loadDiscoverGroups();
    }
  }

  /**
   * Guarded by isViewCreated because loadData can be reached from event-bus messages. Without the
   * guard, the view fields it writes to could still be null.
   */
  private void showLoggedOutState() {
    if (isViewCreated()) {
      this.titleView.setText(R.string.main_tab_mine);
      this.nicknameView.setText(R.string.login_or_register);
      this.editInfoView.setVisibility(View.GONE);
      this.headerImage.setImageResource(R.drawable.ic_default_header);
    }
  }

  /**
   * Opts this fragment into event-bus delivery, which onEventMainThread relies on to receive login
   * and profile actions.
   */
  @Override protected boolean useEventBus() {
    return true;
  }

  @Override public void onScrollChange(NestedScrollView nestedScrollView, int x, int y,
      int oldX, int oldY) {
    // Alpha is y divided by scrollThreshold, clamped to [0, 1]. For example, with a threshold of
    // 180px, y=90 gives alpha 0.5, and any y of 180 or more gives 1. Overscroll with a negative y
    // clamps to 0.
    float ratio = Math.min(1f, Math.max(0f, (y * 1f) / this.scrollThreshold));
    this.titleView.setAlpha(ratio);
  }
}
