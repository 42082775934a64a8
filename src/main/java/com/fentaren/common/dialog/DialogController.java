/*
 * Declares the contract for wrapped dialogs: an implementation builds its dialog in createDialog
 * and exposes message, cancel, show and dismiss controls over that single instance.
 */
package com.fentaren.common.dialog;

import android.content.Context;

public interface DialogController<Dialog extends android.app.Dialog> {

    Dialog createDialog();
    Context getContext();
    Dialog getDialog();
    void setMessage(CharSequence message);
    void setCancelable(boolean cancelable);
    void setCanceledOnTouchOutside(boolean cancel);
    void show();
    void dismiss();
    boolean isShowing();
}
