/*
 * Ring chart that draws one stroked arc per data entry and then animates leader lines with
 * percentage and value labels. setData sorts the entries by volume, turns each into a slice whose
 * fraction is its share of the total, and then either runs a 700 ms animator or jumps to the
 * finished state. A single progress value from 0 to 720 drives draw: the first 360 sweeps the arcs
 * and the second 360 grows the labels. Once the arcs are complete, label positions are recomputed
 * from the current bounds on every frame.
 */
package com.fentaren.tips.event.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.FloatRange;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fentaren.tips.event.R;
import com.fentaren.tips.event.entity.IFormData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FormPieView extends View {

    /**
     * Scale runs from 0 to 720. Up to 360 it limits the total sweep, and past 360 it drives the
     * label phase. setData overwrites it through startAnimation or finishAnimation.
     */
    private float animProgress = 0;
    private int imageSize, imageTextSize, valueTextSize, percentTextSize;
    private int valueTextColor, percentTextColor, emptyColor;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 270 in Canvas angles points straight up, so the first slice starts at twelve o'clock and
     * slices run clockwise.
     */
    private float startAngle = 270 - 0;
    private int centerX, centerY;
    private float labelPadding, chartPercent, chartStrokePercent;
    private int paddingHorizontalLine;
    private RectF arcBounds = new RectF();
    ValueAnimator animator;

    /**
     * Two fixed decimals for the percentage text, e.g. a share of 0.3333 times 100 prints 33.33.
     */
    DecimalFormat percentFormat = new DecimalFormat("#0.00");

    private boolean showValues = true; // controls whether values for pie slices will be drawn

    private ArrayList<PieSlice> slices = new ArrayList<PieSlice>(); // pie slices to be draw

    public int sliceGap = 0;

    private final static int SEGMENT_COUNT = 12;

    public FormPieView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public FormPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public FormPieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(21)
    public FormPieView(Context context, AttributeSet attrs, int defStyleAttr,
                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * Pixel defaults apply when an attribute is missing. labelPadding is 8 dp converted with
     * dpToPx. emptyColor is fixed and not read from attributes. The TypedArray is recycled before
     * the method returns.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FormPieView);
        imageSize = typedArray.getDimensionPixelSize(R.styleable.FormPieView_imageSize, 50);
        imageTextSize = typedArray.getDimensionPixelSize(R.styleable.FormPieView_imageTextSize, 20);
        percentTextSize = typedArray.getDimensionPixelSize(R.styleable.FormPieView_percentTextSize, 28);
        valueTextSize = typedArray.getDimensionPixelSize(R.styleable.FormPieView_valueTextSize, 24);
        valueTextColor = typedArray.getColor(R.styleable.FormPieView_valueTextColor, ContextCompat.getColor(getContext(), R.color.opps_item_origin_textcolor));
        percentTextColor = typedArray.getColor(R.styleable.FormPieView_percentTextColor, Color.BLACK);
        // For a 300 px short side, the stroke is 8.8 px and the radius is 78 − 4.4 = 73.6 px.
        chartPercent = typedArray.getFloat(R.styleable.FormPieView_chartPercent, 52f / 100f);
        chartStrokePercent = typedArray.getFloat(R.styleable.FormPieView_chartStrokePercent, 0.029333333f);
        animProgress = typedArray.getFloat(R.styleable.FormPieView_chartProgress, 100f);
        paddingHorizontalLine = typedArray.getDimensionPixelOffset(R.styleable.FormPieView_paddinghorizationLine, 10);
        labelPadding = dpToPx(context, 8f);
        typedArray.recycle();

        emptyColor = 0xFF5B80C4;

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(imageTextSize);
    }

    /**
     * Sorts the caller's list in place, so the caller's own list order changes too.
     */
    public void setData(List<IFormData> data, boolean animated){
        updateSlices(animated, data);
    }

       private void updateSlices(boolean withAnimation, List<IFormData> pDataSet) {
        ArrayList<PieSlice> newSlices = new ArrayList<PieSlice>(pDataSet.size());

        // If every volume is zero, every fraction is 0 and angle > 0 fails in draw, so no arcs
        // are drawn.
        double total = 0d;
        for (IFormData sliceEntry : pDataSet)
            total += sliceEntry.getTradeVolume();

        // VolumeComparator orders entries by ascending trade volume.
        Collections.sort(pDataSet,new VolumeComparator());
        // Swapping the second and third entries after the sort gives the order smallest,
        // third-smallest, second-smallest, then the rest. A list with fewer than three entries
        // throws IndexOutOfBoundsException here.
        Collections.swap(pDataSet, 1 , 2);

        for (int i=0,size = pDataSet.size(); i<size; i++) {
            IFormData sliceEntry = pDataSet.get(i);
            // Example: volumes 2, 3 and 5 give a total of 10 and fractions 0.2, 0.3 and 0.5.
            float fraction = total == 0 ? 0f : (float) (sliceEntry.getTradeVolume() / total);
            int color = sliceEntry.getColorInt();
            // The same share is passed as both fraction and percent, and the label is the raw
            // volume as text.
            newSlices.add(new PieSlice(color, fraction, fraction, sliceEntry.getTradeVolume() + ""));
        }

        // The slices are replaced before the animation starts, so the first frame already sees the
        // new data.
        slices.clear();
        slices.addAll(newSlices);

        if (withAnimation) {
            startAnimation();
        } else {
            finishAnimation();
            invalidate();
        }
    }

    /**
     * Geometry is recomputed from the current size on every frame. For 600 by 400 px with default
     * attributes, the short side is 400, the stroke is about 11.7 px, the radius is 104 − 5.9 ≈
     * 98.1 px and the center is (300, 200).
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        centerX = getWidth()/2;
        centerY = getHeight()/2;
        float maxDiff = Math.min(getWidth(), getHeight());
        float strokeWidth = maxDiff * chartStrokePercent;
        float radius = maxDiff / 2 * chartPercent - strokeWidth / 2;

        // With a zero width or height, the short side is 0, so the stroke and radius are 0 as
        // well.
        if (getWidth() <= 0 || getHeight() <= 0)
        {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(emptyColor);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawCircle(centerX, centerY, radius, paint);
            return;
        }

        // Right after startAnimation resets progress to 0, nothing is drawn.
        if (animProgress <= 0)
            return;

        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        float curStartAngle = startAngle;
        // The cap stops the arcs from growing while progress moves on into the label phase. At
        // progress 180, a 0.5 slice spans 90 degrees.
        float maxAngle = Math.min(360, animProgress);

        for (int i=0, size=slices.size(); i<size; i++)
        {
            PieSlice slices = this.slices.get(i);

            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(slices.color);
            paint.setStrokeWidth(strokeWidth);

            float angle = maxAngle * slices.fraction;

            if (angle > 0)
                canvas.drawArc(arcBounds, curStartAngle, angle + 1 /*Compensate for rounding error*/, false, paint);

            if (animProgress >=360) {
                // Positions are computed for all slices at once, on the first slice of each
                // frame, so they follow size changes.
                if (i == 0)
                    computeLabelPositions(startAngle, arcBounds.centerX(), arcBounds.centerY(), arcBounds.width() / 2 + strokeWidth / 2);
                // Maps progress 360..720 to 0..1 for the labels, e.g. 540 gives 0.5.
                drawLabel(canvas, paint, slices, (animProgress - 360) / 360f);
            }

            // Arcs are laid end to end. The running angle advances by the share only, without the
            // extra degree used when drawing.
            curStartAngle += angle;
        }
    }

    /**
     * The animator is built once with keyframes 0, 360 and 720 over 700 ms with linear timing.
     * Arcs therefore finish at 350 ms and labels at 700 ms. A repeat call ends the running
     * animator before starting it again from the beginning.
     */
    public void startAnimation()
    {
        animProgress = 0f;
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 360f, 360f+360f).setDuration(700);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animProgress = (float) animation.getAnimatedValue();
                    // postInvalidate requests the redraw through the view's message queue and can
                    // be called from any thread.
                    postInvalidate();
                }
            });
        } else {
            animator.end();
        }
        animator.start();
        postInvalidate();
    }

    /**
     * Progress 720 means full arcs and labels at full length and full opacity.
     */
    public void finishAnimation() {
        if (animator != null && animator.isRunning())
            animator.end();
        animProgress = 720f;
    }

    public void setAnimProgress(@FloatRange(from = 0.0, to = 360+360) float value) {
        animProgress = value;
        postInvalidate();
    }

    /**
     * Cancelling on detach stops the update listener from posting redraws for a view that has left
     * the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * The progress argument runs from 0 to 1. In the second half, the full leader is drawn, a 22
     * dp horizontal tail grows outward, and the text fades in. At 0.75 the tail is 11 dp and alpha
     * is 127.
     */
    private void drawLabel(Canvas canvas, Paint paint, PieSlice slice, float animProgress) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(slice.color);
        paint.setStrokeWidth(dpToPx(getContext(), 1));
        String str = percentFormat.format(slice.percent * 100) + "%";
        paint.setTextSize(imageTextSize);

        String largeText = slice.label;
        float x2 = dpToPx(getContext(), 22);
        // In the first half, the progress is doubled and the leader is drawn that far from the
        // anchor toward labelEndPoint, so 0.25 draws half the leader.
        if (animProgress <= 0.5) {
            animProgress *= 2;
            float tempX = slice.anchorPoint.x + (slice.labelEndPoint.x - slice.anchorPoint.x) * animProgress;
            float tempY = slice.anchorPoint.y + (slice.labelEndPoint.y - slice.anchorPoint.y) * animProgress;

            // 起点坐标
            canvas.drawLine(
                    slice.anchorPoint.x,  slice.anchorPoint.y,
                    tempX,   tempY,
                    paint);
        } else {
            animProgress = animProgress*2 - 1;
            canvas.drawLine(
                    slice.anchorPoint.x,  slice.anchorPoint.y,
                    slice.labelEndPoint.x,  slice.labelEndPoint.y,
                    paint);
            float endX = slice.labelEndPoint.x;
        // The tail goes left for anchors left of the view center and right otherwise.
        if (slice.anchorPoint.x < centerX)
            endX -= x2 * animProgress;
        else
            endX += x2 * animProgress;

        canvas.drawLine(
                slice.labelEndPoint.x,  slice.labelEndPoint.y,
                endX, slice.labelEndPoint.y,
                paint);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(percentTextColor);
            paint.setAlpha((int)(animProgress * 255));
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(percentTextSize);
        // Left-side text is shifted by the width of "99.99%", the widest expected percentage. Its
        // end then sits near the tail while the text stays left-aligned.
        if (endX < centerX) endX -= paint.measureText("99.99%");
        canvas.drawText(str,
                endX,
                slice.labelEndPoint.y  + FormPieView.measureTextHeight(paint,str) / 2,
                paint);
        paint.setColor(valueTextColor);
        paint.setAlpha((int)(animProgress * 255));
        paint.setTextSize(valueTextSize);

            if (showValues) {
                // The value line sits below the percentage, at twice the height of the percentage
                // string measured at the value text size.
                canvas.drawText(largeText, endX, slice.labelEndPoint.y + FormPieView.measureTextHeight(paint, str) * 2, paint);
            }
            // Alpha is reset because the same paint draws the next slice's arc.
            paint.setAlpha(255);
        }

    }

    /**
     * Walks the slices from startAngle and places each anchor at the mid-angle of its arc, on the
     * outer edge of the stroke. The leader end is set 8 dp further out horizontally and 8 dp up or
     * down by quadrant. Example: a first slice of 0.5 starting at 270 has mid-angle 360, so its
     * anchor is at (cx + r, cy) and its end point goes right and down.
     */
    private void computeLabelPositions(float startAngle, float cx, float cy, float radius) {
        int count = slices.size();
        float x2 = dpToPx(getContext(), 8);
        float yOffset;
        for (int i=0; i<count; ++i) {
            PieSlice slice = slices.get(i);

            float angleSlice = slice.fraction * 360f;
            double angle = Math.toRadians(startAngle + angleSlice / 2);
            // The integer casts truncate, so anchors can be up to one pixel off the exact ring
            // position.
            slice.anchorPoint = new Point(
                    (int) (cx + Math.cos(angle) * radius),
                    (int) (cy + Math.sin(angle) * radius));
            yOffset = x2;

            // A point exactly on the horizontal center line counts as lower half and gets the
            // downward offset.
            if (slice.anchorPoint.y < cy) {
                if (slice.anchorPoint.x < cx) {
                    slice.labelEndPoint = new Point(
                            (int) (slice.anchorPoint.x - x2),
                            (int) (slice.anchorPoint.y - yOffset));
                } else {
                    slice.labelEndPoint = new Point(
                            (int) (slice.anchorPoint.x + x2),
                            (int) (slice.anchorPoint.y - yOffset));
                }
            } else {

                if (slice.anchorPoint.x < cx) {
                    slice.labelEndPoint = new Point(
                            (int) (slice.anchorPoint.x - x2),
                            (int) (slice.anchorPoint.y + yOffset));
                } else {
                    slice.labelEndPoint = new Point(
                            (int) (slice.anchorPoint.x + x2),
                            (int) (slice.anchorPoint.y + yOffset));
                }
            }

            // The measured text joins the raw volume and the fraction rounded to a whole percent,
            // e.g. 0.333 gives 33 because 33.3 + 0.5 truncates to 33.
            String label = slice.label+" "+(int)((slice.fraction*100)+0.5f)+"%";
            paint.setTextSize(imageTextSize);
            float textWidth = paint.measureText(label)+labelPadding;
            // An end x closer than textWidth to the left edge moves to textWidth. One whose text
            // would pass the right edge moves to width − textWidth.
            if ((slice.labelEndPoint.x-textWidth < 0)) {
                slice.labelEndPoint.x = (int)textWidth;
            } else
            if (slice.labelEndPoint.x+textWidth > getWidth()) {
                slice.labelEndPoint.x = (int)(getWidth()-textWidth);
            }
            // Advancing by the full share keeps the anchors aligned with the arcs, which have
            // their full sweep whenever this method runs.
            startAngle += angleSlice;
        }
    }

    /**
     * Measure the height of the bounds of the given text
     * drawn with a {@link Paint} object with properly set text size
     */
    public static int measureTextHeight(Paint pTextView, String pText) {
        Rect bounds = new Rect();
        pTextView.getTextBounds(pText, 0, pText.length(), bounds);
        //assigning the height  to the variable
        int height = bounds.height();

        return height;
    }


    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 22 dp at density 1.75 is 38.5, and
     * 39 px after rounding.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Holder implementing IFormData that returns volume and color exactly as given. As a
     * non-static inner class, each instance needs an enclosing FormPieView.
     */
    public class TradeData implements IFormData {
        public int tradeVolume;
        public int colorInt;

        public TradeData(int tradeVolume, int colorInt) {
            this.tradeVolume = tradeVolume;
            this.colorInt = colorInt;
        }

        @Override
        public int getTradeVolume() {
            return tradeVolume;
        }

        @Override
        public int getColorInt() {
            return colorInt;
        }


    }




    /**
     * Raw Comparator that casts both arguments to IFormData, so any other type throws
     * ClassCastException. Comparing with > and == instead of subtracting keeps extreme volumes
     * ordered without int overflow.
     */
    public class VolumeComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareVolume((IFormData) o1, (IFormData) o2);
        }

        public int compareVolume(IFormData o1, IFormData o2) {
            if (o1.getTradeVolume() > o2.getTradeVolume()) {
                return 1;
            } else if (o1.getTradeVolume() == o2.getTradeVolume()) {
                return 0;
            } else {
                return -1;
            }
        }

    }

        /**
         * Color and fraction are fixed at creation. anchorPoint and labelEndPoint stay null until
         * computeLabelPositions fills them for all slices, which happens on the first slice of
         * each frame once progress reaches 360, before any drawLabel call reads them.
         */
        private static class PieSlice	 {
        private String label;
        private float percent;
        private Point anchorPoint;
        private Point labelEndPoint;

        final int color;
        final float fraction;

        public PieSlice(int pColor, float pFraction, float percent, String pLabel) {
            color = pColor;
            fraction = pFraction;
            this.label = pLabel;
            this.percent = percent;
        }
    }


}
