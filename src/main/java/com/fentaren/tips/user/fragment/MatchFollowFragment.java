/*
 * Shows the sports follow page by swapping one child fragment into the fl_login container: a
 * logged-out page, an empty-follow page or the list of followed experts. loadContent drives this.
 * It looks up the container and the loading views, marks the fragment active, and then either asks
 * FollowPresenter for the first page of followed experts or shows the logged-out page directly.
 * handleFollowedExpert picks the child from the returned total. isActive gates event-bus reloads
 * and child swaps; it is set by loadContent and cleared on destroy or when a swap finds no
 * container.
 */
package com.fentaren.tips.user.fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.db.LoginRecordEntity;
import com.fentaren.common.event.EventCallback;
import com.fentaren.common.event.EventMessage;
import com.fentaren.common.entity.CommonSportsExpertList;
import com.fentaren.common.entity.ExpertInfo;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.RecommendList;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.CacheRecordUtils;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.contract.FollowContract;
import com.fentaren.tips.user.entity.LoginFollowPage;
import com.fentaren.tips.user.presenter.FollowPresenter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 竞彩关注界面
 */
public class MatchFollowFragment extends BaseMVPFragment<FollowPresenter> implements Toolbar.OnMenuItemClickListener, EventCallback<Integer>, FollowContract.FollowView {
    /**
     * Id for the notification settings route; when empty it is filled from the first cached login
     * record and then kept.
     */
    String customId;

    private View loginView;
    private View loadingLayout;
    /**
     * Set by loadContent, cleared by onDestroy or by showChildFragment when the container is
     * missing; onResume reloads while it is false.
     */
    private boolean isActive = false;

    public static MatchFollowFragment newInstance() {
        Bundle args = new Bundle();
        MatchFollowFragment fragment = new MatchFollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_main_follow;
    }

    @Override
    protected View getContentView() {
        // Null until loadContent has run, since loginView is looked up there.
        return loginView;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage<Integer> msg) {
        // Events are ignored before the first loadContent and after destroy.
        if (!isActive)
            return;

        String action = msg.getAction();

        if ("com.tips.action.login_successful".equals(action)
                || "com.tips.action.follow_change".equals(action)
                || "com.tips.action.logout_successful".equals(action)) {
            loadContent();
        }
    }

    /**
     * Entry point for the parent's network-restored refresh; it does the same as a retry.
     */
    public void refresh() {
        loadContent();
    }

    @Override
    protected void initViews(@NonNull View root) {
        loadContent();
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onRetryAction(View view) {
        if (NetworkHelper.isNetworkAvailable(getContext())) {
            loadContent();
        }
    }

    public void loadContent() {
        // Views are looked up on each call, so a refresh coming from the parent works on the
        // current view.
        loginView = findViewById(R.id.fl_login);
        loadingLayout = findViewById(R.id.status_loading_layout);

        isActive = true;

        showContentLayout();
        if (UrlConfig.getInstance().isLoggedIn()) {
            // Asks for page 1 with 10 items; the answer arrives in handleFollowedExpert or
            // handleException.
            getPresenter().loadFollowedExperts(10, 1);
        } else {
            showChildFragment(UnLoginFragment.newInstance("sports"));
        }

        // If the loading overlay is showing, it is hidden 300 ms later whether or not the request
        // has finished.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingLayout.setVisibility(View.GONE);
                }
            }, 300);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when inactive, for example after showChildFragment found no container.
        if (!isActive) {
            loadContent();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
    }

    private void showChildFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the replace go through even after the state has been saved.
        // When the fragment is inactive or the container is missing, nothing is shown and the
        // fragment is marked inactive, so the next onResume reloads.
        if (isActive && loginView != null) {
            LogUtils.error("88888", "addFragment---" + fragment.getClass().getSimpleName());
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_login, fragment).commitAllowingStateLoss();
        } else {
            isActive = false;
        }
    }

    @Override
    public void followExpertBatch(boolean success) {
    }

    @Override
    public void handleLoginFollowPage(LoginFollowPage loginFollowPage) {
    }

    @Override
    public void handleException(HttpException e) {
        super.handleException(e);
        // Picks the status layout by error kind, checking for a network error before a poor
        // network; any other error gets the generic error layout.
        if (e.isNetworkError()) {
            showNetworkErrorLayout();
        } else if (e.isNetworkPoor()) {
            showNetworkPoorLayout();
        } else {
            showErrorLayout();
        }
    }

    @Override
    public void handlerRecommends(RecommendList recommendList) {
    }

    @Override
    public void handleRecommendExpert(PageRecord<List<ExpertInfo>> experts) {

    }

    @Override
    public void handleFollowedExpert(CommonSportsExpertList sportsExpertList) {
        // A total of zero shows the empty-follow page; any other total shows the list built from
        // the response.
        if (sportsExpertList.getTotal() == 0) {
            showChildFragment(LoginUnFollowFragment.newInstance("sports"));
        } else {
            showChildFragment(LoginFollowFragment.newInstance(sportsExpertList));
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.follow) {
            // customId is looked up only when empty; without a cached record it stays empty and is
            // still passed to the route.
            if (TextUtils.isEmpty(customId)) {
                LoginRecordEntity entity = CacheRecordUtils.findFirst();
                if (entity != null) {
                    customId = entity.getUserId();
                }
            }
            ARouter.getInstance().build("/push/setting/notify").withString("customId", customId).navigation();
        }
        return true;
    }
}
