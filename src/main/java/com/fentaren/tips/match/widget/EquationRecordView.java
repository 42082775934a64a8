/*
 * Draws an animated horizontal bar chart with one row per league record: the name left of a
 * vertical axis, a bar for the published count overlaid by a bar for the hit count, and afterwards
 * a text of the two counts past the published bar. setDatas formats that text into each record,
 * finds the largest published count and the widest name and text, then requests layout. onMeasure
 * then splits the width into name column, bar span and text column. onDraw walks three stages: the
 * axis stage posts a handler message, handleMessage starts a 1.5 s bar animation, and its end
 * posts another message that moves to the text stage.
 */
package com.fentaren.tips.match.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.fentaren.common.entity.EquationRecord;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.HandlerHelper;
import com.fentaren.common.utils.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 核心数据视图
 */

public class EquationRecordView extends View implements HandlerHelper.Callback {

    /**
     * The single message value used for every stage step.
     */
    private static final int defaultState = 0;
    /**
     * Filled with the published count, then the hit count.
     */
    private static final String recordFormat = "近%d中%d";
    private static final String noDataText = "No chart data available.";
    // chart color
    private static final int labelColor = Color.parseColor("#60667F");
    private static final int lightColor = Color.parseColor("#DEE0EC");
    private static final int gridColor = Color.parseColor("#3E4C65");
    private static final int publishedColor = Color.parseColor("#5275BE");
    private static final int hitColor = Color.parseColor("#EB5A6D");
    // chart util
    private Paint linePaint, textPaint, barPaint;
    private ValueAnimator animator;
    private Paint.FontMetrics fontMetrics;
    private Handler handler;
    /**
     * maxPublished is the largest published count and is the value that spans the full bar width;
     * recordCount mirrors the list size.
     */
    private int animState = 0, recordCount, maxPublished;
    private float animProgress, lineWidth, padding, rowHeight, barHeight;
    /**
     * labelWidth is the x of the vertical axis (widest name plus padding on both sides),
     * recordWidth the space kept at the right for the count text, and barScale the pixels left for
     * the longest bar.
     */
    private float labelWidth, recordWidth, barScale;
    private List<EquationRecord.LeagueRecord> records = new ArrayList<>();

    public EquationRecordView(Context context) {
        this(context, null);
    }

