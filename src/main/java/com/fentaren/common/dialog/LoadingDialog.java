/*
 * Wraps a plain Dialog whose only content is a TwoBallRotationView animation, built lazily by the
 * base class; any message passed in is ignored.
 */
package com.fentaren.common.dialog;

import android.app.Dialog;
import android.content.Context;

import com.fentaren.common.R;
import com.fentaren.common.widget.TwoBallRotationView;

public class LoadingDialog extends BaseDialog<Dialog> {
    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void setMessage(CharSequence message) {
        //不设置任何数据，放弃message
    }

    @Override
    public Dialog createDialog() {
        Dialog dialog = new Dialog(getContext(), R.style.CustomDialogStyle);
        dialog.setContentView(new TwoBallRotationView(getContext()));
        // The back key may cancel it, but touches outside the window do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

}
