/*
 * Data tab of the main screen: it hosts a league fragment in its content container and lets that
 * fragment replace the toolbar title once its league list is ready. The default title is tagged
 * "title" so onLeagueListComplete can find and remove it before adding the view it is given.
 * Network state changes are forwarded to the league fragment once it is attached.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaren.common.base.MainTabFragment;
import com.fentaren.common.config.MultiVersion;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.widget.ToolBarHelper;
import com.fentaren.tips.app.v1.R;
import com.fentaren.tips.data.fragment.MainLeagueFragment;
import com.fentaren.tips.data.listener.OnLeagueListCompleteListener;

/**
 * 数据首页tab Fragment
 */
public class MainDataFragment extends MainTabFragment implements OnLeagueListCompleteListener {


    /**
     * Created once by getLeagueFragment and reused afterwards; null until initViews runs.
     */
    private MainLeagueFragment leagueFragment;

    /**
     * Kept as a field, unlike the other tabs, so the title can be swapped after the league list
     * loads.
     */
    private Toolbar toolbar;

    public static MainDataFragment newInstance() {

        Bundle args = new Bundle();

        MainDataFragment fragment = new MainDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar font is requested only when MultiVersion.isVersionForCooperate() is
        // true.
        mImmersionBar.statusBarDarkFont(MultiVersion.isVersionForCooperate(), 0).init();
    }

    @Override
    protected void initTitleBar(@NonNull View contentView) {
        super.initTitleBar(contentView);

        // 设置状态栏占位高度
        View statusBarView = findViewById(R.id.status_bar);
        if (statusBarView != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
            layoutParams.height = ScreenUtils.getStatusBarHeight(requireContext());
            statusBarView.setLayoutParams(layoutParams);
            ViewCompat.setElevation(statusBarView, 0);
            ViewCompat.setTranslationZ(statusBarView, 0);
        }

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            ViewCompat.setElevation(toolbar, 0);
            ViewCompat.setTranslationZ(toolbar, 0);

            @SuppressLint("InflateParams") View titleView = getLayoutInflater().inflate(R.layout.layout_title_container, null);
            // The tag is how onLeagueListComplete finds this view to remove it.
            titleView.setTag("title");
            TextView title = titleView.findViewById(R.id.title);

            title.setText(getString(com.fentaren.common.R.string.main_tab_data));

            toolbar.setBackgroundColor(Color.TRANSPARENT);
            ToolBarHelper.addCustomView(toolbar, titleView, Gravity.CENTER);
        }
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_main_data_tips_v1;
    }

    @Override
    protected void initViews(@NonNull View contentView) {
        // commitAllowingStateLoss avoids the exception commit() throws after state has been saved;
        // replace swaps out whatever was in content_container.
        getChildFragmentManager().beginTransaction().replace(R.id.content_container, getLeagueFragment()).commitAllowingStateLoss();
    }

    private MainLeagueFragment getLeagueFragment() {
        if (leagueFragment == null) {
            leagueFragment = MainLeagueFragment.newInstance();
            // The listener is set only at creation, alongside the single instance reused on later
            // calls.
            leagueFragment.setListener(this);
        }

        return leagueFragment;
    }

    @Override
    public void onStateChanged(boolean hasNetwork) {
        super.onStateChanged(hasNetwork);
        // 同步给已添加的联赛页面
        if (leagueFragment != null && leagueFragment.isAdded()) {
            leagueFragment.onStateChanged(hasNetwork);
        }
    }

    @Override
    public void onLeagueListComplete(View titleView) {
        if (toolbar != null) {
            // Only a view tagged "title" is removed, so a titleView passed here without that tag
            // stays in the toolbar if this runs again.
            View view = toolbar.findViewWithTag("title");
            if (view != null) {
                toolbar.removeView(view);
            }
            ToolBarHelper.addCustomView(toolbar, titleView, Gravity.CENTER);
        }
    }

}
