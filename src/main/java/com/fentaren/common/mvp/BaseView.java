package com.fentaren.common.mvp;

import android.support.annotation.StringRes;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * MvpView with the toast, loading dialog and status layout calls that the bases and ViewHelper offer.
 */
public interface BaseView extends MvpView {

    void setRefreshLayout(SmartRefreshLayout refreshLayout);

    void showToast(@StringRes int text);

    void showToast(CharSequence text);

    void showLoadingDialog();

    void showLoadingDialog(boolean cancelable);

    void showLoadingDialog(CharSequence message, boolean cancelable);

    void hideLoadingDialog();

    void showContentLayout();

    void showEmptyLayout();

    void showLoadingLayout();

    void showErrorLayout();

    void showNetworkErrorLayout();

    void showNetworkPoorLayout();

    void restoreLayout();
}
