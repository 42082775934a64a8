/*
 * Draws two balls at opposite ends of a spinning diameter. An animator created in
 * onAttachedToWindow sweeps an angle from 0 to 360 every second, repeating forever, and
 * invalidates on each step. onDetachedFromWindow cancels the animator and drops it, so the
 * animation stops when the view leaves the window. onDraw places both balls from the current
 * angle.
 */
package com.fentaren.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loading indicator: two balls circling each other while the view is attached.
 */
public class TwoBallRotationView extends View {

    private static final int SIZE_DP = 40;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float angle;

    public TwoBallRotationView(Context context) {
        this(context, null);
    }

    public TwoBallRotationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is 40dp, which is 120px at density 3. resolveSize lets an exact or
        // smaller limit from the parent win.
        int size = (int) (SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Linear timing keeps the spin speed constant, with no easing at the start of each loop.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // In a 120px view, cx and cy are 60, giving a ball radius of 15 and an orbit of 45, so
        // each ball stays inside the bounds.
        float radius = Math.min(cx, cy) / 4f;
        float orbit = Math.min(cx, cy) - radius;
        double rad = Math.toRadians(angle);
        float dx = (float) (Math.cos(rad) * orbit);
        // At an angle of 90 the first ball is 45px below the centre, and the second, mirrored, is
        // 45px above it.
        float dy = (float) (Math.sin(rad) * orbit);
        paint.setColor(Color.parseColor("#FFE53935"));
        canvas.drawCircle(cx + dx, cy + dy, radius, paint);
        paint.setColor(Color.parseColor("#FF1E88E5"));
        canvas.drawCircle(cx - dx, cy - dy, radius, paint);
    }
}
