/*
 * Shows short messages as toasts built on the application context. show reuses one plain Toast for
 * every message. showTip lazily inflates one custom centered toast and updates its icon and text
 * on each call. Both keep their toast in static fields, so a later call replaces what an earlier
 * one is showing.
 */
package com.fentaren.common.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentaren.common.BaseApplication;
import com.fentaren.common.R;

public class ToastUtils {
    private ToastUtils() {
    }

    private static Toast toast;

    /**
     * message must not be null. Over 15 chars selects LENGTH_LONG, so a 16-char message is long
     * and a 15-char one is short.
     */
    public static void show(String message) {
        int length = Toast.LENGTH_SHORT;
        if (message.length() > 15) {
            length = Toast.LENGTH_LONG;
        }

        // The toast is created once under a class lock that is checked twice; each later call only
        // sets the new text on the same Toast.
        if (toast == null) {
            synchronized (ToastUtils.class) {
                if (toast == null) {
                    toast = Toast.makeText(BaseApplication.getInstance().getApplicationContext(), message, length);
                }
            }
        } else {
            toast.setText(message);
        }

        toast.show();
    }

    private static Toast tipToast;
    private static ImageView tipIcon;
    private static TextView tipMessage;

    public static int TYPE_FAIL = -1;
    public static int TYPE_WARNING = 0;
    public static int TYPE_SUCCESS = 1;
    public static int TYPE_CRY = 2;


    /**
     * type picks the icon from the TYPE_ values; any other value leaves the icon from the previous
     * call unchanged.
     */
    public static void showTip(int type, String content) {
        if (tipToast == null) {
            synchronized (ToastUtils.class) {
                if (tipToast == null) {
                    tipToast = new Toast(BaseApplication.getInstance().getApplicationContext());

                    View tipView = LayoutInflater.from(BaseApplication.getInstance().getApplicationContext())
                            .inflate(R.layout.view_tip_toast, null);
                    tipIcon = (ImageView) tipView.findViewById(R.id.iv_tip_cion);
                    tipMessage = (TextView) tipView.findViewById(R.id.tv_tip_msg);

                    tipToast.setView(tipView);
                    tipToast.setDuration(Toast.LENGTH_SHORT);
                    tipToast.setGravity(Gravity.CENTER, 0, 0);
                }
            }
        }

        // Skipped when the layout lacks either view id, since findViewById then returns null.
        if (tipIcon != null && tipMessage != null) {
            if (type == TYPE_FAIL) {
                tipIcon.setImageResource(R.drawable.toast_tip_fail);
            } else if (type == TYPE_WARNING) {
                tipIcon.setImageResource(R.drawable.toast_tip_warning);
            } else if (type == TYPE_SUCCESS) {
                tipIcon.setImageResource(R.drawable.toast_tip_success);
            } else if (type == TYPE_CRY) {
                tipIcon.setImageResource(R.drawable.toast_tip_cry);
            }

            tipMessage.setText(content);
            tipToast.show();
        }
    }

}
