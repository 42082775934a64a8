/*
 * Static helpers that build the app's two-button and one-button dialogs through their builders and
 * show them at once, returning nothing to the caller.
 */
package com.lormevio.sports.fitness.utils;

import android.content.Context;
import android.view.View;

import com.lormevio.sports.fitness.widget.dialog.DoubleButtonDialog;
import com.lormevio.sports.fitness.widget.dialog.SingleButtonDialog;

public class DialogUtils {

    /**
     * Shorter form that always makes the dialog cancelable and delegates to the full overload.
     */
    public static void showTwoButtonDialog(Context context,
                                           String title, String msg,
                                           String cancel, View.OnClickListener cancelListener,
                                           String ok, View.OnClickListener okListener) {
        showTwoButtonDialog(context, true, title, msg, cancel, cancelListener, ok, okListener);
    }


    /**
     * Every text and listener goes straight to the builder. Callers such as the moment delete
     * confirmation pass null for a listener they don't need.
     */
    public static void showTwoButtonDialog(Context context, boolean cancelable, String title, String msg,
                                           String cancel, View.OnClickListener cancelListener,
                                           String ok, View.OnClickListener okListener) {
        new DoubleButtonDialog.DoubleButtonBuilder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelText(cancel)
                .setCancelListener(cancelListener)
                .setOkText(ok)
                .setCancelable(cancelable)
                .setOkListener(okListener)
                .build().show();
    }

    /**
     * Sets no title and no cancelable flag, leaving both to the builder's defaults.
     */
    public static void showOneButtonDialog(Context context, String msg, String ok, View.OnClickListener okListener) {
        new SingleButtonDialog.SingleButtonBuilder(context)
                .setMessage(msg)
                .setOkText(ok)
                .setOkListener(okListener)
                .build().show();
    }

}
