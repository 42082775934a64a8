/*
 * Draws a three-series line chart of the sheng, ping and fu volumetotal values of a BifaData list,
 * with four y labels, five grid lines and start and end time labels. setData stores the list and
 * invalidates the view. onDraw then computes maxVolume first, because drawYLabels, drawGridLines
 * and volumeToY all scale against it. It draws labels, then the grid, then the series, so the
 * series paths sit on top of the grid. contentLeft, contentRight and the colour of the shared
 * linePaint are all reset during each draw.
 */
package com.fentaren.tips.event.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.fentaren.tips.event.R;
import com.fentaren.tips.event.entity.BifaData;
import com.fentaren.tips.event.utils.NumberFormatUtils;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 自定义LineChartView
 */

public class LineChartView extends View {

    /**
     * Stroke width for both the grid lines and the series paths; it is 0 when the attribute is
     * absent, which Paint treats as a hairline.
     */
    protected float lineWidth;//折线的宽度
    /**
     * linePaint is set back to this colour after the series are drawn, so the grid lines use it.
     */
    protected int lineColor;//折线的颜色
    protected float xTextSize;//x轴下面标示字体的大小
    protected int xTextColor;//x轴下面标示字体的颜色
    protected float yTextSize;//Y轴左边标示字体的大小
    protected int yTextColor;//Y轴左边标示字体的颜色
    protected float spaceHeight;
    private Paint linePaint;//折线画笔
    private TextPaint xTextPaint;//X轴底部文字画笔
    private TextPaint yTextPaint;
    /**
     * Set to 17dp in onDraw, then moved right past the widest y label in drawLines.
     */
    private float contentLeft;//内容左边部分
    /**
     * Width minus 17dp, recomputed at the start of every onDraw.
     */
    private int contentRight;//内容右边部分
    private List<BifaData.DateBean.ListBean> dataList;
    /**
     * Top of the vertical scale: 1.1 times the largest value, rounded up. If the first item has no
     * fu it keeps its previous value, which is 0 before any successful computation.
     */
    private int maxVolume;
    private double chartScale;

