/*
 * Hosts the data tab: a toolbar with a centered title over a content container holding a single
 * MainLeagueFragment. The league fragment reports back through onLeagueListComplete, which swaps
 * the toolbar title for the filter button it supplies. Network changes are forwarded to it once it
 * is attached.
 */
package com.fentaren.tips.app.tips.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaren.common.base.MainTabFragment;
import com.fentaren.common.config.MultiVersion;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.widget.ToolBarHelper;
import com.fentaren.tips.app.tips.R;
import com.fentaren.tips.data.fragment.MainLeagueFragment;
import com.fentaren.tips.data.listener.OnLeagueListCompleteListener;

public class MainDataFragment extends MainTabFragment implements OnLeagueListCompleteListener {

    /**
     * Kept so onLeagueListComplete can later replace the title view.
     */
    private Toolbar toolbar;
    /**
     * Created once and reused, with this fragment registered as its completion listener.
     */
    private MainLeagueFragment leagueFragment;

    public static MainDataFragment newInstance() {
        Bundle args = new Bundle();
        MainDataFragment fragment = new MainDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(MultiVersion.isVersionForCooperate(), 0f)
                .init();
    }

    @Override
    protected void initTitleBar(@NonNull View toolbarContainer) {
        super.initTitleBar(toolbarContainer);
        View statueBarView = findViewById(R.id.status_bar);
        if (statueBarView != null) {
            ViewGroup.LayoutParams params = statueBarView.getLayoutParams();
            ((LinearLayout.LayoutParams) params).height = ScreenUtils.getStatusBarHeight(requireContext());
            statueBarView.setLayoutParams(params);

            ViewCompat.setElevation(statueBarView, 0);
            ViewCompat.setTranslationZ(statueBarView, 0);
        }

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            ViewCompat.setElevation(toolbar, 0);
            ViewCompat.setTranslationZ(toolbar, 0);

            View titleView = getLayoutInflater().inflate(R.layout.layout_title_container, null);
            // The tag lets onLeagueListComplete find and remove this title view.
            titleView.setTag("title");
            TextView title = titleView.findViewById(R.id.title);
            title.setText(getString(com.fentaren.common.R.string.main_tab_data));

            toolbar.setBackgroundColor(Color.TRANSPARENT);
            ToolBarHelper.addCustomView(toolbar, titleView, Gravity.CENTER);
        }
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_main_data_tips;
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        // Replace rather than add keeps one league fragment in the container even when views are
        // rebuilt. commitAllowingStateLoss lets the commit go ahead after state has been saved.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.content_container, obtainLeagueFragment())
                .commitAllowingStateLoss();
    }

    private MainLeagueFragment obtainLeagueFragment() {
        // Lazy creation means the same instance and listener survive a rebuilt view.
        if (leagueFragment == null) {
            leagueFragment = MainLeagueFragment.newInstance();
            leagueFragment.setListener(this);
        }
        return leagueFragment;
    }

    @Override
    public void onStateChanged(boolean hasNetwork) {
        super.onStateChanged(hasNetwork);
        // The network state is forwarded only once the child is attached.
        if (leagueFragment != null && leagueFragment.isAdded()) {
            leagueFragment.onStateChanged(hasNetwork);
        }
    }

    @Override
    public void onLeagueListComplete(View filterBtn) {
        if (toolbar != null) {
            // The centered title is removed before the filter button is added, so the two do not
            // share the center.
            View titleView = toolbar.findViewWithTag("title");
            if (titleView != null) {
                toolbar.removeView(titleView);
            }

            ToolBarHelper.addCustomView(toolbar, filterBtn, Gravity.CENTER);
        }
    }
}
