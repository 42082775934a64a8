/*
 * Builds AlertDialogs with one or two buttons and shows short network error toasts. The show
 * variants end in the eight-argument showConfirmDialog, which creates and shows the dialog and
 * then uses bind to take over each button's click, so that the dialog closes first and the
 * caller's listener runs after. The colored variant calls it and binds again, replacing the first
 * click handler and setting the text color.
 */
package com.fentaren.common.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;

/**
 * 提示框与错误提示
 */
public class DialogUtils {

    private DialogUtils() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    /**
     * 一个按钮的提示框
     */
    public static AlertDialog showDialog(Context context, String title, String message, String button) {
        return showConfirmDialog(context, title, message, true, null, null, button, null);
    }

    /**
     * 两个按钮的提示框
     */
    public static AlertDialog showDialog(Context context, String title, String message,
                                         String negative, View.OnClickListener negativeListener,
                                         String positive, View.OnClickListener positiveListener) {
        return showConfirmDialog(context, title, message, true, negative, negativeListener, positive, positiveListener);
    }

    /**
     * 两个按钮的确认框, 点击任一按钮后关闭; 按钮文字为null时不显示该按钮; 内容可带简单HTML(如font颜色)
     *
     * @param cancelable 可否用返回键或点击外部关闭
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String message, boolean cancelable,
                                                String negative, final View.OnClickListener negativeListener,
                                                String positive, final View.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message == null ? null : Html.fromHtml(message))
                .setCancelable(cancelable);
        if (negative != null) {
            // The listener is null here because the real click handling is attached later by bind.
            builder.setNegativeButton(negative, null);
        }
        if (positive != null) {
            builder.setPositiveButton(positive, null);
        }
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        // Buttons are looked up only after show() so their views exist; a button whose label was
        // null is not found, and bind returns without doing anything.
        bind(dialog, DialogInterface.BUTTON_NEGATIVE, negativeListener, 0);
        bind(dialog, DialogInterface.BUTTON_POSITIVE, positiveListener, 0);
        return dialog;
    }

    /**
     * 按钮文字带颜色的确认框
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String message,
                                                String negative, int negativeColor, View.OnClickListener negativeListener,
                                                String positive, int positiveColor, View.OnClickListener positiveListener) {
        AlertDialog dialog = showConfirmDialog(context, title, message, true, negative, negativeListener, positive, positiveListener);
        bind(dialog, DialogInterface.BUTTON_NEGATIVE, negativeListener, negativeColor);
        bind(dialog, DialogInterface.BUTTON_POSITIVE, positiveListener, positiveColor);
        return dialog;
    }

    private static void bind(final AlertDialog dialog, int which, final View.OnClickListener listener, int color) {
        Button button = dialog.getButton(which);
        if (button == null) {
            return;
        }
        // A color of 0 means keep the theme's text color, so fully transparent text cannot be
        // requested.
        if (color != 0) {
            button.setTextColor(color);
        }
        // Setting the Button's own listener replaces the dialog's default handling, so dismissal
        // happens here, before the caller's listener, which may be null.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * 无网络时的提示
     */
    public static void showNoNetwork(Context context) {
        ToastUtils.show("网络不可用，请检查网络设置");
    }

    /**
     * 按接口错误码提示
     */
    public static void showErrorToast(Context context, int code) {
        // With a connection the code is shown, for example 请求失败(500)，请稍后重试; without one the
        // no-network text appears instead.
        ToastUtils.show(NetworkHelper.isNetworkAvailable(context) ? "请求失败(" + code + ")，请稍后重试" : "网络不可用，请检查网络设置");
    }
}
