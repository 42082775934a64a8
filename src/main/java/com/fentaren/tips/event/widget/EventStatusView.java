/*
 * Compound status badge for a match. It inflates a layout holding a ball image and a status text,
 * then maps a football or basketball status constant to a label and one of three colors. Each
 * update first hides the ball. Live periods then show it again with a looping two-frame animation
 * that is built once and reused. Child views are looked up in onFinishInflate, so both update
 * methods depend on the view being inflated from a layout file.
 */
package com.fentaren.tips.event.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaren.common.entity.BasketballMatchStatus;
import com.fentaren.common.entity.FootballMatchStatus;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.utils.EventUtils;

public class EventStatusView extends LinearLayout {
    /**
     * Fallback passed to StringUtils.defaultIfEmpty. Only the football minute text from
     * EventUtils.formatFootballMinute can be empty, because every other branch in both methods
     * sets a literal, non-empty label.
     */
    private static final String DEFAULT_TEXT = "--";

    private Context mContext;

    /**
     * ARGB colors parsed once in init from hex strings and reused on every update.
     */
    private int red, gray, yellow;

    private ImageView ivRedBall;

    private TextView tvStatus;

    /**
     * Created lazily by the first live status and kept, so later updates reuse the same drawable
     * instead of rebuilding it.
     */
    private AnimationDrawable animationDrawable;


    public EventStatusView(final Context context) {
        super(context);
        init(context);
    }

