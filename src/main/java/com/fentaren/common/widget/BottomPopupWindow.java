/*
 * Builds a popup anchored to the bottom of the screen on top of BasePopupWindow. The base
 * constructor calls initPopWindow and then initContentView, so the content container and the
 * cancel view are found before any setter can run. Callers fill the container with text rows
 * through setListAction or with one view through setCustomView, then call show, which anchors the
 * popup to the bottom of the activity's decor view. A row click and the cancel click both dismiss
 * first and then notify any listener.
 */
package com.fentaren.common.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaren.common.R;

/**
 * Popup at the bottom of an activity with a list of actions (or a custom view) above a cancel
 * button. Picking an action or cancel closes it.
 */
public class BottomPopupWindow extends BasePopupWindow {

    public interface OnItemActionListener {
        void onItemAction(CharSequence item, int position);
    }

    public interface OnCancelActionListener {
        void onCancelAction();
    }

    /**
     * Holds either the action rows or the custom view. Both setters clear it first, so the two
     * never mix.
     */
    private LinearLayout content;
    private View cancelView;
    /**
     * May be null, in which case cancel only closes the popup. It is set through the one-argument
     * setListAction overload.
     */
    private OnCancelActionListener cancelListener;

    public BottomPopupWindow(Activity activity) {
        super(activity);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_bottom_popup;
    }

    @Override
    protected void initPopWindow() {
        // The super call comes first so the base width, focus and outside-touch settings stay, and
        // the slide-up animation style is added on top.
        super.initPopWindow();
        setAnimationStyle(R.style.BottomUpStyle);
    }

    @Override
    protected void initContentView(View contentView) {
        content = contentView.findViewById(R.id.bottom_popup_content);
        cancelView = contentView.findViewById(R.id.bottom_popup_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancelAction();
                }
            }
        });
    }

    /**
     * One row per item; a click closes the popup and reports the item and its index.
     */
    public BottomPopupWindow setListAction(final OnItemActionListener listener, String... items) {
        // Clearing first makes a repeated call replace the rows instead of appending to them. With
        // no items the container stays empty and only cancel remains.
        content.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < items.length; i++) {
            // Copied into a final local so each click listener keeps its own index; items "A" and
            // "B" report positions 0 and 1.
            final int position = i;
            final TextView row = (TextView) inflater.inflate(R.layout.layout_item_bottom_popup, content, false);
            row.setText(items[i]);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onItemAction(row.getText(), position);
                    }
                }
            });
            content.addView(row);
        }
        return this;
    }

    public BottomPopupWindow setListAction(OnCancelActionListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public void setCustomView(View view) {
        setCustomView(view, true);
    }

    /**
     * Shows view in place of the action list; showCancel keeps the cancel button under it.
     */
    public void setCustomView(View view, boolean showCancel) {
        content.removeAllViews();
        // A view cannot have two parents, so a view already attached elsewhere is detached before
        // it is added here.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        content.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
    }

    public void show() {
        showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
