/*
 * A View that owns the gestures, the scroll offsets nowX and nowY, and the scale. It hands layout,
 * bounds, scale limits, tap handling and drawing to a TrendChartListener. Gestures only record a
 * target position through moveTo. onDraw lays the chart out first if chartFlag is false, then
 * refits the scale and clamps both offsets to the chart's bounds before calling chart.onDraw.
 * Calling setChart, or setChartFlag with false, forces a new layout on the next draw.
 */
package com.fentaren.tips.tools.widget.trend;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 走势图画布: 把尺寸、滚动、缩放和点击交给 {@link TrendChartListener} 绘制。
 * nowX/nowY 是内容区域左上角在 View 中的位置, 绘制时由图表给出的边界 (getBounds) 限定。
 */
public class TrendChartView extends View {

    /**
     * Null until setChart is called; every path checks it before use.
     */
    private TrendChartListener chart;
    /**
     * 1 means unscaled; once the chart is laid out, fitScale keeps the value within the chart's
     * limits.
     */
    private float scale = 1f;
    private float nowX;
    private float nowY;
    /**
     * 上次绘制时 X 的起始边: 内容左边紧贴固定列 (期号) 右侧时的 nowX
     */
    private float startX;
    /**
     * 图表是否已按当前尺寸布局; false 时下一次绘制前先布局
     */
    private boolean chartFlag;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public TrendChartView(Context context) {
        this(context, null);
    }

    public TrendChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here is what makes GestureDetector go on to deliver scroll and
                // tap events for this touch.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The chart decides whether the tap changed anything, and the view redraws only
                // then.
                if (chart != null && chart.onTouchDown(e, nowX, nowY, getWidth(), getHeight(), scale)) {
                    invalidate();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Charts that do not scroll let the event go unhandled.
                if (chart == null || !chart.isScrolling()) {
                    return false;
                }
                // When the chart consumes the move itself, the view redraws without panning.
                if (chart.onTouchMove(e2, nowX, nowY, getWidth(), getHeight(), scale)) {
                    invalidate();
                    return true;
                }
                // distanceX is the old position minus the new one, so dragging right by 30px gives
                // -30 and nowX grows by 30: the content follows the finger.
                moveTo(nowX - distanceX, nowY - distanceY);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (chart == null || !chart.isZooming()) {
                    return false;
                }
                float old = scale;
                // setScale may clamp the value, so the ratio below uses the scale actually stored,
                // not the raw factor.
                setScale(scale * detector.getScaleFactor());
                // 以手指中心为锚点缩放
                float ratio = scale / old;
                // Keeps the point under the fingers still: with focus 200, nowX 100 and ratio 2,
                // nowX becomes 200 - (200 - 100) * 2 = 0.
                moveTo(detector.getFocusX() - (detector.getFocusX() - nowX) * ratio,
                        detector.getFocusY() - (detector.getFocusY() - nowY) * ratio);
                return true;
            }
        });
    }

    /**
     * Lets outside code mark the chart for a new layout (false) before the next draw, for example
     * after its data changes; a null view is ignored.
     */
    public static void setChartFlag(TrendChartView view, boolean flag) {
        if (view != null) {
            view.chartFlag = flag;
        }
    }

    public void setChart(TrendChartListener chart) {
        this.chart = chart;
        // A new chart has to be laid out against the current size before it is drawn.
        chartFlag = false;
        invalidate();
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
        // Without a chart, or before the view has a width, the scale is only stored; it gets
        // fitted during layout.
        if (chart != null && getWidth() > 0) {
            fitScale();
            moveTo(nowX, nowY);
        }
    }

    /**
     * Keeps the current X; the new Y is only clamped at the next draw.
     */
    public void setNowY(float nowY) {
        moveTo(nowX, nowY);
    }

    /**
     * 记下要到的位置, 绘制时再按当时的边界限定 (图表可能尚未布局完成)
     */
    private void moveTo(float x, float y) {
        nowX = x;
        nowY = y;
        // Asks for a redraw, which is where the position gets bounded.
        invalidate();
    }

    /**
     * axis 0 为 X, 1 为 Y; 未超出范围时贴住起始边
     */
    private float clamp(float value, int axis) {
        if (chart == null) {
            return value;
        }
        // The array holds [minX, maxX, minY, maxY], read as axis * 2 and axis * 2 + 1.
        int[] bounds = chart.getBounds();
        float min = bounds[axis * 2];
        float max = bounds[axis * 2 + 1];
        if (!chart.getFlags()[axis]) {
            // With this axis's flag false, the offset is pinned to max whatever the input; for Y
            // bounds -500 to 0, any value gives 0.
            return max;
        }
        // With the flag true and the same bounds, 120 gives 0, -700 gives -500, and -200 stays.
        return Math.max(min, Math.min(max, value));
    }

    private void layoutChart() {
        // The chart measures itself for this size and scale before its bounds and scale limits are
        // read.
        chart.onSizeChanged(getContext(), getWidth(), getHeight(), scale);
        // Set before fitScale, so this draw and later ones skip the layout step.
        chartFlag = true;
        fitScale();
        moveTo(nowX, nowY);
    }

    /**
     * 图表布局完成后, 按当前尺寸更新滚动边界, 并把缩放限定在图表给出的最小/最大值之间
     */
    private void fitScale() {
        // Charts that do not zoom keep their scale, and this method never calls their
        // onScrollChanged.
        if (!chart.isZooming()) {
            return;
        }
        chart.onScrollChanged(scale, getWidth(), getHeight());
        float[] limits = chart.getScaleValues();
        // With limits 0.5 and 3, a scale of 4 gives 3, 0.2 gives 0.5, and 1.5 stays.
        float fitted = Math.max(limits[0], Math.min(limits[1], scale));
        // A new value is taken only if it is finite, and then the bounds are recomputed for it; a
        // NaN or infinite result leaves the scale alone.
        if (fitted != scale && !Float.isInfinite(fitted) && !Float.isNaN(fitted)) {
            scale = fitted;
            chart.onScrollChanged(scale, getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero-size pass, such as while the view is hidden, does not lay out; onDraw also waits
        // for a real size.
        if (chart != null && w > 0 && h > 0) {
            layoutChart();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector always sees the event so a pinch can start; while the pinch runs,
        // taps and scrolls are held back so the two cannot fight.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (chart == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        if (!chartFlag) {
            // Covers a chart set before the first size pass, or one marked stale through
            // setChartFlag.
            layoutChart();
        }
        // 图表可能在布局后改变了大小 (数据或设置变化), 每次绘制前更新边界
        fitScale();
        // 停在起始边的内容 (打开时即如此) 随布局和缩放后的起始边移动, 每一列都在固定列右侧
        float start = chart.getBounds()[1];
        // Content resting on the last start edge follows the new one: if the start was 120 and
        // nowX is 120, a new start of 150 moves nowX to 150, while a scrolled nowX of 40 stays. On
        // the first draw both are 0, so the chart opens at its start edge.
        if (nowX == startX) {
            nowX = start;
        }
        startX = start;
        // Clamping happens here, after layout and fitting, so positions recorded before the chart
        // was ready still end up inside its bounds.
        nowX = clamp(nowX, 0);
        nowY = clamp(nowY, 1);
        // The chart gets the offsets truncated to ints, while the float values are kept for smooth
        // gestures.
        chart.onDraw(canvas, (int) nowX, (int) nowY, getWidth(), getHeight(), scale);
    }
}
