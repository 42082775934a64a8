/*
 * Tab-page fragment whose visibility the parent drives through the ProgressCallback method
 * onRefreshChanged. It starts with tabVisible false and runs the one-time lazy load either when
 * the tab is first shown or when the view becomes ready while the tab is already shown. It passes
 * each show and hide on to every child BaseFragment. It also sizes an optional status bar
 * placeholder view to the real status bar height.
 */
package com.pelrorex.tryfits.common.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pelrorex.tryfits.common.R;
import com.pelrorex.tryfits.common.utils.LogUtils;
import com.pelrorex.tryfits.common.utils.StatusBarHelper;

import java.util.List;

public abstract class BaseTabFragment<ViewModel extends BasePresenter> extends BaseFragment<ViewModel> implements ProgressCallback{

    private View statusBarView = null;

    /**
     * Tab pages start hidden until the parent reports them shown, which holds back lazyLoad and
     * page visibility.
     */
    public BaseTabFragment(){
        tabVisible = false;
    }

    @Override
    protected void initExtraViews(View rootView) {
        // The placeholder view is optional. When present, its height is set to the status bar
        // height and its elevation and translationZ are zeroed so it casts no shadow.
        statusBarView = rootView.findViewById(R.id.statusbar_view);
        if(statusBarView != null){
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            params.height = StatusBarHelper.getStatusBarHeight(getContext());
            statusBarView.setLayoutParams(params);
            ViewCompat.setElevation(statusBarView, 0);
            ViewCompat.setTranslationZ(statusBarView, 0);

            setStatusBarBackground(statusBarView);
        }
    }

    protected void setStatusBarBackground(View statusBarView) {
        statusBarView.setBackgroundColor(Color.WHITE);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewReady(View rootView) {
        // A visible hint alone is not enough here: the tab must also be shown, and userVisible is
        // not set.
        if(!viewCreated){
            viewCreated = true;
            if(getUserVisibleHint() && tabVisible) {
                checkFirstVisible(true);
                updatePageVisible(true);
            }
        }
    }

    @Override
    protected void updatePageVisible(boolean pageVisible) {
        String pageName = getPageName();

        if (TextUtils.isEmpty(pageName)) {
            return;
        }

        // Ignores userVisible. Showing needs tabVisible, while hiding is always allowed. Example:
        // with pageVisible true and tabVisible already false, a call with false still records
        // false.
        boolean visible = this.pageVisible != pageVisible && (this.tabVisible || !pageVisible);

        if(visible){
            LogUtils.debug("BaseFragment", "updateVisibleStatus pageName = " + pageName + " " + pageVisible);

            this.pageVisible = pageVisible;
        }
    }

    @Override
    public void onRefreshChanged(boolean refresh) {
        // Acts only on a change. On show, tabVisible is set before updatePageVisible so the update
        // passes; on hide, the update runs first.
        if (tabVisible != refresh) {
            if(viewCreated) {
                checkFirstVisible(refresh);
            }

            if(refresh) {
                tabVisible = true;
                updatePageVisible(true);
                setChildrenVisible(true);
            } else {
                updatePageVisible(false);
                setChildrenVisible(false);
                tabVisible = false;
            }
        }
    }

    private void setChildrenVisible(boolean visible) {
        if(!isAdded() || isDetached()){
            return;
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        if(fragmentManager == null){
            return;
        }

        List<Fragment> fragments = fragmentManager.getFragments();
        if(fragments == null || fragments.isEmpty()){
            return;
        }

        // Only BaseFragment children are affected. Order matters for them because the base
        // updatePageVisible needs tabVisible set: on show it is set first, on hide it is cleared
        // last.
        for(Fragment fragment : fragments){
            if(fragment instanceof BaseFragment){
                BaseFragment baseFragment = (BaseFragment) fragment;
                if(visible){
                    baseFragment.setTabVisible(true);
                    baseFragment.updatePageVisible(true);
                }else{
                    baseFragment.updatePageVisible(false);
                    baseFragment.setTabVisible(false);
                }
            }
        }
    }

    protected boolean isTabVisible() {
        return tabVisible;
    }
}
