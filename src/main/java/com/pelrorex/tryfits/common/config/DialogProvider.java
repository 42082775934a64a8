/*
 * Contract for creating, configuring, showing and dismissing a dialog whose type parameter must
 * extend android.app.Dialog.
 */
package com.pelrorex.tryfits.common.config;

import android.content.Context;

/**
 * 提供请求时显示的对话框
 */
public interface DialogProvider<Dialog extends android.app.Dialog> {

    Context getContext();

    Dialog getDialog();

    Dialog createDialog();

    void setCancelable(boolean cancelable);

    void setCanceledOnTouchOutside(boolean canceledOnTouchOutside);

    void setMessage(CharSequence msg);

    void show();

    void dismiss();

    boolean isShowing();
}
