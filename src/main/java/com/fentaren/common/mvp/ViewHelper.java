/*
 * Implements the view operations a screen shows to the user: a reused Toast, a loading dialog
 * behind DialogController, and status layouts through an optional StatusLayoutManager. Layout
 * switches reset an attached CustomRefreshLayout only when the manager reports that a switch
 * succeeded. The status manager and refresh layout are set after construction and may stay null,
 * in which case layout calls and refresh resets do nothing.
 */
package com.fentaren.common.mvp;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.fentaren.common.dialog.DialogController;
import com.fentaren.common.dialog.LoadingDialog;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.layout.StatusLayoutManager;
import com.fentaren.common.smartrefresh.CustomRefreshLayout;
import com.fentaren.common.utils.DialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * BaseView implementation an activity or fragment can delegate toast, loading dialog and status
 * layout calls to.
 */
public class ViewHelper implements BaseView {

    private Context context;
    private DialogController loadingDialog;
    /**
     * Created on the first non-empty showToast and reused afterwards, so a new message replaces
     * the shown text instead of queueing another toast.
     */
    private Toast toast;

    private StatusLayoutManager layoutState;

    /**
     * Optional; read only by resetRefresh.
     */
    private SmartRefreshLayout refreshLayout;

    public ViewHelper(Context context) {
        // Defaults to a LoadingDialog built on the same context.
        this(context, new LoadingDialog(context));
    }

    public ViewHelper(Context context, DialogController dialog) {
        this.context = context;
        this.loadingDialog = dialog;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void handleException(HttpException t) {
        // Null exceptions are ignored; network errors get no toast here, and other errors show a
        // toast chosen by their code.
        if (t != null) {
            if (!t.isNetworkError()) {
                DialogUtils.showErrorToast(getContext(), t.getCode());
            }
        }
    }

    public StatusLayoutManager getLayoutState() {
        return layoutState;
    }

    public void setLayoutState(StatusLayoutManager layoutState) {
        this.layoutState = layoutState;
    }

    /**************************** 处理Toast ****************************/
    @Override
    public void showToast(@StringRes int text) {
        showToast(context.getString(text));
    }

    @Override
    public void showToast(CharSequence text) {
        // Null or empty text shows nothing and leaves any existing toast untouched.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    /**************************** 处理Dialog ****************************/
    @Override
    public void showLoadingDialog() {
        // Defaults to a cancelable dialog.
        showLoadingDialog(true);
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog("", cancelable);
    }

    @Override
    public void showLoadingDialog(CharSequence message, boolean cancelable) {
        // A null controller turns every dialog call into a no-op.
        if (loadingDialog != null) {
            loadingDialog.setMessage(message);
            loadingDialog.setCancelable(cancelable);
            // Touches outside never dismiss the dialog, even when cancelable is true.
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**************************** 处理Layout ****************************/

    @Override
    public void showContentLayout() {
        // Each layout method resets refresh only when the manager returns true for the switch; a
        // null manager makes the call a no-op.
        if (layoutState != null && layoutState.showContent()) {
            resetRefresh();
        }
    }

    @Override
    public void showEmptyLayout() {
        if (layoutState != null && layoutState.showEmpty()) {
            resetRefresh();
        }
    }

    @Override
    public void showLoadingLayout() {
        if (layoutState != null && layoutState.showLoading()) {
            resetRefresh();
        }
    }

    @Override
    public void showErrorLayout() {
        if (layoutState != null && layoutState.showError()) {
            resetRefresh();
        }
    }

    @Override
    public void showNetworkErrorLayout() {
        if (layoutState != null && layoutState.showNetworkError()) {
            resetRefresh();
        }
    }

    @Override
    public void showNetworkPoorLayout() {
        if (layoutState != null && layoutState.showNetworkPoor()) {
            resetRefresh();
        }
    }

    @Override
    public void restoreLayout() {
        if (layoutState != null && layoutState.restore()) {
            resetRefresh();
        }
    }

    private void resetRefresh() {
        if (refreshLayout != null) {
            // Only CustomRefreshLayout has reset; a plain SmartRefreshLayout is left as it is.
            if (refreshLayout instanceof CustomRefreshLayout) {
                ((CustomRefreshLayout) refreshLayout).reset();
            }
        }
    }
}
