/*
 * Shows a two-tab switch in a single-item section, with state codes "0" for the unopened tab and
 * "1" for the started tab, and reports changes. `convert` only captures the two tab views and
 * makes the adapter their click listener. `onClick` maps the tapped view to a state code, and
 * `updateState` stores it and restyles both tabs. The listener is called only when the state
 * actually changed. `updateState` styles the captured views, so it needs `convert` to have run
 * first.
 */
package com.fentaren.tips.match.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.match.R;

@Deprecated
public class ExpertDetailItemMatchStateAdapter extends BaseDelegateAdapter<Object> implements View.OnClickListener {
    private OnStateChangeListener listener;

    /**
     * Starts at "0", so tapping the unopened tab before any other change returns false and sends
     * no callback.
     */
    public String state = "0";

    private TextView unopenedView, startedView;

    public ExpertDetailItemMatchStateAdapter() {
        super(new LinearLayoutHelper(), 1, null, 2);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_expert_match_state;
    }

    @Override
    protected void convert(final ViewHolderHelper holder, int position) {
        unopenedView = (TextView) holder.findView(R.id.tv_unopened);
        startedView = (TextView) holder.findView(R.id.tv_started);

        unopenedView.setOnClickListener(this);
        startedView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // An id other than the two tabs maps to "", which differs from both codes and so still
        // counts as a change.
        String state = viewId == R.id.tv_unopened ? "0" : viewId == R.id.tv_started ? "1" : "";
        boolean update = updateState(state);
        if (listener != null && update) {
            listener.onStateChanged(this.state);
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public boolean updateState(String state) {
        // A repeated state returns false: no restyling and no callback.
        if (TextUtils.equals(state, this.state))
            return false;

        this.state = state;
        // Any code other than "0" styles the started tab as selected. For example, "" from an
        // unknown view selects the started tab.
        boolean isUnopened = TextUtils.equals(state, "0");

        applyTabStyle(getContext(), unopenedView, isUnopened, true);
        applyTabStyle(getContext(), startedView, !isUnopened, false);

        return true;
    }

    /**
     * Picks one of four border drawables from `selected` and `left`, and a text colour from
     * `selected`.
     */
    public static void applyTabStyle(Context context, TextView view, boolean selected, boolean left) {
        Resources resources = context.getResources();
        final Drawable background;
        if (selected) {
            background = left ? resources.getDrawable(R.drawable.bg_boder_left_gray) : resources.getDrawable(R.drawable.bg_boder_right_gray);
        } else {
            background = left ? resources.getDrawable(R.drawable.bg_boder_left_white) : resources.getDrawable(R.drawable.bg_boder_right_white);
        }
        view.setBackground(background);
        view.setTextColor(Color.parseColor(selected ? "" : ""));
    }

    public interface OnStateChangeListener {
        void onStateChanged(String newState);
    }
}