    public LineChartView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    /**
     * Absent dimensions and text colours fall back to 0, while lineColor falls back to a colour
     * resource; the TypedArray is recycled before the paints are built from these values.
     */
    private void initAttributes(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.LineChartView, defStyle, 0);
        lineWidth = a.getDimension(
                R.styleable.LineChartView_lineWidth, 0);
        lineColor = a.getColor(
                R.styleable.LineChartView_lineColor, ContextCompat.getColor(getContext(), R.color.default_linechart_line_color));
        xTextSize = a.getDimension(R.styleable.LineChartView_XTextSize, 0);
        xTextColor = a.getColor(R.styleable.LineChartView_XTextColor, 0);
        yTextSize = a.getDimension(R.styleable.LineChartView_YTextSize, 0);
        yTextColor = a.getColor(R.styleable.LineChartView_YTextColor, 0);
        spaceHeight = a.getDimension(R.styleable.LineChartView_spaceHeight, 20.0f);
        a.recycle();
        contentLeft = dpToPx(getContext(), 17);
        // Set up the paints
        initPaints();
    }

    /**
     * Must run after the attributes are read. yTextPaint is only used for measuring in volumeToY;
     * all axis text is drawn with xTextPaint.
     */
    private void initPaints() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        //X底部文字画笔
        xTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        xTextPaint.setAntiAlias(true);
        xTextPaint.setColor(xTextColor);
        xTextPaint.setTextSize(xTextSize);

        yTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        yTextPaint.setAntiAlias(true);
        yTextPaint.setTextSize(yTextSize);
        yTextPaint.setColor(yTextColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed on every draw because getWidth is 0 before layout and changes on resize.
        contentRight = getWidth() - dpToPx(getContext(), 17);
        contentLeft = dpToPx(getContext(), 17);

        // A null or empty list draws nothing but the background.
        if (dataList != null && dataList.size() > 0) {
            computeMaxVolume(dataList);
            drawYLabels(canvas);
            drawDateLabels(canvas);
            drawGridLines(canvas);
            drawLines(canvas);
        }
    }

    /**
     * 计算所有数据中的最大值，放大1.1倍后作为纵轴上限
     *
     * @param dataList
     */
    private void computeMaxVolume(List<BifaData.DateBean.ListBean> dataList) {

        if (dataList == null || dataList.size() == 0) return;
        // The running maximum is seeded from the first item's fu; if that item or its fu is null
        // the method returns and maxVolume is left unchanged.
        if (dataList.get(0) == null || dataList.get(0).getFu() == null) return;
        double volume = dataList.get(0).getFu().getVolumetotal();
        // Null series objects are skipped, so an item without sheng or ping still contributes its
        // other values.
        for (BifaData.DateBean.ListBean proxy : dataList) {
            if (proxy.getSheng() != null) {
                if (volume < proxy.getSheng().getVolumetotal()) {
                    volume = proxy.getSheng().getVolumetotal();
                }
            }
            if (proxy.getPing() != null) {
                if (volume < proxy.getPing().getVolumetotal()) {
                    volume = proxy.getPing().getVolumetotal();
                }
            }
            if (proxy.getFu() != null) {
                if (volume < proxy.getFu().getVolumetotal()) {
                    volume = proxy.getFu().getVolumetotal();
                }
            }
            // 1.1F widens to a double slightly above 1.1, so a peak of 1000 gives about
            // 1100.00002, which ceil turns into 1101.
            maxVolume = (int) Math.ceil(volume * 1.1F);
        }
    }

    /**
     * 绘制底部日期标签
     *
     * @param canvas
     */
    private void drawDateLabels(Canvas canvas) {
        xTextPaint.setTextAlign(Paint.Align.LEFT);
        // getTime() is multiplied by 1000L to turn seconds into milliseconds. Both labels read
        // sheng; an item without sheng leaves its label empty.
        BifaData.DateBean.ListBean first = dataList.get(0), last = dataList.get(dataList.size() - 1);
        String start = first.getSheng() == null ? "" : formatTime(first.getSheng().getTime() * 1000L);
        String end = last.getSheng() == null ? "" : formatTime(last.getSheng().getTime() * 1000L);
        // The start label is left-aligned at 17dp and the end label right-aligned at width minus
        // 17dp, both on a baseline 10dp above the bottom.
        canvas.drawText(start, dpToPx(getContext(), 17), getHeight() - dpToPx(getContext(), 10), xTextPaint);
        xTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(end, getWidth() - dpToPx(getContext(), 17), getHeight() - dpToPx(getContext(), 10), xTextPaint);
    }

    /**
     * Reverses the caller's list in place and keeps a reference to it, so the former last item is
     * plotted leftmost; passing the same list again flips it back.
     */
    public void setData(List<BifaData.DateBean.ListBean> list) {
        Collections.reverse(list);
        dataList = list;
        invalidate();
    }

    private void drawLines(Canvas canvas) {
        Path shengPath = new Path();
        Path pingPath = new Path();
        Path fuPath = new Path();

        // Same left edge as drawGridLines: a 17dp margin, plus the measured width of the maxVolume
        // digits, plus a 5dp gap.
        contentLeft = dpToPx(getContext(), 17) + xTextPaint.measureText(String.valueOf(maxVolume)) + dpToPx(getContext(), 5);
        // Each path starts at the bottom-left corner, so every series rises from the baseline to
        // its first value.
        shengPath.moveTo(contentLeft, getContentHeight());
        pingPath.moveTo(contentLeft, getContentHeight());
        fuPath.moveTo(contentLeft, getContentHeight());

        int lineSize = dataList.size();
        // With 300px of plot width and 10 items the step is 30px, and the last point lands at
        // contentLeft + 270.
        float stepX = (contentRight - contentLeft) / lineSize;

        for (int i = 0; i < lineSize; i++) {
            float x = contentLeft + i * stepX;
            // A null entry adds no vertex, so the path joins the neighbouring points directly.
            if (dataList.get(i).getSheng() != null) {
                shengPath.lineTo(x, volumeToY(dataList.get(i).getSheng().getVolumetotal()));
            }
            if (dataList.get(i).getPing() != null) {
                pingPath.lineTo(x, volumeToY(dataList.get(i).getPing().getVolumetotal()));
            }
            if (dataList.get(i).getFu() != null) {
                fuPath.lineTo(x, volumeToY(dataList.get(i).getFu().getVolumetotal()));
            }
        }

        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.default_linechart_zs_color));
        canvas.drawPath(shengPath, linePaint);
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.default_linechart_pj_color));
        canvas.drawPath(pingPath, linePaint);
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.default_linechart_ks_color));
        canvas.drawPath(fuPath, linePaint);
        // Restoring the colour keeps the next frame's grid from taking the fu colour.
        linePaint.setColor(lineColor);
    }

    private float volumeToY(double volume) {
        // With no scale, every point is placed on the bottom edge instead of dividing by zero.
        if (maxVolume == 0) return getContentHeight();
        double padding = measureTextHeight(yTextPaint, "17800") / 2;
        // maxVolume maps to the top inset, half the integer text height of "17800", and 0 maps to
        // getContentHeight. With a content height of 400 and a text height of 20, the padding is
        // 10, so half of maxVolume lands at 10 + 390 × 0.5 = 205.
        return (float) (0 + padding + (double) (getContentHeight() - measureTextHeight(yTextPaint, "17800") / 2) * (1 - volume / maxVolume));
    }

    /**
     * (绘制背景)画5条网格线
     *
     * @param canvas
     */
    private void drawGridLines(Canvas canvas) {
        float left = dpToPx(getContext(), 17) + xTextPaint.measureText(String.valueOf(maxVolume)) + dpToPx(getContext(), 5);
        float padding = (float) measureTextHeight(xTextPaint, "80.00") / 2;
        for (int i = 0; i < 5; i++) {
            // Lines run at quarter steps from the top inset down to the inset plus the full
            // content height, drawn with linePaint in its current colour.
            canvas.drawLine(left, padding + getContentHeight() / 4 * i, contentRight, padding + getContentHeight() / 4 * i, linePaint);
        }
    }

    private float getContentHeight() {
        // 30dp is reserved below the plot for the date labels.
        return getHeight() - dpToPx(getContext(), 30);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 绘制左侧数字(达到一万时以万为单位显示)
     *
     * @param canvas
     */
    private void drawYLabels(Canvas canvas) {
        xTextPaint.setTextAlign(Paint.Align.LEFT);
        float textBase = dpToPx(getContext(), 17);
        for (int i = 0; i < 4; i++) {
            // The labels are maxVolume, 3/4, 1/2 and 1/4 of it; zero is never labelled. For 22000
            // the values are 22000, 16500, 11000 and 5500: the first three take the 万 branch as
            // 2.2, 1.65 and 1.1 with one decimal requested, and 5500 prints whole.
            double volumeVal = maxVolume - (double) (maxVolume / 4.0F) * i;
            if (volumeVal >= 10000) {
                String text = NumberFormatUtils.scaleDoubleToString(volumeVal / 10000, 1) + "万";
                // The baseline is the height of "80" plus one quarter of the content height per
                // step, so label i sits beside grid line i.
                canvas.drawText(text, textBase, measureTextHeight(xTextPaint, "80") + getContentHeight() / 4 * i, xTextPaint);
            } else {
                String volume = NumberFormatUtils.scaleDoubleToString(volumeVal, 0);
                canvas.drawText(volume, textBase, measureTextHeight(xTextPaint, "80") + getContentHeight() / 4 * i, xTextPaint);
            }
        }
    }

    /**
     * 获取文本的高度（用来测量文字的高度）
     *
     * @param paint
     * @param text
     * @return
     */
    public static int measureTextHeight(Paint paint, String text) {
        Rect rect = new Rect();
        // These are tight glyph bounds, so the result depends on the sample string passed in.
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * dp单位转换为像素
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 17dp becomes
        // 25.5 + 0.5 = 26px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static String formatTime(long ms) {
        Date date = new Date(ms);
        // The pattern gives month-day hour:minute in the device's default time zone; a new
        // formatter is built on every call.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(date);
    }
}
