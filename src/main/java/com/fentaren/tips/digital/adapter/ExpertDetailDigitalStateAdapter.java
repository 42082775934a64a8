/*
 * A single-row toggle with two text buttons that choose between state "0" and state "1". convert
 * looks up both buttons, registers this adapter as their click listener and styles them from the
 * current state. onClick sets the new state, restyles the pair and notifies the optional listener.
 * The button references are fields filled in by convert, so onClick depends on convert having
 * bound the row first.
 */
package com.fentaren.tips.digital.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.digital.R;

public class ExpertDetailDigitalStateAdapter extends BaseDelegateAdapter<String> implements View.OnClickListener {

    /**
     * Cached by convert so that onClick can restyle the buttons of the most recently bound row.
     */
    private TextView unopenedView, startedView;
    private String state;//0表示未开奖，1表示已开奖

    private StateChangeListener listener;

    public void setStateChangeListener(StateChangeListener listener) {
        this.listener = listener;
    }

    public ExpertDetailDigitalStateAdapter(LayoutHelper helper, String state) {
        // The section always holds exactly one item.
        super(helper, 1, state, 2);
        this.state = state;
    }

    @Override
    protected int getItemLayoutID(int position) {
        return R.layout.layout_digital_expert_draw_state;
    }

    @Override
    protected void convert(final ViewHolderHelper helper, int position) {
        unopenedView = (TextView) helper.findView(R.id.tv_unopened);
        startedView = (TextView) helper.findView(R.id.tv_started);
        unopenedView.setOnClickListener(this);
        startedView.setOnClickListener(this);
        // Any state other than "0" shows the second button as selected.
        boolean state0 = TextUtils.equals(state, "0");
        updateButtonStyle(unopenedView, state0, true);
        updateButtonStyle(startedView, !state0, false);
    }

    @Override
    public void onClick(View view) {
        String newState = "";
        int viewId = view.getId();
        if (viewId == R.id.tv_unopened) {
            newState = "0";
        } else if (viewId == R.id.tv_started) {
            newState = "1";
        }
        // Tapping the button that is already selected returns here, so the listener fires only on
        // a real change.
        if (TextUtils.equals(state, newState)) {
            return;
        }
        state = newState;
        boolean state0 = TextUtils.equals(state, "0");
        updateButtonStyle(unopenedView, state0, true);
        updateButtonStyle(startedView, !state0, false);
        // The listener is optional; with none set, the change only restyles the buttons.
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    /**
     * isLeftOrTop picks the left or right border drawable so the two buttons look like one
     * segmented control. The selected button gets the gray background and the other gets the white
     * one.
     */
    private void updateButtonStyle(TextView textView, boolean isSelected, boolean isLeftOrTop) {
        int backgroundRes;
        String textColor;
        if (isSelected) {
            backgroundRes = isLeftOrTop ? R.drawable.bg_boder_left_gray : R.drawable.bg_boder_right_gray;
            textColor = "";
        } else {
            backgroundRes = isLeftOrTop ? R.drawable.bg_boder_left_white : R.drawable.bg_boder_right_white;
            textColor = "";
        }
        textView.setBackground(ContextCompat.getDrawable(getContext(), backgroundRes));
        textView.setTextColor(Color.parseColor(textColor));
    }

    public interface StateChangeListener {
        void onStateChanged(String state);
    }
}
