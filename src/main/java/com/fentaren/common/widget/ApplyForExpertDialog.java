/*
 * Shows a fixed, untitled dialog that explains how to apply as an expert. It reuses the
 * question-explanation layout and fills its title and message from string resources. The close
 * button dismisses it.
 */
package com.fentaren.common.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentaren.common.R;

/**
 * "申请专家" dialog: tells how to apply and closes on the button.
 */
public class ApplyForExpertDialog extends DialogFragment {

    public static ApplyForExpertDialog newInstance() {
        return new ApplyForExpertDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the window title dropped, the layout's own dialog_title view is the only heading
        // shown.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog framework adds the returned view itself.
        View root = inflater.inflate(R.layout.dialog_question_explain, container, false);
        ((TextView) root.findViewById(R.id.dialog_title)).setText(R.string.apply_expert_title);
        ((TextView) root.findViewById(R.id.dialog_message)).setText(R.string.apply_expert_message);
        // Dismissing is the only action here, and nothing is reported back to the caller.
        root.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return root;
    }
}