    public EventStatusView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EventStatusView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called by all three constructors. Inflating with this view as root adds the layout's views
     * as children of this LinearLayout.
     */
    private void init(final Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_event_status_view, EventStatusView.this);
        red = Color.parseColor("#EB5454");
        gray = Color.parseColor("#737373");
        yellow = Color.parseColor("#EFA142");
    }

    /**
     * This callback fires once the view has been inflated from XML, so ivRedBall and tvStatus are
     * set only for an instance that comes from a layout file.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ivRedBall = (ImageView) findViewById(R.id.iv_red_ball);
        tvStatus = (TextView) findViewById(R.id.tv_status);
    }

    /**
     * 更新足球比赛状态
     */
    public void updateFootballStatus(final String time, final FootballMatchStatus matchStatus) {
        int color;
        String text;

        setMatchOngoingIndicator(false, false);

        switch (matchStatus) {
            case 上半场://同下一个
            case 下半场:
                color = red;
                text = EventUtils.formatFootballMinute(time, matchStatus);
                setMatchOngoingIndicator(true, true);
                break;
            case 中场:
                color = red;
                text = "中场";
                break;
            case 加时:
                color = red;
                text = "加时";
                break;
            case 点球:
                color = red;
                text = "点球";
                break;
            case 已完赛:
                color = gray;
                text = "已完赛";
                break;
            case 取消:
                color = yellow;
                text = "取消";
                break;
            case 待定:
                color = yellow;
                text = "待定";
                break;
            case 腰斩:
                color = yellow;
                text = "腰斩";
                break;
            case 中断:
                color = yellow;
                text = "中断";
                break;
            case 推迟:
                color = yellow;
                text = "推迟";
                break;
            default:
                color = red;
                text = "未开赛";
        }
        // The color is applied after the text on every path, including the default.
        tvStatus.setText(StringUtils.defaultIfEmpty(text, DEFAULT_TEXT));
        tvStatus.setTextColor(color);
    }


    /**
     * 更新篮球比赛状态
     * @param time  mm:ss
     * @param matchStatus
     * @param isHalf
     */
    public void updateBasketballStatus(String time, final BasketballMatchStatus matchStatus, final boolean isHalf) {
        // Null becomes empty, so the split below is skipped and period labels end in a trailing
        // space, e.g. "第2节 ".
        if (TextUtils.isEmpty(time)) {
            time = "";
        }

        if (!TextUtils.isEmpty(time)) {
            // The time must contain a colon: "08:32" becomes 08'32" with an apostrophe and a
            // double quote. A non-empty value without a colon leaves tt with one element, and
            // tt[1] throws ArrayIndexOutOfBoundsException.
            final String[] tt = time.split(":");
            time = tt[0] + "'" + tt[1] + "\"";
        }

        setMatchOngoingIndicator(false, false);

        int color;
        // Kept by 未开赛 and by any constant that has no case.
        String text = "未开赛";
        switch (matchStatus) {
            case 未开赛:
                color = red;

                break;
            case 第一节:
                color = red;
                text = isHalf ? "上半场 "+time : "第1节 "+time;
                setMatchOngoingIndicator(true, true);
                break;
            case 第二节:
                color = red;
                text = "第2节 "+time;
                setMatchOngoingIndicator(true, true);
                break;
            case 第三节:
                color = red;
                text = isHalf ? "下半场 "+time : "第3节 "+time;
                setMatchOngoingIndicator(true, true);
                break;
            case 第四节:
                color = red;
                text = "第4节 "+time;
                setMatchOngoingIndicator(true, true);
                break;
            case 暂停:
                color = red;
                text = "暂停";
                break;
            case 第一节结束:
                color = red;
                text = "第1节 结束";
                break;
            case 中场:
                color = red;
                text = "中场";
                break;
            case 第三节结束:
                color = red;
                text = "第3节 结束";
                break;
            case 加时1:
                color = red;
                text = "加时1 "+time;
                setMatchOngoingIndicator(true, true);
                break;
            case 加时2:
                color = red;
                text = "加时2 "+time;
                setMatchOngoingIndicator(true, true);
                break;
            case 加时:
                color = red;
                text = "加时 "+time;
                setMatchOngoingIndicator(true, true);
                break;
            case 延期:
                color = yellow;
                text = "延期";
                break;
            case 推迟:
                color = yellow;
                text = "推迟";
                break;
            case 取消:
                color = yellow;
                text = "取消";
                break;
            case 中断:
                color = yellow;
                text = "中断";
                break;
            case 弃赛:
                color = yellow;
                text = "弃赛";
                break;
            // 完赛 has no statements, so it falls through and shares the gray "已完赛" label with 完赛1.
            case 完赛:

            case 完赛1:
                color = gray;
                text = "已完赛";
                break;
            default:
                color = red;
        }

        tvStatus.setText(StringUtils.defaultIfEmpty(text, DEFAULT_TEXT));
        tvStatus.setTextColor(color);

    }

    /**
     * 赛事进行中状态红色球的显示与隐藏
     * @param needShow 需要显示或者隐藏
     * @param needAnimate 是否需要做动画
     */
    private void setMatchOngoingIndicator(boolean needShow ,boolean needAnimate) {
        if (needShow) {
            ivRedBall.setVisibility(VISIBLE);
            if (needAnimate) {
                if (null == animationDrawable) {
                    final Drawable frame = ContextCompat.getDrawable(mContext, R.drawable.shrank_one);
                    final Drawable frame1 = ContextCompat.getDrawable(mContext, R.drawable.shrank_two);
                    animationDrawable = new AnimationDrawable();
                    // Two frames of 1000 ms each, so the ball alternates every second.
                    // setOneShot(false) makes the sequence repeat until stop is called.
                    animationDrawable.addFrame(frame, 1000);
                    animationDrawable.addFrame(frame1, 1000);
                    animationDrawable.setOneShot(false);
                }
                // The drawable is attached as the image before start, so the running animation is
                // the one on screen.
                ivRedBall.setImageDrawable(animationDrawable);
                animationDrawable.start();
            } else {
                if (null != animationDrawable) {
                    animationDrawable.stop();
                }
                ivRedBall.setImageResource(R.drawable.shrank_two);
            }
        } else {
            if (null != animationDrawable) {
                animationDrawable.stop();
            }
            // Clearing the drawable detaches the stopped animation from the image view before
            // hiding it.
            ivRedBall.setImageDrawable(null);
            ivRedBall.setVisibility(GONE);
        }
    }



}
