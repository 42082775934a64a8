/*
 * Wraps one lazily created dialog tied to a context. Subclasses supply createDialog, and every
 * operation goes through getDialog, which builds the dialog on first use and reuses it afterwards.
 * show and dismiss first check that an Activity context is neither finishing nor destroyed.
 * Exceptions from the dialog are logged, not thrown.
 */
package com.pelrorex.tryfits.common.config;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.pelrorex.tryfits.common.utils.LogUtils;

/**
 * BaseDialogProvider 使用时用组合，不要用继承，如：在Activity汇总一个DialogX dialog或 dialogXXProvider
 */
public abstract class BaseDialogProvider<Dialog extends android.app.Dialog> implements DialogProvider<Dialog> {
    private static final String TAG = "BaseDialogProvider";

    private Context context;
    private Dialog dialog;

    public BaseDialogProvider(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Dialog getDialog() {
        // Built once. Later calls, including those from the cancel setters, return the same
        // instance.
        if (dialog == null) {
            dialog = createDialog();
        }
        return dialog;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        getDialog().setCancelable(cancelable);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    public void show() {
        try {
            // A dialog cannot be shown on a finishing or destroyed Activity, so the call is
            // skipped then; the isShowing check stops a repeated show.
            if (isContextValid() && !isShowing()) {
                getDialog().show();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
    }

    @Override
    public void dismiss() {
        try {
            if (isContextValid()) {
                getDialog().dismiss();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
    }

    @Override
    public boolean isShowing() {
        // Stays false if getDialog or isShowing throws.
        boolean isShowing = false;

        try {
            isShowing = getDialog().isShowing();
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }

        return isShowing;
    }

    private boolean isContextValid() {
        if (this.context == null) {
            return false;
        }
        if (this.context instanceof Activity) {
            Activity activity = (Activity) this.context;
            // Activity.isDestroyed exists only from API 17, so older versions check isFinishing
            // alone. A null context is invalid, and any non-Activity context counts as valid.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return !(activity.isFinishing() || activity.isDestroyed());
            } else {
                return !activity.isFinishing();
            }
        } else {
            return true;
        }
    }
}
