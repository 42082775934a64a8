/*
 * Tab fragment base that sets up an immersive status bar when the fragment becomes visible and the
 * host has marked it user-visible. It also shows or hides an optional network-error view when
 * connectivity changes. Tapping that view opens the network error prompt screen.
 */
package com.fentaren.common.base;

import android.support.annotation.NonNull;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.fentaren.common.activity.NetErrorPromptActivity;
import com.fentaren.common.listener.ToggleListener;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.mvp.MvpPresenter;

public abstract class MainTabFragment<Presenter extends MvpPresenter> extends BaseMVPFragment<Presenter> implements ToggleListener {

    protected View mNetErrorView;

    protected ImmersionBar mImmersionBar;

    /**
     * Set by the host through setUserVisible. While it is false, becoming visible does not
     * initialize the immersion bar.
     */
    protected boolean mUserVisible = false;

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible && mUserVisible) {
            initImmersionBar();
        }
    }

    protected void initImmersionBar() {
        LogUtils.error(TAG, "initImmersionBar");
        mImmersionBar = ImmersionBar.with(this)
                .navigationBarEnable(false);
        mImmersionBar.keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
    }

    public void setUserVisible(boolean userVisible) {
        mUserVisible = userVisible;
    }

    @Override
    protected void initViews(@NonNull View rootView) {

    }

    /**
     * true: 有网
     */
    @Override
    public void onStateChanged(boolean toggle) {
        // The error view is created on the first call only. Because the default createNetErrorView
        // returns null, creation is retried on each call and nothing is shown.
        if (mNetErrorView == null) {
            mNetErrorView = createNetErrorView();
            if (mNetErrorView != null) {
                mNetErrorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NetErrorPromptActivity.startActivity(getContext());
                    }
                });
            }
        }
        if (mNetErrorView != null) {
            // toggle true means the network is up, so the view is hidden.
            mNetErrorView.setVisibility(toggle ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onResult(boolean result) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bar exists only if initImmersionBar ran.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    protected View createNetErrorView() {
        return null;
    }

}
