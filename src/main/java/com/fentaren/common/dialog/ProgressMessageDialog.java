/*
 * Backs the controller with a platform ProgressDialog, created lazily through the base class, and
 * forwards setMessage to that dialog.
 */
package com.fentaren.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;

class ProgressMessageDialog extends BaseDialog {
    @Override
    public android.app.Dialog createDialog() {
        return createProgressDialog();
    }
    public ProgressMessageDialog(Context context) {
        super(context);
    }
    /**
     * setMessage casts getDialog back to ProgressDialog, which holds because createDialog returns
     * the object built here.
     */
    public ProgressDialog createProgressDialog() {
        return new ProgressDialog(getContext());
    }

    @Override
    public void setMessage(CharSequence message) {
        ((ProgressDialog) getDialog()).setMessage(message);
    }

}
