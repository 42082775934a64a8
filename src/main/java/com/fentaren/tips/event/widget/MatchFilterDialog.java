/*
 * A filter dialog with three rows of three mutually exclusive options (saishi, changdi and match
 * count), each row's choice kept as an index from 0 to 2. Tapping an option updates that index and
 * repaints all nine option views through refreshSelected. The right button reports the three
 * indices to FilterCallback and closes the dialog; the left button only closes it. showFilter
 * overwrites the indices before showing, so the selection displayed comes from the caller rather
 * than from the previous session.
 */
package com.fentaren.tips.event.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.fentaren.tips.event.R;

public class MatchFilterDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private View rootView;
    private TextView mSsAllView;//全部赛事
    private TextView mSsThisView;//本组赛事
    private TextView mSsOtherView;//其他杯赛
    private TextView mCdAllView;
    private TextView mCdZhuView;
    private TextView mCdKeView;
    private TextView mCount6view;
    private TextView mCount20View;
    private TextView mCount30View;
    /**
     * Selected index per row, 0 to 2, starting at 0. A value outside that range passed to
     * showFilter leaves every option of that row drawn as unselected.
     */
    private int SAISHI_POS = 0;
    private int CHANGDI_POS = 0;
    private int COUNT_POS = 0;

    /**
     * Selected options get selectBg with selectTextColor and the others get nomalBg with
     * nomalTextColor; refreshSelected applies one of these pairs to each view.
     */
    private int selectBg = Color.parseColor("#FC5638");
    private int selectTextColor = Color.parseColor("#FFFFFF");
    private int nomalBg = Color.parseColor("#FFFFFF");
    private int nomalTextColor = Color.parseColor("#525252");
    private FilterCallback callback;


    /**
     * The width comes from the passed context's WindowManager, 78% of the display width; a 720 px
     * display gives (int) 561.6 = 561 px.
     */
    public MatchFilterDialog(@NonNull Context activity,FilterCallback callback) {
        super(activity, R.style.TwoButtonDialog);
        this.context = activity;
        rootView = inflaterContentView();
        setContentView(rootView, getLayoutParams());
        this.callback = callback;
        setCanceledOnTouchOutside(false);
        // initView runs after setContentView so its lookups resolve inside rootView. It ends by
        // painting the initial selection, where all three indices are 0.
        initView(rootView);
    }

    private void initView(final View rootView) {
        mSsAllView = rootView.findViewById(R.id.saishi_all);
        mSsThisView = rootView.findViewById(R.id.saishi_this);
        mSsOtherView = rootView.findViewById(R.id.saishi_other);
        mSsAllView.setOnClickListener(this);
        mSsThisView.setOnClickListener(this);
        mSsOtherView.setOnClickListener(this);
        mCdAllView = rootView.findViewById(R.id.changdi_all);
        mCdZhuView = rootView.findViewById(R.id.changdi_zhu);
        mCdKeView = rootView.findViewById(R.id.changdi_ke);
        mCdAllView.setOnClickListener(this);
        mCdZhuView.setOnClickListener(this);
        mCdKeView.setOnClickListener(this);

        mCount6view = rootView.findViewById(R.id.match_count_6);
        mCount20View = rootView.findViewById(R.id.match_count_20);
        mCount30View = rootView.findViewById(R.id.match_count_30);
        mCount6view.setOnClickListener(this);
        mCount20View.setOnClickListener(this);
        mCount30View.setOnClickListener(this);

        // The left and right buttons share this onClick with the nine options.
        rootView.findViewById(R.id.dialog_double_button_left).setOnClickListener(this);
        rootView.findViewById(R.id.dialog_double_button_right).setOnClickListener(this);

        refreshSelected();
    }

    private ViewGroup.LayoutParams getLayoutParams() {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        return new ViewGroup.LayoutParams((int) (d.getWidth() * 0.78f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private View inflaterContentView() {
        // 设置内容区域
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return layoutInflater.inflate(R.layout.football_analyse_filter_dialog, null,
                false);
    }

    //刷新选中状态
    private void refreshSelected() {
        if (SAISHI_POS == 0) {
            mSsAllView.setTextColor(selectTextColor);
            mSsAllView.setBackgroundColor(selectBg);
        } else {
            mSsAllView.setTextColor(nomalTextColor);
            mSsAllView.setBackgroundColor(nomalBg);
        }

        if (SAISHI_POS == 1) {
            mSsThisView.setTextColor(selectTextColor);
            mSsThisView.setBackgroundColor(selectBg);
        } else {
            mSsThisView.setTextColor(nomalTextColor);
            mSsThisView.setBackgroundColor(nomalBg);
        }

        if (SAISHI_POS == 2) {
            mSsOtherView.setTextColor(selectTextColor);
            mSsOtherView.setBackgroundColor(selectBg);
        } else {
            mSsOtherView.setTextColor(nomalTextColor);
            mSsOtherView.setBackgroundColor(nomalBg);
        }

        if (CHANGDI_POS == 0) {
            mCdAllView.setTextColor(selectTextColor);
            mCdAllView.setBackgroundColor(selectBg);
        } else {
            mCdAllView.setTextColor(nomalTextColor);
            mCdAllView.setBackgroundColor(nomalBg);
        }

        if (CHANGDI_POS == 1) {
            mCdZhuView.setTextColor(selectTextColor);
            mCdZhuView.setBackgroundColor(selectBg);
        } else {
            mCdZhuView.setTextColor(nomalTextColor);
            mCdZhuView.setBackgroundColor(nomalBg);
        }


        if (CHANGDI_POS == 2) {
            mCdKeView.setTextColor(selectTextColor);
            mCdKeView.setBackgroundColor(selectBg);
        } else {
            mCdKeView.setTextColor(nomalTextColor);
            mCdKeView.setBackgroundColor(nomalBg);
        }

        if (COUNT_POS == 0) {
            mCount6view.setTextColor(selectTextColor);
            mCount6view.setBackgroundColor(selectBg);
        } else {
            mCount6view.setTextColor(nomalTextColor);
            mCount6view.setBackgroundColor(nomalBg);
        }


        if (COUNT_POS == 1) {
            mCount20View.setTextColor(selectTextColor);
            mCount20View.setBackgroundColor(selectBg);
        } else {
            mCount20View.setTextColor(nomalTextColor);
            mCount20View.setBackgroundColor(nomalBg);
        }

        if (COUNT_POS == 2) {
            mCount30View.setTextColor(selectTextColor);
            mCount30View.setBackgroundColor(selectBg);
        } else {
            mCount30View.setTextColor(nomalTextColor);
            mCount30View.setBackgroundColor(nomalBg);
        }
    }


    /**
     * Overwrites all three indices, repaints, then shows the dialog. This discards any selection
     * left over from an earlier session that ended with the left button.
     */
    public void showFilter(int saishi_pos, int changdi_pos, int count_pos) {
        this.SAISHI_POS = saishi_pos;
        this.CHANGDI_POS = changdi_pos;
        this.COUNT_POS = count_pos;
        refreshSelected();
        show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.saishi_all) {
            SAISHI_POS = 0;
        } else if (v.getId() == R.id.saishi_this) {
            SAISHI_POS = 1;
        } else if (v.getId() == R.id.saishi_other) {
            SAISHI_POS = 2;
        } else if (v.getId() == R.id.changdi_all) {
            CHANGDI_POS = 0;
        } else if (v.getId() == R.id.changdi_zhu) {
            CHANGDI_POS = 1;
        } else if (v.getId() == R.id.changdi_ke) {
            CHANGDI_POS = 2;
        } else if (v.getId() == R.id.match_count_6) {
            COUNT_POS = 0;
        } else if (v.getId() == R.id.match_count_20) {
            COUNT_POS = 1;
        } else if (v.getId() == R.id.match_count_30) {
            COUNT_POS = 2;
        } else if (v.getId() == R.id.dialog_double_button_left) {
            dismiss();
        } else if (v.getId() == R.id.dialog_double_button_right) {
            // The callback may be null; the dialog still closes in that case.
            if (null != callback) {
                callback.selectCallback(SAISHI_POS, CHANGDI_POS, COUNT_POS);
            }
            dismiss();
        }
        // Runs after every click, including the two buttons after dismiss, where it only repaints
        // the views of a hidden dialog.
        refreshSelected();
    }

    /**
     * Receives the three row indices, each from 0 to 2, and only when the right button is pressed.
     */
    public interface FilterCallback {
        void selectCallback(int saishi_pos, int changdi_pos, int count_pos);
    }
}