    public EquationRecordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EquationRecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initDimensions();
        initPaints();
        initAnimator();
    }

    private void initDimensions() {
        lineWidth = DisplayUtils.dpToPx(getContext(), 0.6f);
        padding = DisplayUtils.dpToPx(getContext(), 5);
        rowHeight = DisplayUtils.dpToPx(getContext(), 30);
        barHeight = DisplayUtils.dpToPx(getContext(), 9);
    }

    private void initPaints() {
        linePaint = new Paint();
        linePaint.setDither(true);
        linePaint.setAntiAlias(true);
        linePaint.setColor(gridColor);
        linePaint.setStrokeWidth(lineWidth);

        textPaint = new Paint();
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setColor(lightColor);
        textPaint.setTextSize(DisplayUtils.spToPx(getContext(), 10));
        textPaint.setTextAlign(Paint.Align.LEFT);

        barPaint = new Paint();
        barPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        barPaint.setDither(true);
        barPaint.setAntiAlias(true);
    }

    private void initAnimator() {
        handler = HandlerHelper.create(this);
        animator = ValueAnimator.ofFloat(0, 1.0f);
        // Only a default: handleMessage sets 1500 ms before starting.
        animator.setDuration(3000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                animProgress = (Float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Posts the step that moves BAR to TEXT; cancel also reaches this, which is why
                // setDatas removes messages after cancelling.
                handler.sendEmptyMessage(defaultState);
            }
        });
    }

    public void setDatas(List<EquationRecord.LeagueRecord> datas) {
        if (datas == null) {
            // Null becomes an empty list, which shows the no-data text.
            datas = new ArrayList<>(0);
        }

        records.clear();
        records.addAll(datas);
        recordCount = datas.size();

        maxPublished = 0;
        labelWidth = 0;
        recordWidth = 0;

        for (EquationRecord.LeagueRecord record : datas) {
            // Writes the formatted text into the caller's record objects, so onDraw can read it
            // back later.
            record.setLeagueRecord(StringUtils.format(recordFormat, record.getLastPub(), record.getLastHit()));

            // find max published count
            maxPublished = Math.max(record.getLastPub(), maxPublished);

            // measure max label width
            labelWidth = Math.max(textPaint.measureText(record.getLeagueName()), labelWidth);
            recordWidth = Math.max(textPaint.measureText(record.getLeagueRecord()), recordWidth);
        }

        // add padding
        labelWidth = labelWidth + padding * 2;
        // Example: widest name 120 px, padding 15 px gives labelWidth 150 px.
        recordWidth = recordWidth + padding * 2;

        animator.cancel();
        // Clears the message the cancel above may have posted, so an old animation cannot skip the
        // new chart ahead.
        handler.removeMessages(defaultState);
        animState = DrawStep.AXIS;
        // onMeasure derives the height and the scale from the data, so measure again.
        requestLayout();
        invalidate();
    }

    @Override
    public void handleMessage(Message msg) {
        // AXIS starts the bar animation as BAR; BAR becomes TEXT and redraws; TEXT ignores the
        // message.
        if (animState == DrawStep.AXIS) {
            animState = DrawStep.BAR;
            animator.setDuration(1500);
            animator.start();
        } else if (animState == DrawStep.BAR) {
            animState = DrawStep.TEXT;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        linePaint.setColor(gridColor);
        linePaint.setPathEffect(null);
        // Example: width 1000, labelWidth 150, recordWidth 210 leaves 640 px for maxPublished.
        barScale = width - labelWidth - recordWidth;

        // Rows plus padding above and below plus the axis stroke: five rows of 90 px with 15 px
        // padding give about 480 px.
        int height = records == null || records.isEmpty() ? DisplayUtils.dpToPx(getContext(), 45) : (int) (padding * 2 + rowHeight * recordCount + lineWidth);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (records == null || records.isEmpty()) {
            textPaint.setColor(Color.RED);
            textPaint.setTextAlign(Paint.Align.CENTER);
            fontMetrics = textPaint.getFontMetrics();
            canvas.drawText(noDataText, getWidth() / 2f, (getHeight() - fontMetrics.bottom - fontMetrics.top) / 2f, textPaint);
            return;
        }

        if (animState == DrawStep.AXIS) {
            drawAxes(canvas);
            // The axis stage shows only axes and names, then immediately posts the step that
            // starts the bars.
            handler.sendEmptyMessage(defaultState);
        } else if (animState == DrawStep.BAR) {
            drawAxes(canvas);
            drawBars(canvas);
        } else if (animState == DrawStep.TEXT) {
            drawAxes(canvas);
            drawBars(canvas);

            // draw record
            Paint.FontMetrics fontMetrics = linePaint.getFontMetrics();
            // Index recordCount - i runs from 0 upward, so rows go top to bottom in list order.
            for (int i = recordCount; i > 0; i--) {
                EquationRecord.LeagueRecord record = records.get(recordCount - i);
                // rowHeight * recordCount / recordCount is just rowHeight: index 2 with 90 px rows
                // and 15 px padding gives top 195.
                float top = rowHeight * recordCount / recordCount * (recordCount - i) + padding;
                float bottom = barHeight + top;
                // The text starts at the end of the published bar at full length, padding further
                // right.
                float cx = labelWidth + barScale / maxPublished * record.getLastPub();
                float cy = (bottom + top + padding - fontMetrics.bottom - fontMetrics.top) / 2f;
                String text = record.getLeagueRecord();
                textPaint.setColor(lightColor);
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(text, cx + padding, cy, textPaint);
            }
        }
    }

    private void drawBars(Canvas canvas) {
        for (int i = recordCount; i > 0; i--) {
            float top = rowHeight * recordCount / recordCount * (recordCount - i) + padding;
            float bottom = barHeight + top;
            EquationRecord.LeagueRecord record = records.get(recordCount - i);
            barPaint.setColor(publishedColor);
            // Bar length: barScale 640, maxPublished 20, lastPub 10, progress 0.5 gives 160 px.
            canvas.drawRect(labelWidth, top, labelWidth + barScale / maxPublished * record.getLastPub() * animProgress, bottom, barPaint);
            barPaint.setColor(hitColor);
            // Drawn second over the same band, so the published colour shows only where published
            // exceeds hits.
            canvas.drawRect(labelWidth, top, labelWidth + barScale / maxPublished * record.getLastHit() * animProgress, bottom, barPaint);
        }
    }

    private void drawAxes(Canvas canvas) {
        fontMetrics = linePaint.getFontMetrics();
        // The horizontal axis sits under the last row and runs from the vertical axis to the right
        // edge.
        canvas.drawLine(labelWidth, rowHeight * recordCount + padding, getWidth(), rowHeight * recordCount + padding, linePaint);
        canvas.drawLine(labelWidth, padding, labelWidth, rowHeight * recordCount + padding, linePaint);

        for (int i = recordCount; i > 0; i--) {
            float top = rowHeight * recordCount / recordCount * (recordCount - i) + padding;
            // Centres the name on the bar band, shifted down by half the padding.
            float cy = (barHeight + top + top + padding - fontMetrics.bottom - fontMetrics.top) / 2f;
            EquationRecord.LeagueRecord record = records.get(recordCount - i);
            textPaint.setColor(labelColor);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            // Right-aligned so every name ends padding pixels left of the axis.
            canvas.drawText(record.getLeagueName(), labelWidth - padding, cy, textPaint);
        }
    }

    /**
     * Stages in onDraw order, advanced by handleMessage.
     */
    @IntDef({DrawStep.AXIS, DrawStep.BAR, DrawStep.TEXT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DrawStep {
        int AXIS = 0;
        int BAR = 1;
        int TEXT = 2;
    }
}
