package com.fentaren.common.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.event.EventBusHelper;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.layout.StatusLayoutBuilder;
import com.fentaren.common.layout.StatusLayoutManager;
import com.fentaren.common.mvp.BaseView;
import com.fentaren.common.mvp.ViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Fragment基类. onCreate: ARouter injection, EventBus registration when useEventBus(),
 * handleBundle(getArguments()) when there are arguments. onCreateView inflates
 * getContentLayoutID() into a frame of its own, the fragment's view, once: a later onCreateView
 * (a pager's page coming back) gives the same view again, with what the fragment built in it.
 * The first onViewCreated: initTitleBar and initViews (given the layout), the status layout around
 * getContentView(); each onViewCreated then calls onFragmentVisibleChange(true) when the fragment
 * is visible to the user. Later visibility changes (setUserVisibleHint, as in a ViewPager) call
 * onFragmentVisibleChange while the view exists. loadData() is only called by subclasses.
 */
public abstract class BaseFragment extends Fragment implements BaseView, StatusLayoutManager.OnRetryListener {

    protected final String TAG = getClass().getSimpleName();

    private View contentRoot;
    private boolean viewBuilt;
    private boolean viewCreated;
    private boolean fragmentVisible;
    private ViewHelper mvpViewHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        if (useEventBus()) {
            EventBusHelper.register(this);
        }
        if (getArguments() != null) {
            handleBundle(getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (contentRoot == null) {
            // The status layouts may move the layout within this frame, never the fragment's view.
            View layout = inflater.inflate(getContentLayoutID(), container, false);
            contentRoot = new FrameLayout(inflater.getContext());
            if (layout.getLayoutParams() != null) {
                contentRoot.setLayoutParams(layout.getLayoutParams());
            }
            ((FrameLayout) contentRoot).addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (contentRoot.getParent() != null) {
            ((ViewGroup) contentRoot.getParent()).removeView(contentRoot);
        }
        return contentRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        if (!viewBuilt) {
            viewBuilt = true;
            View layout = ((ViewGroup) view).getChildAt(0);
            initTitleBar(layout);
            initViews(layout);
            getMvpViewHelper(); // the status layout, unless initViews has made it
        }
        if (getUserVisibleHint()) {
            fragmentVisible = true;
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated && fragmentVisible != isVisibleToUser) {
            fragmentVisible = isVisibleToUser;
            onFragmentVisibleChange(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        fragmentVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        hideLoadingDialog();
        if (useEventBus()) {
            EventBusHelper.unregister(this);
        }
    }

    @LayoutRes
    protected abstract int getContentLayoutID();

    protected void handleBundle(@NonNull Bundle bundle) {
    }

    protected void initTitleBar(@NonNull View rootView) {
    }

    protected void initViews(@NonNull View rootView) {
    }

    protected void loadData() {
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    protected boolean useEventBus() {
        return false;
    }

    /**
     * The view the empty, loading, error and network layouts replace; null for none.
     */
    protected View getContentView() {
        return null;
    }

    protected StatusLayoutManager createStatusLayoutManager() {
        return StatusLayoutBuilder.with(getContext()).setContentView(getContentView()).setOnRetryListener(this).build();
    }

    /** The fragment's view; throws while it has none (Fragment.requireView of later support libraries). */
    @NonNull
    public final View requireView() {
        if (getView() == null) throw new IllegalStateException("Fragment " + this + " has no view");
        return getView();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int id) {
        return contentRoot != null ? (T) contentRoot.findViewById(id) : null;
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    public boolean isFragmentVisible() {
        return fragmentVisible;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return getMvpViewHelper().getRefreshLayout();
    }

    /**
     * Turns pull-to-refresh of the refresh layout given to setRefreshLayout on or off.
     */
    public void setRefreshEnabled(boolean enabled) {
        if (getRefreshLayout() != null) {
            getRefreshLayout().setEnableRefresh(enabled);
        }
    }

    /**************************** BaseView ****************************/

    public ViewHelper getMvpViewHelper() {
        if (mvpViewHelper == null) {
            mvpViewHelper = new ViewHelper(getActivity());
        }
        // Made as soon as initViews has found getContentView(), so a state initViews asks for shows.
        if (viewBuilt && mvpViewHelper.getLayoutState() == null && getContentView() != null) {
            mvpViewHelper.setLayoutState(createStatusLayoutManager());
        }
        return mvpViewHelper;
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void handleException(HttpException e) {
        getMvpViewHelper().handleException(e);
    }

    /**
     * A click on the error or network layout; shows the loading layout. Subclasses load again.
     */
    @Override
    public void onRetryAction(View view) {
        showLoadingLayout();
    }

    @Override
    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        getMvpViewHelper().setRefreshLayout(refreshLayout);
    }

    @Override
    public void showToast(@StringRes int text) {
        getMvpViewHelper().showToast(text);
    }

    @Override
    public void showToast(CharSequence text) {
        getMvpViewHelper().showToast(text);
    }

    @Override
    public void showLoadingDialog() {
        getMvpViewHelper().showLoadingDialog();
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        getMvpViewHelper().showLoadingDialog(cancelable);
    }

    @Override
    public void showLoadingDialog(CharSequence message, boolean cancelable) {
        getMvpViewHelper().showLoadingDialog(message, cancelable);
    }

    @Override
    public void hideLoadingDialog() {
        if (mvpViewHelper != null) {
            mvpViewHelper.hideLoadingDialog();
        }
    }

    @Override
    public void showContentLayout() {
        getMvpViewHelper().showContentLayout();
    }

    @Override
    public void showEmptyLayout() {
        getMvpViewHelper().showEmptyLayout();
    }

    @Override
    public void showLoadingLayout() {
        getMvpViewHelper().showLoadingLayout();
    }

    @Override
    public void showErrorLayout() {
        getMvpViewHelper().showErrorLayout();
    }

    @Override
    public void showNetworkErrorLayout() {
        getMvpViewHelper().showNetworkErrorLayout();
    }

    @Override
    public void showNetworkPoorLayout() {
        getMvpViewHelper().showNetworkPoorLayout();
    }

    @Override
    public void restoreLayout() {
        getMvpViewHelper().restoreLayout();
    }

    private Handler handler;

    /**
     * Posts to the main thread, like BaseActivity.getHandler.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
