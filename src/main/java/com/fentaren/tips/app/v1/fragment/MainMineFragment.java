/*
 * Mine tab of the main screen: it sets up the status bar spacer and toolbar title, then wires
 * three rows to one click handler. Clicks are throttled per view id and routed by id to feedback,
 * settings or a help web page.
 */
package com.fentaren.tips.app.v1.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.base.MainTabFragment;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.widget.ToolBarHelper;
import com.fentaren.tips.app.v1.R;
import com.fentaren.tips.user.presenter.MinePresenter;

/**
 * 我的首页tab Fragment
 */
public class MainMineFragment extends MainTabFragment<MinePresenter> implements View.OnClickListener {
    /**
     * Creates the fragment with an empty argument bundle, the same pattern as the other main tabs.
     */
    public static MainMineFragment newInstance() {

        Bundle args = new Bundle();

        MainMineFragment fragment = new MainMineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_mine_tips_v1;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true,0).init();
    }

    @Override
    protected void initTitleBar(@NonNull View contentView) {
        super.initTitleBar(contentView);

        // 设置状态栏占位高度
        View statusBarView = findViewById(R.id.status_bar);
        if (statusBarView != null) {
            // Uses the generic ViewGroup.LayoutParams, so unlike the other tabs the spacer may sit
            // in any parent layout.
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            layoutParams.height = ScreenUtils.getStatusBarHeight(requireContext());
            statusBarView.setLayoutParams(layoutParams);
            ViewCompat.setElevation(statusBarView, 0);
            ViewCompat.setTranslationZ(statusBarView, 0);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            ViewCompat.setElevation(toolbar, 0);
            ViewCompat.setTranslationZ(toolbar, 0);

            @SuppressLint("InflateParams") View titleView = getLayoutInflater().inflate(R.layout.layout_title_container, null);
            TextView title = titleView.findViewById(R.id.title);
            title.setText(getString(R.string.main_tab_mine));

            toolbar.setBackgroundColor(Color.TRANSPARENT);
            ToolBarHelper.addCustomView(toolbar, titleView, Gravity.CENTER);
        }
    }

    @Override
    protected void initViews(@NonNull View contentView) {
        super.initViews(contentView);
        // All three rows share this fragment as listener; onClick tells them apart by view id.
        findViewById(R.id.rl_mine_suggestion).setOnClickListener(this);
        findViewById(R.id.rl_mine_setting).setOnClickListener(this);
        findViewById(R.id.rl_mine_help).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A repeat tap on the same id that CallThrottle counts as too fast is dropped before any
        // navigation.
        if (CallThrottle.isFastClick(id)) {
            return;
        }

        if (id == R.id.rl_mine_suggestion) {
            // Feedback and settings go through ARouter route paths, so the target screens are
            // found by path rather than by class.
            ARouter.getInstance().build("/user/feedback").navigation();
        } else if (id == R.id.rl_mine_help) {
            // The help row opens the customer service URL from UrlConfig in a web page titled
            // "帮助中心".
            NavigationUtils.openWebPageWithDesc("帮助中心", UrlConfig.getInstance().getCustomerServiceUrl(), false);
        } else if (id == R.id.rl_mine_setting) {
            ARouter.getInstance().build("/user/setting").navigation();

        }

    }
}
