/*
 * Draws a circular progress ring for a value held between 0 and 100. setProgress clamps the value
 * and redraws, and setProgressWithAnimation drives setProgress from an animator that starts at 0.
 * onDraw splits the ring at the current sweep into a finished arc and an unfinished arc, fills the
 * finished wedge with a faint tint and centres the rounded percentage. The colour setters only
 * store the colour and request a redraw.
 */
package com.fentaren.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring showing a percentage (0 to 100): the finished part, its stroke and the unfinished stroke
 * have their own colours, and the percentage is written in the middle.
 */
public class CircleProgress extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int finishedColor = Color.GRAY;
    private int finishedStrokeColor = Color.GRAY;
    private int unfinishedStrokeColor = Color.LTGRAY;
    private float progress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The stroke is 3dp converted to pixels. The text size below uses scaledDensity, so it
        // follows the user's font scale.
        strokePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.DKGRAY);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setFinishedColor(int color) {
        finishedColor = color;
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedStrokeColor = color;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        unfinishedStrokeColor = color;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // For example, 130 draws as 100% and -5 draws as 0%.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * Moves from 0 to the given percentage.
     */
    public void setProgressWithAnimation(float target) {
        // Always starts from 0 and runs for 800 ms. Each frame goes through setProgress, so a
        // target above 100 holds at 100 once it passes it.
        ValueAnimator animator = ValueAnimator.ofFloat(0, target);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval's edge, so insetting by half its width keeps it from
        // being cut off at the view bounds.
        float inset = strokePaint.getStrokeWidth() / 2;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Progress 25 gives a 90 degree sweep. The finished arc runs clockwise from -90 (the top)
        // to 0, and the unfinished arc covers the remaining 270 degrees from 0.
        float sweep = 360 * progress / 100f;
        strokePaint.setColor(unfinishedStrokeColor);
        canvas.drawArc(rect, -90 + sweep, 360 - sweep, false, strokePaint);
        strokePaint.setColor(finishedStrokeColor);
        canvas.drawArc(rect, -90, sweep, false, strokePaint);
        fillPaint.setColor(finishedColor);
        // Set after setColor, which replaces the alpha. Alpha 40 of 255 makes the filled wedge
        // (useCenter true) a light tint behind the text.
        fillPaint.setAlpha(40);
        canvas.drawArc(rect, -90, sweep, true, fillPaint);
        // Moves the baseline by half of ascent plus descent so the text is centred vertically on
        // the view's middle.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(Math.round(progress) + "%", getWidth() / 2f, y, textPaint);
    }
}
