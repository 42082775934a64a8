/*
 * Hosts the discover tab: a toolbar with a centered title over a container holding one
 * DiscoverFragment. initViews reuses a DiscoverFragment already in the container or adds a new
 * one. When the network comes back, that child is asked to reload its data.
 */
package com.fentaren.tips.app.tips.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaren.common.activity.DiscoverFragment;
import com.fentaren.common.base.MainTabFragment;
import com.fentaren.common.config.MultiVersion;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.widget.ToolBarHelper;
import com.fentaren.tips.app.tips.R;

public class MainDiscoverFragment extends MainTabFragment {

    /**
     * Child shown in the content container; it stays null until initViews runs.
     */
    private DiscoverFragment discoverFragment;

    public static MainDiscoverFragment newInstance() {
        Bundle args = new Bundle();
        MainDiscoverFragment fragment = new MainDiscoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_discover_tips;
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

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            ViewCompat.setElevation(toolbar, 0);
            ViewCompat.setTranslationZ(toolbar, 0);

            // The title view is inflated without a parent and then added to the toolbar, centered.
            View view = getLayoutInflater().inflate(R.layout.layout_title_container, null);
            TextView textView = view.findViewById(R.id.title);
            textView.setText(getString(com.fentaren.common.R.string.main_tab_find));

            toolbar.setBackgroundColor(Color.TRANSPARENT);
            ToolBarHelper.addCustomView(toolbar, view, Gravity.CENTER);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(MultiVersion.isVersionForCooperate(), 0f)
                .init();
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        super.initViews(rootView);
        // The field always points to the DiscoverFragment hosted in the content container.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.content_container);
        // After recreation the child manager may already hold the fragment, so reusing it avoids
        // stacking a second instance on top.
        if (existing instanceof DiscoverFragment) {
            discoverFragment = (DiscoverFragment) existing;
        } else {
            discoverFragment = DiscoverFragment.newInstance();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.content_container, discoverFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onStateChanged(boolean hasNetwork) {
        super.onStateChanged(hasNetwork);
        // Reloads the child every time the network comes back, provided both this view and the
        // child's view exist.
        if (hasNetwork && isViewCreated() && discoverFragment != null && discoverFragment.isViewCreated()) {
            discoverFragment.loadData();
        }
    }
}
