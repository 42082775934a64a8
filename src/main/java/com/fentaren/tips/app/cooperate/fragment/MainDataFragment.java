/*
 * Hosts the data tab. It shows a flat, transparent toolbar with a centered title view tagged
 * "title" and embeds a MainLeagueFragment as the page content. The fragment registers itself as
 * that child's listener, and when the league list is ready, onLeagueListComplete swaps the tagged
 * title for the tab layout it is given. The toolbar field links the setup in initTitleBar to that
 * later callback.
 */
package com.fentaren.tips.app.cooperate.fragment;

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
import com.fentaren.tips.app.cooperate.R;
import com.fentaren.tips.data.fragment.MainLeagueFragment;
import com.fentaren.tips.data.listener.OnLeagueListCompleteListener;

/**
 * 资料库
 */
public class MainDataFragment extends MainTabFragment implements OnLeagueListCompleteListener {

    /**
     * Kept from initTitleBar so that onLeagueListComplete can change the toolbar; it is null if
     * the layout has no toolbar, and the callback then does nothing.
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
        // Dark status bar text is requested only for the cooperate version.
        mImmersionBar.statusBarDarkFont(MultiVersion.isVersionForCooperate(), 0.0f)
                .init();
    }

    @Override
    protected void initTitleBar(@NonNull View rootView) {
        super.initTitleBar(rootView);

        // The spacer view is given the status bar height, so the toolbar below it starts under the
        // system status bar. Elevation and translation Z are set to zero so the spacer casts no
        // shadow.
        View statusBar = findViewById(R.id.status_bar);
        if (statusBar != null) {
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) statusBar.getLayoutParams();
            params.height = ScreenUtils.getStatusBarHeight(requireContext());
            statusBar.setLayoutParams(params);

            ViewCompat.setElevation(statusBar, 0);
            ViewCompat.setTranslationZ(statusBar, 0);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            ViewCompat.setElevation(toolbar, 0);
            ViewCompat.setTranslationZ(toolbar, 0);

            View titleView = getLayoutInflater().inflate(R.layout.layout_title_container, null);
            // The tag is how onLeagueListComplete finds this view again to remove it.
            titleView.setTag("title");
            TextView title = (TextView) titleView.findViewById(R.id.title);
            title.setText(getString(com.fentaren.common.R.string.main_tab_data));
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            ToolBarHelper.addCustomView(toolbar, titleView, Gravity.CENTER);
        }
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_main_data_cooperate;
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        // commitAllowingStateLoss does not throw if the state has already been saved; in that case
        // the replacement may be lost.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.content_container, createLeagueFragment())
                .commitAllowingStateLoss();
    }

    private MainLeagueFragment createLeagueFragment() {
        MainLeagueFragment fragment = MainLeagueFragment.newInstance();
        // Registering this fragment is what makes onLeagueListComplete run.
        fragment.setListener(this);
        return fragment;
    }

    @Override
    public void onLeagueListComplete(View tabLayout) {
        if (toolbar != null) {
            View titleView = toolbar.findViewWithTag("title");
            if (titleView != null) {
                toolbar.removeView(titleView);
            }
            ToolBarHelper.addCustomView(toolbar, tabLayout, Gravity.CENTER);
        }
    }
}
