/*
 * Draws an animated line chart of a list of rates, with a dashed grid, a label under each point
 * and a tooltip for a tapped point. setData stores the rates, fixes the scale and resets the
 * stage, and requestLayout then has onMeasure derive the x step, the y unit and the height from
 * the width. onDraw runs staged drawing (axes, growing line, points, the points stage again,
 * gradient fill). Each stage either posts handler message 0 itself or starts the animator, whose
 * end posts it, and handleMessage advances the stage. computePoints runs only in the axis stage
 * and fills the point list and line path that later stages and tap hit testing read.
 */
package com.fentaren.tips.match.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.fentaren.common.entity.EquationRecord;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.HandlerHelper;
import com.fentaren.common.utils.NumberUtils;
import com.fentaren.tips.match.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 概率折线图
 */

public class EquationRateView extends View implements View.OnTouchListener, HandlerHelper.Callback {

    /**
     * Pattern handed to NumberUtils.format when drawTip builds the rate text.
     */
    public static final String decimalPattern = "#0.##";
    private static final int stepCount = 2;// minimum number of points on the x axis
    private static final int gridLineCount = 4;
    private static final int zeroValue = 0;
    private static final String noDataText = "No chart data available.";
    private static final int labelColor = Color.parseColor("#60667F");
    private static final int whiteColor = Color.parseColor("#FFFFFF");
    private static final int gridColor = Color.parseColor("#3E4C65");
    private static final int highlightColor = Color.parseColor("#FF4582");
    private static final int accentColor = Color.parseColor("#608FFF");
    private static final int gradientEndColor = Color.parseColor("#5BBAFF");
    private static final int fillStartColor = Color.parseColor("#804E81FF");
    private static final int fillEndColor = Color.parseColor("#80343C4C");
    private static final int returnFillStartColor = Color.parseColor("#B3EB5A6D");
    private static final int returnFillEndColor = Color.parseColor("#20204C9B");
    private Paint linePaint, axisTextPaint, tipTextPaint, gridPaint, pointPaint;
    private Paint.FontMetrics fontMetrics;
    private PathMeasure pathMeasure;
    private ValueAnimator animator;
    private LinearGradient lineGradient, fillGradient;
    private Handler handler;
    /**
     * animState holds the current DrawStep: onDraw branches on it and handleMessage advances it;
     * rateType picks the fill colours and the tooltip prefix.
     */
    private int animState = 0, rateType = RateType.TYPE_RETURN;
    /**
     * After setData, maxRate is the value mapped to the top grid line and is at least 1.0;
     * animProgress is the animator's current 0..1 value, read by drawCurve and drawFill.
     */
    private float minRate, maxRate, lineWidth, labelOffset, labelTextSize, animProgress;
    /**
     * linePath is the polyline through all points, rebuilt by computePoints; the other three are
     * reused scratch paths for the fill, its clip region and the partly drawn curve.
     */
    private Path linePath = new Path(), fillPath = new Path(), clipPath = new Path(), segmentPath = new Path();
    /**
     * selectedPoint stays null until a tap hits a point; highestPoint is the point with the
     * smallest y and anchors the fill gradient.
     */
    private PointF selectedPoint, highestPoint;
    private Bitmap smallIcon, bigIcon, tipBackground;
    private GestureDetector gestureDetector;

    /**
     * pointCount is the number of x slots and is at least stepCount, so the divisor pointCount - 1
     * in onMeasure is never zero; selectedIndex -1 means nothing is selected.
     */
    private int pointCount, selectedIndex;
    /**
     * leftOffset is the x of the y axis, xStep the horizontal gap between points, and yUnit the
     * height of one of the gridLineCount bands.
     */
    private float leftOffset, xStep, yUnit, smallPointRadius, bigPointRadius, touchRadius;
    private float tipHeight, tipWidth, topMargin, bottomMargin, leftMargin;
    private DashPathEffect dashEffect;
    private RectF touchRect = new RectF();
    private List<PointF> points = new ArrayList<>();
    /**
     * The view's own list; setData clears it and copies the caller's items in.
     */
    private List<EquationRecord.MatchRate> rates = new ArrayList<>();

