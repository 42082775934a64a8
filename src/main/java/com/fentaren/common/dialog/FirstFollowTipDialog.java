/*
 * Shows a one-button tip as a DialogFragment. newInstance creates it with an empty argument
 * bundle, and showDialog attaches it through the host activity's fragment manager. onCreateView
 * inflates the layout and renders an HTML-formatted tip string, and onStart sizes the window once
 * the dialog exists. Tapping OK dismisses the fragment after a short delay.
 */
package com.fentaren.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.fentaren.common.R;
import com.fentaren.common.base.BaseActivity;
import com.fentaren.common.utils.StringUtils;

public class FirstFollowTipDialog extends DialogFragment {
    private View okButton;

    public static FirstFollowTipDialog newInstance() {

        Bundle args = new Bundle();

        FirstFollowTipDialog fragment = new FirstFollowTipDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            // Reads the display size from the host activity so the window can be three quarters of
            // screen width, with its height wrapping the content; for example, 1080 px wide gives
            // (int)(1080 * 0.75) = 810 px.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉dialog的标题，需要再onCreateView中设置
        View view = inflater.inflate(R.layout.dialog_first_follow_tip, null);
        okButton = view.findViewById(R.id.btn_ok);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        // The tip resource is parsed as HTML, so any markup in it shows as styled text rather than
        // literal tags.
        tvTip.setText(Html.fromHtml(StringUtils.getString(R.string.first_follow_tip)));
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is posted 50 ms later on the button's view instead of running directly
                // inside the click handler.
                okButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 50);
            }
        });
        return view;
    }

    public void showDialog(Context context) {
        // Requires the context to be a BaseActivity; any other context makes the cast throw
        // ClassCastException.
        show(((BaseActivity) context).getSupportFragmentManager(), "FirstFollowTipDialog");
    }
}
