/*
 * Wraps any layout in a dialog frame that has a close button. newInstance attaches an empty
 * arguments bundle, setLayoutRes stores the layout id in it, and onCreateView inflates that layout
 * into the frame's content area. Because the id lives in the arguments, it survives the fragment
 * being recreated.
 */
package com.fentaren.common.widget;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fentaren.common.R;

/**
 * Dialog showing the layout given to setLayoutRes with a close button.
 */
public class CloseableDialog extends DialogFragment {

    private static final String KEY_LAYOUT = "layout_res";

    public static CloseableDialog newInstance() {
        CloseableDialog dialog = new CloseableDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    /**
     * Writes to the bundle that newInstance supplies, so call it after newInstance. It returns
     * this so calls can be chained.
     */
    public CloseableDialog setLayoutRes(@LayoutRes int layoutRes) {
        getArguments().putInt(KEY_LAYOUT, layoutRes);
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_closeable, container, false);
        // A value of 0 means no layout was set. The content area then stays empty, and only the
        // frame and the close button show.
        int layoutRes = getArguments() != null ? getArguments().getInt(KEY_LAYOUT) : 0;
        if (layoutRes != 0) {
            FrameLayout content = root.findViewById(R.id.dialog_content);
            // attachToRoot is true, so the inflated layout goes straight into the frame.
            inflater.inflate(layoutRes, content, true);
        }
        root.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return root;
    }
}