    public EquationRateView(Context context) {
        this(context, null);
    }

    public EquationRateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EquationRateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // initPaints reads lineWidth and labelTextSize, so initDimensions has to run first.
        initDimensions();
        initPaints();
        initAnimator();
    }

    private void initDimensions() {
        // With -1, drawPoints matches no index, so every point uses the small icon until a tap.
        selectedIndex = -1;
        pathMeasure = new PathMeasure();
        lineWidth = DisplayUtils.dpToPx(getContext(), 0.6f);
        labelOffset = DisplayUtils.dpToPx(getContext(), 5);
        topMargin = DisplayUtils.dpToPx(getContext(), 32);
        bottomMargin = DisplayUtils.dpToPx(getContext(), 24);
        leftMargin = DisplayUtils.dpToPx(getContext(), 28);
        // Five pixels drawn, five skipped, applied to the dashed grid lines.
        dashEffect = new DashPathEffect(new float[]{5, 5}, 0);
        smallPointRadius = DisplayUtils.dpToPx(getContext(), 5);
        bigPointRadius = DisplayUtils.dpToPx(getContext(), 8);
        touchRadius = DisplayUtils.dpToPx(getContext(), 10);
        tipHeight = DisplayUtils.dpToPx(getContext(), 24);
        tipWidth = DisplayUtils.dpToPx(getContext(), 56);
        labelTextSize = DisplayUtils.spToPx(getContext(), 9);
        smallIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_equation_rate_small);
        bigIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_equation_rate_big);
        tipBackground = BitmapFactory.decodeResource(getResources(), R.drawable.bg_equation_rate);
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                return selectPointAt(event);
            }
        });
        // Long press detection is off; taps reach selectPointAt through onSingleTapUp.
        gestureDetector.setIsLongpressEnabled(false);
        // When onTouch returns false, the view's own onTouchEvent runs, and a clickable view
        // returns true there, so this view keeps receiving the rest of the gesture, up event
        // included.
        setClickable(true);
        setOnTouchListener(this);
    }

    private void initPaints() {
        gridPaint = new Paint();
        gridPaint.setDither(true);
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(gridColor);
        gridPaint.setStrokeWidth(lineWidth);

        axisTextPaint = new Paint();
        axisTextPaint.setDither(true);
        axisTextPaint.setAntiAlias(true);
        axisTextPaint.setColor(whiteColor);
        axisTextPaint.setTextSize(DisplayUtils.spToPx(getContext(), 10));
        axisTextPaint.setTextAlign(Paint.Align.LEFT);

        tipTextPaint = new Paint();
        tipTextPaint.setDither(true);
        tipTextPaint.setAntiAlias(true);
        tipTextPaint.setColor(Color.WHITE);
        tipTextPaint.setTextSize(labelTextSize);
        tipTextPaint.setTextAlign(Paint.Align.CENTER);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setDither(true);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 3));

        pointPaint = new Paint();
        pointPaint.setDither(true);
        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 2));
    }

    private void initAnimator() {
        // The handler is created with this view as its callback; its message 0 is what moves the
        // stages forward in handleMessage.
        handler = HandlerHelper.create(this);
        animator = ValueAnimator.ofFloat(0f, 1.0f);
        // Only a default: handleMessage sets 750 ms before each start.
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
                // Each finished animation posts message 0: after the PATH animation this moves the
                // chart to POINT; after FILL no branch matches and the chart stays finished.
                handler.sendEmptyMessage(0);
            }
        });
    }

    public void setData(@RateType int rateType, List<EquationRecord.MatchRate> datas) {
        if (datas == null) {
            // A null list is treated as empty, which leads onMeasure and onDraw to the no-data
            // text.
            datas = new ArrayList<>(0);
        }

        this.rateType = rateType;
        this.rates.clear();
        this.rates.addAll(datas);
        // For example, a single rate gives pointCount 2, so xStep spans the whole plot width and
        // that lone point sits on the y axis.
        this.pointCount = datas.size() < stepCount ? stepCount : datas.size();
        this.minRate = zeroValue;
        // The scale starts at 1.0 and only grows: with rates 0.2 and 0.5 the top line stays 1.0
        // and 0.5 sits at half height; a rate of 80 would make the top 80.
        this.maxRate = 1.0f;
        this.leftOffset = zeroValue;
        this.selectedPoint = null;
        this.selectedIndex = -1;

        // get highest rate
        for (EquationRecord.MatchRate rate : datas) {
            maxRate = Math.max(rate.getRate(), maxRate);
        }

        leftOffset = leftMargin;
        // cancel ends a running animation, and the end listener then posts message 0; removing
        // messages afterwards discards that and any pending step, so an old sequence cannot
        // advance the new one.
        animator.cancel();
        handler.removeMessages(0);
        animState = DrawStep.AXIS;
        // onMeasure derives the height and the scale from the data, so measure again.
        requestLayout();
        invalidate();
    }

    @Override
    public void handleMessage(Message msg) {
        if (animState == DrawStep.AXIS) {
            animState = DrawStep.PATH;
            animator.setDuration(750);
            // Restarting runs animProgress from 0 to 1 again, so the line grows from its first
            // point.
            animator.start();
        } else if (animState == DrawStep.PATH) {
            animState = DrawStep.POINT;
            invalidate();
        } else if (animState == DrawStep.POINT) {
            animState = DrawStep.MAX;
            invalidate();
        } else if (animState == DrawStep.MAX) {
            animState = DrawStep.FILL;
            animator.setDuration(750);
            animator.start();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width from the spec is used; the height is computed from it and the height spec
        // is ignored.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        gridPaint.setColor(gridColor);
        gridPaint.setPathEffect(null);
        // Example: width 1000 px, leftOffset and leftMargin 84 px, five points: (1000 - 168) / 4 =
        // 208 px between points.
        xStep = (width - leftOffset - leftMargin) / (pointCount - 1);
        // Same example: 832 / 4 * 0.5 = 104 px per band, so the plot height of four bands (416 px)
        // is half the plot width.
        yUnit = (width - leftOffset - leftMargin) / gridLineCount * 0.5f;
        int height = rates == null || rates.isEmpty() ? DisplayUtils.dpToPx(getContext(), 45) : (int) (topMargin + yUnit * gridLineCount + bottomMargin);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Font top is negative, so subtracting top and bottom from the height and halving places
        // the baseline so the text is vertically centred.
        if (rates == null || rates.isEmpty()) {
            axisTextPaint.setColor(Color.RED);
            axisTextPaint.setTextAlign(Paint.Align.CENTER);
            fontMetrics = axisTextPaint.getFontMetrics();
            canvas.drawText(noDataText, getWidth() / 2f, (getHeight() - fontMetrics.bottom - fontMetrics.top) / 2f, axisTextPaint);
            return;
        }

        if (animState == DrawStep.AXIS) {
            // Clearing both gradients makes drawCurve and drawFill rebuild them, and drawFill its
            // clip path, from the new points.
            lineGradient = null;
            fillGradient = null;
            // Points are computed only in this stage; later stages and tap hit testing reuse them.
            computePoints();
            drawAxis(canvas);

            // One rate has no line or fill, so its point is drawn here and no message is posted;
            // the chart stays in AXIS until a tap.
            if (rates.size() == 1) {
                drawPoints(canvas);
            } else {
                handler.sendEmptyMessage(0);
            }
        } else if (animState == DrawStep.PATH) {
            drawAxis(canvas);
            drawCurve(canvas, animProgress);
        } else if (animState == DrawStep.POINT) {
            drawAxis(canvas);
            drawCurve(canvas, 1f);
            drawPoints(canvas);
            // The message moves the chart to MAX, whose draw posts again to start the fill.
            handler.sendEmptyMessage(0);
        } else if (animState == DrawStep.MAX) {
            drawAxis(canvas);
            drawCurve(canvas, 1f);
            drawPoints(canvas);
            handler.sendEmptyMessage(0);
        } else if (animState == DrawStep.FILL) {
            drawAxis(canvas);
            // The fill goes first so the line is drawn over it; drawCurve also resets linePaint's
            // style and shader that drawFill left set to fill.
            drawFill(canvas, animProgress);
            drawCurve(canvas, 1f);
            drawPoints(canvas);
        } else if (animState == DrawStep.TOUCH) {
            drawAxis(canvas);
            drawFill(canvas, 1f);
            drawCurve(canvas, 1f);
            drawPoints(canvas);
            // Everything is drawn at full progress, so a tap mid-animation shows the finished
            // chart.
            drawTip(canvas);
        }
    }

    private void drawAxis(Canvas canvas) {
        gridPaint.setColor(gridColor);
        gridPaint.setPathEffect(null);
        // The x axis runs 40 px past the last point.
        canvas.drawLine(leftOffset, topMargin + yUnit * gridLineCount, leftOffset + xStep * (pointCount - 1) + 40, topMargin + yUnit * gridLineCount, gridPaint);
        canvas.drawLine(leftOffset, topMargin, leftOffset, topMargin + yUnit * gridLineCount, gridPaint);

        // draw grid line
        gridPaint.setColor(gridColor);
        gridPaint.setPathEffect(dashEffect);
        fontMetrics = axisTextPaint.getFontMetrics();

        // draw horizontal dashEffect
        for (int i = 0; i < gridLineCount; i++) {
            canvas.drawLine(leftOffset, topMargin + yUnit * i, leftOffset + xStep * (pointCount - 1), topMargin + yUnit * i, gridPaint);
        }

        // draw vertical dashEffect
        gridPaint.setColor(gridColor);
        gridPaint.setPathEffect(dashEffect);
        // Vertical lines start one step right of the y axis, which already marks the first x
        // position.
        for (int i = 0; i < pointCount; i++) {
            gridPaint.setPathEffect(dashEffect);
            canvas.drawLine(leftOffset + xStep * (i + 1), topMargin, leftOffset + xStep * (i + 1), topMargin + yUnit * gridLineCount, gridPaint);
        }

        axisTextPaint.setColor(labelColor);
        axisTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < rates.size(); i++) {
            EquationRecord.MatchRate rate = rates.get(i);
            // The label area lies between the x axis and 15 px above the view's bottom.
            float from = topMargin + yUnit * gridLineCount + bottomMargin - 15;
            float to = topMargin + yUnit * gridLineCount;
            float cx = leftOffset + xStep * i;
            // Centres the text between those two edges, shifted down by half of labelOffset.
            float cy = (from + to + labelOffset - fontMetrics.bottom - fontMetrics.top) / 2;
            String label = rate.getLabel();
            // A point with an empty label still gets its grid line and point, just no text.
            if (!TextUtils.isEmpty(label)) {
                canvas.drawText(label, cx, cy, axisTextPaint);
            }
        }
    }

    private void drawCurve(Canvas canvas, float progress) {
        // At least two rates are needed; with one, linePath holds only a moveTo.
        if (rates != null && rates.size() >= stepCount) {
            // init line gradient
            if (lineGradient == null) {
                // Since rates.size() is at least stepCount here, pointCount - 1 is the last point;
                // the gradient runs from the first point to the last.
                lineGradient = new LinearGradient(points.get(0).x, points.get(0).y, points.get(pointCount - 1).x, points.get(pointCount - 1).y,
                        new int[]{highlightColor, accentColor, gradientEndColor}, null, Shader.TileMode.MIRROR);
            }

            linePaint.setShader(lineGradient);
            linePaint.setStyle(Paint.Style.STROKE);

            // get draw segment according progress
            segmentPath.reset();
            pathMeasure.setPath(linePath, false);
            // The segment is cut by path length, not x: progress 0.5 on a 600 px path draws its
            // first 300 px, starting with a moveTo.
            pathMeasure.getSegment(0, progress * pathMeasure.getLength(), segmentPath, true);

            canvas.drawPath(segmentPath, linePaint);
        }
    }

    private void drawFill(Canvas canvas, float progress) {
        // Skipped when the highest point lies on the x axis (for example every rate is 0), since
        // the vertical gradient would have no height.
        if (rates != null && rates.size() >= stepCount && highestPoint.y != topMargin + yUnit * gridLineCount) {
            int fillStart = rateType == RateType.TYPE_HIT ? fillStartColor : returnFillStartColor;
            int fillEnd = rateType == RateType.TYPE_HIT ? fillEndColor : returnFillEndColor;

            // init fill gradient
            if (fillGradient == null) {
                // Vertical gradient from the highest point down to the x axis; the clip path is
                // the closed area between the line and the axis, built once per AXIS pass.
                fillGradient = new LinearGradient(highestPoint.x, highestPoint.y, highestPoint.x, topMargin + yUnit * gridLineCount,
                        new int[]{fillStart, fillEnd}, null, Shader.TileMode.MIRROR);
                clipPath.reset();
                clipPath.set(linePath);
                clipPath.lineTo(leftOffset + xStep * (pointCount - 1), topMargin + yUnit * gridLineCount);
                clipPath.lineTo(leftOffset, topMargin + yUnit * gridLineCount);
                clipPath.close();
            }

            float tempY = points.get(pointCount - 1).y;

            fillPath.reset();
            fillPath.set(linePath);
            // The fill's bottom edge slides from the last point's y down to the axis: last y 200,
            // axis 448, progress 0.5 puts it at 324.
            fillPath.lineTo(leftOffset + xStep * (pointCount - 1), tempY + (topMargin + yUnit * gridLineCount - tempY) * progress);
            fillPath.lineTo(leftOffset, tempY + (topMargin + yUnit * gridLineCount - tempY) * progress);
            fillPath.close();

            // clip path to avoid out of bounds
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                fillPath.op(clipPath, Path.Op.INTERSECT);
            } else {
                // Before KitKat, the canvas is clipped instead of the path.
                canvas.clipPath(clipPath, Region.Op.INTERSECT);
            }

            linePaint.setShader(fillGradient);
            linePaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(fillPath, linePaint);
        }
    }

    private void drawPoints(Canvas canvas) {
        // Each icon is scaled into a square twice its radius wide, centred on the point.
        for (int i = 0; i < rates.size(); i++) {
            PointF point = points.get(i);

            if (i == selectedIndex) {
                canvas.drawBitmap(bigIcon, null, new RectF(point.x - bigPointRadius, point.y - bigPointRadius, point.x + bigPointRadius, point.y + bigPointRadius), pointPaint);
            } else {
                canvas.drawBitmap(smallIcon, null, new RectF(point.x - smallPointRadius, point.y - smallPointRadius, point.x + smallPointRadius, point.y + smallPointRadius), pointPaint);
            }
        }
    }

    private void drawTip(Canvas canvas) {
        if (selectedPoint == null) {
            return;
        }

        // The selected rate is formatted, prefixed by rate type and followed by a percent sign; an
        // unknown type leaves rateTips null and no text is drawn.
        String rateLabel = NumberUtils.format(rates.get(selectedIndex).getRate(), decimalPattern);
        String rateTips = null;
        if (rateType == RateType.TYPE_HIT) {
            rateTips = "命中率" + rateLabel + "%";
        } else if (rateType == RateType.TYPE_RETURN) {
            rateTips = "收益率" + rateLabel + "%";
        }
        if (rateTips == null || TextUtils.isEmpty(rateTips)) {
            return;
        }

        // The bottom quarter of the tip height is left out when centring the text.
        float offset = tipHeight / 4;
        RectF tipBounds = new RectF();
        tipBounds.left = selectedPoint.x - tipWidth / 2;
        // The tip box is centred over the point, with its bottom 0.8 × bigPointRadius above the
        // point so it clears the big icon.
        tipBounds.top = selectedPoint.y - tipHeight - bigPointRadius * 0.8f;
        tipBounds.right = selectedPoint.x + tipWidth / 2;
        tipBounds.bottom = selectedPoint.y - bigPointRadius * 0.8f;

        canvas.drawBitmap(tipBackground, null, tipBounds, pointPaint);

        // shrink the text so that it fits into the tip background
        tipTextPaint.setTextSize(labelTextSize);
        float width = tipTextPaint.measureText(rateTips);
        if (width > (tipBounds.right - tipBounds.left - 2)) {
            // Text is scaled to fit 2 px inside the box: a 200 px wide text in a 168 px box gets
            // size × 166 / 200.
            tipTextPaint.setTextSize(labelTextSize * (tipBounds.right - tipBounds.left - 2) / width);
        }

        fontMetrics = tipTextPaint.getFontMetrics();
        // The baseline centres the text between the box top and bottom minus offset.
        float y = (tipBounds.bottom - offset + tipBounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
        canvas.drawText(rateTips, selectedPoint.x, y, tipTextPaint);
    }

    private void computePoints() {
        highestPoint = null;
        points.clear();
        linePath.reset();

        for (int i = 0; i < rates.size(); i++) {
            float rate = rates.get(i).getRate();
            PointF point;
            // A zero maxRate would divide by zero, so every point then goes on the x axis.
            if (maxRate == 0) {
                point = new PointF(leftOffset + xStep * i, topMargin + yUnit * gridLineCount);
            } else {
                // Example: rate 0.25, maxRate 1, yUnit 104 gives y = topMargin + 0.75 × 416 =
                // topMargin + 312.
                point = new PointF(leftOffset + xStep * i, topMargin + (1 - rate / maxRate) * yUnit * gridLineCount);
            }
            points.add(point);

            if (i == 0) {
                highestPoint = point;
                linePath.moveTo(point.x, point.y);
            } else {
                // get highest point
                if (point.y < highestPoint.y) {
                    highestPoint = point;
                }

                // add point to curve
                linePath.lineTo(point.x, point.y);
            }
        }
    }

    /**
     * Hit test: the first point whose square of half-width touchRadius contains the tap becomes
     * selected; returning true consumes the tap, and a miss keeps the previous selection.
     */
    private boolean selectPointAt(MotionEvent event) {
        if (points == null || points.isEmpty()) {
            return false;
        }

        for (int i = 0, size = points.size(); i < size; i++) {
            PointF point = points.get(i);
            touchRect.setEmpty();

            touchRect.set(point.x - touchRadius, point.y - touchRadius, point.x + touchRadius, point.y + touchRadius);
            if (touchRect.contains(event.getX(), event.getY())) {
                selectedIndex = i;
                selectedPoint = point;
                // Switching to TOUCH mid-animation is allowed: a later end message finds TOUCH and
                // is ignored, so the chart stays on the tooltip view.
                animState = DrawStep.TOUCH;
                invalidate();
                return true;
            }
        }

        return false;
    }

    /**
     * TYPE_HIT chooses fillStartColor and fillEndColor and the first tip prefix; any other value
     * gets the return fill colours.
     */
    @IntDef({RateType.TYPE_HIT, RateType.TYPE_RETURN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RateType {
        int TYPE_HIT = 0;  // 命中率
        int TYPE_RETURN = 1; // 收益率
    }

    /**
     * Stages in the order onDraw runs them; TOUCH is reached only through a tap.
     */
    @IntDef({DrawStep.AXIS, DrawStep.PATH, DrawStep.POINT, DrawStep.MAX, DrawStep.FILL, DrawStep.TOUCH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DrawStep {
        int AXIS = 0;
        int PATH = 1;
        int POINT = 2;
        int MAX = 3;
        int FILL = 4;
        int TOUCH = 5;
    }
}
