/*
 * Provides a base for dialog wrappers that build the real Android dialog lazily. Subclasses supply
 * createDialog, and every control method goes through getDialog, so the first call to any of them
 * creates and caches the dialog.
 */
package com.fentaren.common.dialog;

import android.content.Context;

public abstract class BaseDialog<Dialog extends android.app.Dialog> implements DialogController<Dialog> {
    private Context context;
    private Dialog dialog;
    public BaseDialog(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Dialog getDialog() {
        // Builds the dialog on first request and reuses it afterwards, so settings applied earlier
        // persist across show and dismiss.
        if (dialog == null) dialog = createDialog();
        return dialog;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        getDialog().setCancelable(cancelable);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        getDialog().setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void show() {
        getDialog().show();
    }

    @Override
    public void dismiss() {
        getDialog().dismiss();
    }

    @Override
    public boolean isShowing() {
        return getDialog().isShowing();
    }

}
