/*
 * Renders a trend grid for a three-digit lottery game on top of AbstractTrendChart. It records
 * separate pictures for the column header, the issue column, the main content, the bottom pick row
 * and the two left corners. The data list holds one entry per draw followed by four statistics
 * entries, and splitValues turns each entry into cell values chosen by analyse type, position and
 * play type. Callers feed data through setData or setAnalyseType, which re-run the base
 * onSizeChanged sizing, while setShowLine and setShowMiss only re-record the content. Taps on the
 * pick row toggle numbers in one or two picked sets, redraw that row and report both sets to the
 * listener, using the cellWidth that layoutExtras computed.
 */
package com.fentaren.tips.tools.widget.trend;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;

import com.fentaren.common.log.LogUtils;
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.entity.TrendData;
import com.fentaren.tips.tools.playtype.FC3DPlayType;

import java.util.ArrayList;
import java.util.TreeSet;

public class TDTrendChart extends AbstractTrendChart {
    /**
     * Position value meaning every position at once. setData and setAnalyseType switch on dual-row
     * picking when they receive it, and the position switches elsewhere fall to their default
     * branch or match no case.
     */
    public static final int ALL_POSITIONS = -100;

    private static final int COLOR_POS0 = 0xffbe85cf;//个位色值
    private static final int COLOR_POS1 = 0xfff1965a;//十位色值
    private static final int COLOR_POS2 = 0xff5891db;//百位色值
    private static final int COLOR_LEFT_HALF = 0xff6c9edf;//左半区颜色
    private static final int COLOR_RIGHT_HALF = 0xfff05b5b;//右半区颜色
    private static final int COLOR_MUL_MARK = 0xffffae43;//倍投标识色

    private static final String LOG_TAG = "TDTrendChart";
    /**
     * A row's mulPos equal to this value makes drawMulNumChart put the "3" badge on every hit cell
     * of that row, instead of a "2" badge on a single cell.
     */
    private static final int NO_MUL_POS = 2000;

    /**
     * Ten digit columns, or twenty-eight columns labelled 0 to 27 for the sum view. onTouchDown
     * uses the same counts to reject taps past the last column.
     */
    final int COLUMN_COUNT_DIGIT = 10;
    final int COLUMN_COUNT_SUM = 28;

    private AnalyseType analyseType;
    /**
     * Private copy of the rows. The last four entries are statistics rows, and the background
     * colours assume they come in the order dis, avg, mmv, mlv. Every method that indexes the list
     * assumes it has at least four entries.
     */
    private ArrayList<TrendData> trendData = new ArrayList<>(0);
    /**
     * Picks for the single pick row, or the upper row in dual-row mode. When onTouchDown adds a
     * number to one of the two sets, it removes that number from the other.
     */
    private TreeSet<Integer> pickedNumbers = new TreeSet<>();
    private TreeSet<Integer> pickedNumbersAlt = new TreeSet<>();
    private FC3DPlayType playType;
    /**
     * Digit position 0, 1 or 2 for per-position views, or ALL_POSITIONS; it stays -1 until setData
     * or setAnalyseType stores one.
     */
    private int position = -1;
    /**
     * Polyline through the first hit cell of each draw row, in content-picture coordinates. It is
     * rebuilt by buildTrendPath and is only non-empty for oneNum and sumNum.
     */
    private Path trendPath = new Path();
    /**
     * True when two pick rows are shown, with a formWidth-wide label column on their left.
     */
    private boolean dualRowMode = false;
    private OnSelectionListener listener;

    /**
     * Width of one pick-row cell. layoutExtras sets it so the row fills the header width, and
     * onTouchDown reads it back to turn a tap into a column. It is 0 until layoutExtras first
     * runs.
     */
    private int cellWidth;
    private boolean showLine = true;
    private boolean showMiss = true;

    /**
     * Height of the two-line odd/even header, twice xItemHeight; only measureBounds sets it, and
     * only for oddeven.
     */
    private int headerHeight;

    final int CELL_SPACING = 8;
    /**
     * Width of one ratio column in the odd/even view. It is read from resources, then widened by
     * measureBounds so the columns fill the view, and the widened value stays for later measures.
     */
    private int ratioWidth;
    /**
     * Width of a text column: the shape columns of the odd/even view, the numbers and type columns
     * of the multi-number view, and the label column of the dual pick row.
     */
    private int formWidth;
    private int mulNumTextSize;

    /**
     * Chooses which values a row contributes and which content chart recordPictures draws: single
     * digit, multi-number, size and parity ratios, or sum.
     */
    public enum AnalyseType {
        oneNum, mulNum, oddeven, sumNum
    }

    /**
     * The shared paint keeps centre alignment for every later text call in this class. The three
     * widths and the badge text size are read once as pixel dimensions.
     */
    public TDTrendChart(Context context, TrendChartView chartView) {
        super(context, chartView);

        paint.setTextAlign(Paint.Align.CENTER);

        Resources res = context.getResources();
        ratioWidth = res.getDimensionPixelSize(R.dimen.trend_ratio_width);
        formWidth = res.getDimensionPixelSize(R.dimen.trend_form_width);
        mulNumTextSize = res.getDimensionPixelSize(R.dimen.trend_mulnum_text_size);
    }

    public void setData(ArrayList<TrendData> trendData, FC3DPlayType playType, AnalyseType analyseType, int position) {
        // Fewer than four rows cannot hold the statistics rows, so the call is ignored and the
        // previous data, type and picks all stay.
        if (trendData == null || trendData.size() < 4) {
            return;
        }
        dualRowMode = position == ALL_POSITIONS;
        // The rows are copied, so later changes to the caller's list do not reach the chart. Both
        // pick sets are cleared for the new data.
        this.trendData.clear();
        this.analyseType = analyseType;
        this.trendData.addAll(trendData);

        this.playType = playType;
        this.position = position;
        pickedNumbers.clear();
        pickedNumbersAlt.clear();

        // Sizing waits until the view has a width; until then only the fields are stored, and the
        // next onSizeChanged does the work.
        if (chartView != null && chartView.getWidth() > 0) {
            onSizeChanged(chartView.getContext(), chartView.getWidth(), chartView.getHeight(), chartView.getScale());
            // The sum view starts at scale 1 and the others at 0.1. These calls come after
            // onSizeChanged, so the nowY set below replaces the value onSizeChanged just set.
            if (analyseType == AnalyseType.sumNum) {
                chartView.setScale(1f);
            } else {
                chartView.setScale(0.1f);
            }
            chartView.setNowY(-Float.MAX_VALUE);
        }
    }

    /**
     * Replaces both pick sets with copies of the given sets, treating null as empty, and
     * re-records the pick row. The listener is not called, so only taps report changes.
     */
    public void setPicked(TreeSet<Integer> picked, TreeSet<Integer> pickedAlt) {
        pickedNumbers.clear();
        if (picked != null) {
            pickedNumbers.addAll(picked);
        }
        pickedNumbersAlt.clear();
        if (pickedAlt != null) {
            pickedNumbersAlt.addAll(pickedAlt);
        }
        if (showExtras) layoutExtras();
        chartView.postInvalidate();
    }

    public void setOnSelectionListener(OnSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * A call clears both pick sets and, given data and a laid-out view, redraws. If only the
     * position changed, for example from 0 to 2, the column layout is the same and a re-record is
     * enough. A new type changes the column count and widths, so it needs full sizing through
     * onSizeChanged.
     */
    public void setAnalyseType(AnalyseType analyseType, int position) {
        boolean needToRedoSizing = this.analyseType != analyseType;

        this.analyseType = analyseType;
        this.position = position;
        dualRowMode = position == ALL_POSITIONS;

        pickedNumbers.clear();
        pickedNumbersAlt.clear();

        if (chartView == null || chartView.getWidth() <= 0) {
            return;
        }

        if (trendData == null || trendData.size() <= 0) {
            return;
        }

        // The path is rebuilt before recordPictures because the content picture strokes the path
        // as it stands at recording time.
        if (!needToRedoSizing) {
            buildTrendPath();
            // No need for redo-sizing, just update snapshot
            recordPictures();
            if (showExtras) {
                layoutOverlays();
                layoutExtras();
            }
            chartView.setScale(analyseType == AnalyseType.sumNum ? 1f : 0.1f);
        } else {
            onSizeChanged(chartView.getContext(), chartView.getWidth(), chartView.getHeight(), chartView.getScale());
            if (analyseType == AnalyseType.sumNum) {
                chartView.setScale(1f);
            } else {
                chartView.setScale(0.1f);
            }
            chartView.setNowY(-Float.MAX_VALUE);
        }
    }

    public int getPosition() {
        return position;
    }

    /**
     * The trend line is baked into the content picture, so changing the flag needs recordPictures;
     * setting the same value does nothing.
     */
    public void setShowLine(boolean showLine) {
        if (this.showLine != showLine) {
            this.showLine = showLine;

            if (trendData != null) {
                recordPictures();        // Update picture snapshots
            }

            // Refresh view
            if (chartView != null) {
                chartView.invalidate();
            }
        }
    }

    /**
     * Miss counts are baked into the content picture, so toggling them needs recordPictures;
     * setting the same value does nothing.
     */
    public void setShowMiss(boolean showMiss) {
        if (this.showMiss != showMiss) {
            this.showMiss = showMiss;

            if (trendData != null) {
                recordPictures();        // Update picture snapshots
            }

            // Refresh view
            if (chartView != null) {
                chartView.invalidate();
            }
        }
    }

    @Override
    public void onSizeChanged(Context context, int w, int h, float scale) {
        // Zero sizes or fewer than four rows skip sizing entirely. Otherwise scaleLimits is reset
        // to 0..2 before the base sizing, and nowY is then set to minus the issue column height.
        if (w == 0 || h == 0) return;

        if (trendData.size() < 4) return;

        scaleLimits = new float[]{0, 2};
        super.onSizeChanged(context, w, h, scale);

        if (chartView != null && leftAxis != null) {
            chartView.setNowY(-leftAxis.getHeight());
        }
    }

    /**
     * For each draw row, which is every entry but the last four, finds the first column whose
     * value is "0" and adds that cell's centre to the path. It moves to the point of row 0 and
     * draws lines to later rows. With xItemWidth 40 and xItemHeight 30, a hit in column 3 of row 2
     * gives (140, 75). A null row ends the build early, keeping the points added so far.
     */
    private void buildTrendPath() {
        trendPath.reset();

        // Other views leave the path empty, so drawing it has no effect.
        if (analyseType != AnalyseType.oneNum && analyseType != AnalyseType.sumNum) {
            return;
        }

        int rows = trendData.size() - 4;
        for (int c = 0; c < rows; c++) {
            String[] values = splitValues(trendData.get(c));
            if (values == null) {
                LogUtils.error(LOG_TAG, "null trendData at pos=" + c);
                return;
            }
            for (int d = 0; d < values.length; d++) {
                if (values[d].equals("0")) {
                    int cx = (int) (xItemWidth * (d + 0.5f));
                    int cy = (int) (xItemHeight * (c + 0.5f));
                    if (c == 0) {
                        trendPath.moveTo(cx, cy);
                    } else {
                        trendPath.lineTo(cx, cy);
                    }
                    // Only the first hit in a row adds a point.
                    break;
                }
            }
        }
    }

    /**
     * Returns one row's cell values for the current view, split on commas, or null when the row or
     * the chosen field is null. For oneNum the position picks the digit field, but the
     * zhixuanhezhi play type overrides that with the blue field. With a position outside 0 to 2
     * and another play type, values stays null.
     */
    private String[] splitValues(TrendData trendData) {
        if (trendData == null) {
            return null;
        }
        String values = null;
        if (analyseType == AnalyseType.oneNum) {
            switch (position) {
                case 0:
                    values = trendData.getOne();
                    break;
                case 1:
                    values = trendData.getTwo();
                    break;
                case 2:
                    values = trendData.getThree();
                    break;
            }
            if (playType == FC3DPlayType.zhixuanhezhi) {
                values = trendData.getBlue();
            }
        } else if (analyseType == AnalyseType.sumNum) {
            values = trendData.getRed();
        } else if (analyseType == AnalyseType.oddeven) {
            // The two fields are joined, so the array holds the size-ratio cells first and the
            // parity cells after them, matching the two halves of getHeaderLabels.
            values = trendData.getBss() + "," + trendData.getOes();
        } else if (analyseType == AnalyseType.mulNum) {
            values = trendData.getRed();
        } else {
            values = trendData.getBalls();
        }
        if (values != null) {
            return values.split(",");
        } else {
            return null;
        }
    }

    @Override
    protected void measureBounds() {
        paint.setTextSize(xTextSize);
        int bgHeight = xItemHeight;
        int bgWidth = 0;
        if (analyseType == AnalyseType.oddeven) {
            String[] headerLabel = getHeaderLabels();
            bgWidth = formWidth * 2 + ratioWidth * (headerLabel.length - 2);
            headerHeight = xItemHeight * 2;
            bgHeight = headerHeight;
            // Example: formWidth 60 and ratioWidth 50 give 120 + 8 * 50 = 520. In a 720-pixel view
            // with a 100-pixel issue column the target is 620, so bgWidth becomes 620 and
            // ratioWidth becomes (620 - 120) / 8 = 62.
            if (bgWidth < (chartView.getWidth() - yItemWidth)) {
                bgWidth = chartView.getWidth() - yItemWidth;
                ratioWidth = (int) ((bgWidth - formWidth * 2.0f) / (headerLabel.length - 2));
            }

            Canvas drawingCanvas = topAxis.beginRecording(bgWidth, bgHeight);

            tempRect.set(0, 0, bgWidth, bgHeight);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xTitleBgColor);
            drawingCanvas.drawRect(tempRect, paint);

            paint.setColor(dividerColor);
            // Dividers: a vertical between the two halves on the title line, a horizontal under
            // the titles, and a vertical after each half's shape column.
            drawingCanvas.drawLine(bgWidth / 2, 0, bgWidth / 2, bgHeight / 2, paint);
            drawingCanvas.drawLine(0, bgHeight / 2, bgWidth, bgHeight / 2, paint);
            drawingCanvas.drawLine(formWidth, xItemHeight, formWidth, bgHeight, paint);
            drawingCanvas.drawLine(bgWidth / 2 + formWidth, xItemHeight, bgWidth / 2 + formWidth, bgHeight, paint);


            paint.setColor(titleColor);
            tempRect.set(0, 0, bgWidth / 2, xItemHeight);
            drawCenteredText("大小比 (大数≥5)", drawingCanvas, tempRect, paint);

            tempRect.set(bgWidth / 2, 0, bgWidth, xItemHeight);
            drawCenteredText("奇偶比", drawingCanvas, tempRect, paint);

            tempRect.set(0, xItemHeight, formWidth, bgHeight);
            drawCenteredText("形态", drawingCanvas, tempRect, paint);
            int col = 0;
            // Labels 1 to 4 are the ratio titles. The right half reuses the same indexes because
            // both halves of getHeaderLabels are identical.
            for (int i = 1; i < headerLabel.length / 2; i++) {
                tempRect.set(col + formWidth + (ratioWidth * i - ratioWidth), xItemHeight, col + formWidth + ratioWidth * i, bgHeight);
                paint.setColor(titleColor);
                drawCenteredText(headerLabel[i], drawingCanvas, tempRect, paint);
                paint.setColor(dividerColor);
                drawingCanvas.drawLine(col + formWidth + ratioWidth * i, xItemHeight, col + formWidth + ratioWidth * i, bgHeight, paint);
            }

            // The parity half is drawn from the midpoint of the header width.
            col = bgWidth / 2;
            tempRect.set(col, xItemHeight, col + formWidth, bgHeight);
            paint.setColor(titleColor);
            drawCenteredText("形态", drawingCanvas, tempRect, paint);
            for (int i = 1; i < headerLabel.length / 2; i++) {
                tempRect.set(col + formWidth + (ratioWidth * i - ratioWidth), xItemHeight, col + formWidth + ratioWidth * i, bgHeight);
                paint.setColor(titleColor);
                drawCenteredText(headerLabel[i], drawingCanvas, tempRect, paint);
                paint.setColor(dividerColor);
                drawingCanvas.drawLine(col + formWidth + ratioWidth * i, xItemHeight, col + formWidth + ratioWidth * i, bgHeight, paint);
            }
        } else if (analyseType == AnalyseType.mulNum) {
            // Multi-number header: two form columns, then ten digit columns, widened in the same
            // way as the other views.
            bgWidth = formWidth * 2 + xItemWidth * COLUMN_COUNT_DIGIT;
            if (bgWidth < (chartView.getWidth() - yItemWidth)) {
                bgWidth = chartView.getWidth() - yItemWidth;
                xItemWidth = (bgWidth - formWidth * 2) / COLUMN_COUNT_DIGIT;
            }
            Canvas drawingCanvas = topAxis.beginRecording(bgWidth, bgHeight);

            tempRect.set(0, 0, bgWidth, bgHeight);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xTitleBgColor);
            drawingCanvas.drawRect(tempRect, paint);

            // Twelve header cells: indexes 0 and 1 are the text columns, and 2 to 11 show digits 0
            // to 9, each with a divider at its right edge.
            for (int i = 0; i < 12; i++) {
                String title;
                int startX;
                int endX;
                if (i == 0) {
                    startX = 0;
                    endX = formWidth;
                    title = "开奖号";
                } else if (i == 1) {
                    startX = formWidth;
                    endX = formWidth * 2;
                    title = "类型";
                } else {
                    startX = formWidth * 2 + xItemWidth * (i - 2);
                    endX = startX + xItemWidth;
                    title = i - 2 + "";
                }
                paint.setColor(dividerColor);
                drawingCanvas.drawLine(endX, 0, endX, bgHeight, paint);
                tempRect.set(startX, 0, endX, bgHeight);
                paint.setColor(titleColor);
                drawCenteredText(title, drawingCanvas, tempRect, paint);
            }
        } else {
            // Bake the background and x-axis labels
            int totalColumnCount = this.analyseType == AnalyseType.sumNum ? COLUMN_COUNT_SUM : COLUMN_COUNT_DIGIT;
            // For sumNum, 28 columns of xItemWidth 30 need 840 pixels, more than the 620 in the
            // example above, so nothing is widened and the header scrolls. The path is rebuilt
            // below because xItemWidth may have just changed.
            bgWidth = xItemWidth * totalColumnCount;
            if (bgWidth < (chartView.getWidth() - yItemWidth)) {
                bgWidth = chartView.getWidth() - yItemWidth;
                xItemWidth = (bgWidth) / totalColumnCount;
            }
            buildTrendPath();

            Canvas drawingCanvas = topAxis.beginRecording(bgWidth, bgHeight);

            tempRect.set(0, 0, bgWidth, bgHeight);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xTitleBgColor);
            drawingCanvas.drawRect(tempRect, paint);

            for (int d = 0; d < totalColumnCount; d++) {
                int endX = (d + 1) * xItemWidth;
                String title = "" + d;
                paint.setColor(dividerColor);

                drawingCanvas.drawLine(endX, 0, endX, bgHeight, paint);
                tempRect.set(endX - xItemWidth, 0, endX, bgHeight);
                paint.setColor(titleColor);
                drawCenteredText(title, drawingCanvas, tempRect, paint);
            }
        }
    }

    @Override
    protected void layoutBallArea() {
        if (trendData == null || trendData.size() < 4) {
            return;
        }
        boolean withMissAvgLine = analyseType != AnalyseType.oddeven;
        int lineCount = withMissAvgLine ? trendData.size() : trendData.size() - 4;
        int bgHeight = withMissAvgLine ? (yItemHeight * lineCount) + sulcusHeight : yItemHeight * lineCount;
        Canvas drawingCanvas = leftAxis.beginRecording(yItemWidth, bgHeight);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(yTextSize);

        for (int i = 0; i < lineCount; i++) {
            int startY = yItemHeight * i;
            // Draw rows take their plain slot. Statistics rows after the first one shift down by
            // sulcusHeight. The first statistics row, at index lineCount - 4, first paints the
            // white gap strip with dividers at its top and bottom, then takes the slot below it.
            // With 34 entries, rows 0 to 29 are draws and row 30 draws the gap.
            if (!withMissAvgLine || i != lineCount - 4) {
                if (!withMissAvgLine || i <= lineCount - 4) {
                    tempRect.set(0, yItemHeight * i, yItemWidth, yItemHeight * i + yItemHeight);
                } else {
                    tempRect.set(0, sulcusHeight + yItemHeight * i, yItemWidth, startY + yItemHeight
                            + sulcusHeight);
                }
            } else {
                tempRect.set(0, yItemHeight * i, yItemWidth, yItemHeight * i + sulcusHeight);
                paint.setColor(Color.WHITE);
                drawingCanvas.drawRect(tempRect, paint);
                paint.setColor(dividerColor);
                drawingCanvas.drawLine(0, startY, yItemWidth, startY, paint);
                drawingCanvas.drawLine(0, startY + sulcusHeight - 1, yItemWidth, startY + sulcusHeight - 1, paint);
                tempRect.set(0, sulcusHeight + startY, yItemWidth, startY + yItemHeight + sulcusHeight);
            }
            String title;
            // Draw rows alternate two backgrounds. Statistics rows get their own background and
            // text colours, and an unknown type gets a "??" label with no background.
            if (!withMissAvgLine) {
                title = trendData.get(i).getPid();
                if (i % 2 == 0) {
                    paint.setColor(oddRowColor);
                } else {
                    paint.setColor(evenRowColor);
                }
                drawingCanvas.drawRect(tempRect, paint);
                paint.setColor(titleColor);
            } else {
                String type = trendData.get(i).getType();
                if (type.equals("row")) {
                    title = trendData.get(i).getPid();
                    if (i % 2 == 0) {
                        paint.setColor(oddRowColor);
                    } else {
                        paint.setColor(evenRowColor);
                    }
                    drawingCanvas.drawRect(tempRect, paint);
                    paint.setColor(titleColor);
                } else if (type.equals("dis")) {
                    title = "出现次数";
                    paint.setColor(Color.WHITE);
                    drawingCanvas.drawRect(tempRect, paint);
                    paint.setColor(maxCountColor);
                } else if (type.equals("avg")) {
                    title = "平均遗漏";
                    paint.setColor(avgOmitBgColor);
                    drawingCanvas.drawRect(tempRect, paint);
                    paint.setColor(avgOmitColor);
                } else if (type.equals("mmv")) {
                    title = "最大遗漏";
                    paint.setColor(Color.WHITE);
                    drawingCanvas.drawRect(tempRect, paint);
                    paint.setColor(maxOmitColor);
                } else if (type.equals("mlv")) {
                    title = "最大连出";
                    paint.setColor(maxStreakBgColor);
                    drawingCanvas.drawRect(tempRect, paint);
                    paint.setColor(maxStreakColor);
                } else {
                    title = "??";
                }
            }
            drawCenteredText(title, drawingCanvas, tempRect, paint);
        }
        leftAxis.endRecording();
    }

    @Override
    protected void layoutExtras() {
        // No selection for zu6danshi, zu6fushi and single-position zhixuanhezhi
        if (playType == FC3DPlayType.zu6danshi || playType == FC3DPlayType.zu6fushi || (playType == FC3DPlayType.zhixuanhezhi && analyseType == AnalyseType.oneNum)) {
            bottomAxis.beginRecording(0, 0);
            return;
        }

        // Dual-row mode needs two lines and a formWidth label column in front of the cells.
        int totalColumnCount = this.analyseType == AnalyseType.sumNum ? COLUMN_COUNT_SUM : COLUMN_COUNT_DIGIT;
        int totalLineCount = this.dualRowMode ? 2 : 1;
        int leftPadding = this.dualRowMode ? formWidth : 0;


        //先按默认方格宽度计算总宽度,与顶部坐标宽度不一致时按顶部坐标宽度重新计算方格宽度,以充满宽度
        cellWidth = xItemWidth;
        // Example: with the header 620 wide, ten columns and no padding, cellWidth becomes 62
        // whatever xItemWidth was. In dual-row mode with formWidth 60 it becomes (620 - 60) / 10 =
        // 56.
        int t2 = xItemWidth * totalColumnCount + leftPadding;
        if (t2 > topAxis.getWidth()) {
            cellWidth = (topAxis.getWidth() - leftPadding) / (totalColumnCount);
        } else if (t2 < topAxis.getWidth()) {
            cellWidth = (topAxis.getWidth() - leftPadding) / (totalColumnCount);
        }
        // Text cells + leftPadding
        int bgWidth = cellWidth * totalColumnCount + leftPadding;
        int bgHeight = xItemHeight * totalLineCount;
        Canvas bgCanvas = bottomAxis.beginRecording(bgWidth, bgHeight);
        tempRect.set(0, 0, bgWidth, bgHeight);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        bgCanvas.drawRect(tempRect, paint);
        paint.setColor(dividerColor);
        bgCanvas.drawLine(0, 2, bgWidth, 2, paint);
        paint.setTextSize(xTextSize);

        for (int line = 0; line < totalLineCount; line++) {
            TreeSet<Integer> viewData = pickedNumbers;
            if (line == 1) {
                viewData = pickedNumbersAlt;
            }

            int mainX = 0;
            if (totalLineCount == 2) {
                mainX = formWidth;
                String title;
                if (line == 0) {
                    title = "不同号";
                } else {
                    title = "同　号";
                }
                tempRect.set(0, xItemHeight * line, mainX, xItemHeight * (line + 1));
                paint.setTextSize(yTextSize);
                paint.setColor(titleColor);
                drawCenteredText(title, bgCanvas, tempRect, paint);
                paint.setTextSize(xTextSize);
            }
            for (int i = 1; i <= totalColumnCount; i++) {
                tempRect.set(cellWidth * (i - 1) + mainX, xItemHeight * line,
                        cellWidth * i + mainX, xItemHeight * (line + 1));
                // Cell i shows number i - 1: a filled ball with white text if picked, otherwise an
                // outlined ball with coloured text.
                if (viewData.contains(i - 1)) {
                    // Selected
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(xRedBallColor);
                    bgCanvas.drawCircle(tempRect.centerX(), tempRect.centerY(), ballRadius, paint);
                    paint.setColor(Color.WHITE);
                } else {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(xBallStrokeColor);
                    bgCanvas.drawCircle(tempRect.centerX(), tempRect.centerY(), ballRadius, paint);
                    paint.setColor(xRedTextColor);
                    paint.setStyle(Paint.Style.FILL);
                }
                drawCenteredText("" + (i - 1), bgCanvas, tempRect, paint);
            }
        }

        bottomAxis.endRecording();
    }

    @Override
    protected void layoutSections() {
        int height = topAxis.getHeight();
        Canvas bgCanvas = topLeftCorner.beginRecording(yItemWidth, height);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(issueTextColor);
        tempRect.set(0, 0, yItemWidth, height);
        bgCanvas.drawRect(tempRect, paint);
        paint.setColor(titleColor);
        paint.setTextSize(cornerTextSize);
        drawCenteredText("期号", bgCanvas, tempRect, paint);
        topLeftCorner.endRecording();
    }

    @Override
    protected void layoutOverlays() {
        if (this.playType == FC3DPlayType.zu6danshi || this.playType == FC3DPlayType.zu6fushi || (this.playType == FC3DPlayType.zhixuanhezhi && analyseType == AnalyseType.oneNum)) {
            bottomLeftCorner.beginRecording(0, 0);
            return;
        }
        int bgHeight = bottomAxis.getHeight();
        Canvas drawingCanvas = bottomLeftCorner.beginRecording(yItemWidth, bgHeight);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        tempRect.set(0, 0, yItemWidth, bgHeight);
        drawingCanvas.drawRect(tempRect, paint);
        paint.setColor(dividerColor);
        drawingCanvas.drawLine(0, 2, yItemWidth, 2, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(cornerTextSize);

        String title = "预选";
        boolean twoLine = false;

        if (this.playType == FC3DPlayType.zhixuan) {
            twoLine = true;
            switch (position) {
                case 0:
                    twoLine = true;
                    title = title + "\n" + "(个位)";
                    break;
                case 1:
                    twoLine = true;
                    title = title + "\n" + "(十位)";
                    break;
                case 2:
                    twoLine = true;
                    title = title + "\n" + "(百位)";
                    break;
                default:
                    twoLine = false;
                    title = "预选";
                    break;
            }
        }

        if (twoLine) {
            textPaint.setTextSize(cornerTextSize * 2 / 3);
            StaticLayout subLayout = new StaticLayout(title, textPaint, yItemWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0, true);
            drawingCanvas.save();
            drawingCanvas.translate(0, cornerTextSize / 3);
            subLayout.draw(drawingCanvas);
            drawingCanvas.restore();
        } else {
            drawCenteredText(title, drawingCanvas, tempRect, paint);
        }

        bottomLeftCorner.endRecording();
    }

    @Override
    protected void recordPictures() {
        if (analyseType == AnalyseType.oddeven) {
            drawOddEvenChart();
        } else if (analyseType == AnalyseType.mulNum) {
            drawMulNumChart();
        } else {
            drawNumberChart();
        }

        // Finishing
        contentPicture.endRecording();
    }

    /***
     * 画正常号码类型的表格
     */
    private void drawNumberChart() {
        // Content for oneNum and sumNum: the whole grid, including the four statistics rows below
        // a gap.
        int cellColumnCount = this.analyseType == AnalyseType.sumNum ? COLUMN_COUNT_SUM : COLUMN_COUNT_DIGIT;
        int bgWidth = (xItemWidth) * cellColumnCount;
        //高度为单行高度*行数+统计行前的间隔高度
        int bgHeight = yItemHeight * trendData.size() + sulcusHeight;

        Canvas drawingCanvas = contentPicture.beginRecording(bgWidth, bgHeight);

        paint.setTextSize(contentTextSize);
        paint.setStyle(Paint.Style.FILL);
        int lineCount = trendData.size();
        // Background pass: draw rows alternate colours, with a divider on top. Statistics rows sit
        // sulcusHeight lower, with the average-miss background on the second and the streak
        // background on the fourth. The last iteration, i == lineCount, draws nothing.
        for (int i = 0; i <= lineCount; i++) {
            int startY = xItemHeight * i;
            if (i != lineCount) {
                if (i < lineCount - 4) {
                    tempRect.set(0, startY, bgWidth, xItemHeight + startY);//若当前点为非统计方格，绘制行背景表格
                    if (i % 2 == 0) {
                        paint.setColor(evenLineBgColor);
                    } else {
                        paint.setColor(oddLineBgColor);
                    }
                    drawingCanvas.drawRect(tempRect, paint);
                    paint.setColor(dividerColor);
                    drawingCanvas.drawLine(0, startY, bgWidth, startY, paint);//绘制分割线
                } else {
                    tempRect.set(0, sulcusHeight + startY, bgWidth, startY + sulcusHeight + xItemHeight);//统计方格，绘制统计行背景
                    if (i == lineCount - 3) {
                        paint.setColor(avgOmitBgColor);//绘制平均遗漏背景色
                    } else if (i == lineCount - 1) {
                        paint.setColor(maxStreakBgColor);//绘制最大连出背景色
                    } else {
                        paint.setColor(Color.WHITE);//绘制出现次数和最大遗漏
                    }
                    drawingCanvas.drawRect(tempRect, paint);
                }
            }
        }

        int verticalLineHeight = trendData.size() * xItemHeight + sulcusHeight;
        for (int i = 1; i <= cellColumnCount; i++) {
            int startX = xItemWidth * i;
            paint.setColor(dividerColor);
            drawingCanvas.drawLine(startX, 0, startX, verticalLineHeight, paint);
        }

        // The gap strip is painted after the column dividers so they do not show through it, then
        // framed top and bottom.
        int startY = (lineCount - 4) * xItemHeight;
        paint.setColor(Color.WHITE);
        tempRect.set(0, startY, bgWidth, startY + sulcusHeight);
        drawingCanvas.drawRect(tempRect, paint);
        paint.setColor(dividerColor);
        drawingCanvas.drawLine(0, startY, bgWidth, startY, paint);
        drawingCanvas.drawLine(0, startY + sulcusHeight - 1, bgWidth, startY + sulcusHeight - 1, paint);

        // Use different colors for different play types and positions
        int ballColor = redBallColor;
        if (playType == FC3DPlayType.zhixuan) {
            switch (position) {
                case 2:
                    ballColor = COLOR_POS2;
                    break;
                case 1:
                    ballColor = COLOR_POS1;
                    break;
                default:
                    ballColor = COLOR_POS0;
                    break;
            }
        }
        // The path is stroked before the balls, so each ball covers the line where it passes
        // through a hit.
        if (showLine && (analyseType == AnalyseType.oneNum || analyseType == AnalyseType.sumNum)) {
            // Connect the drawn balls
            paint.setColor(ballColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(contentLineWidth);
            drawingCanvas.drawPath(trendPath, paint);
        }

        // Draw all trend text
        int rows = trendData.size();
        paint.setStyle(Paint.Style.FILL);
        String type;
        for (int i = 0; i < rows; i++) {
            TrendData data = trendData.get(i);
            String[] values = splitValues(data);
            if (values == null) {
                continue;
            }
            // Statistics rows shift down by the gap height; cell j spans j * xItemWidth to (j + 1)
            // * xItemWidth.
            int y = xItemHeight * i;
            if (i >= rows - 4) {
                y += sulcusHeight;
            }
            for (int j = 0; j < values.length; j++) {
                tempRect.set(xItemWidth * j, y, xItemWidth * (j + 1), xItemHeight + y);
                type = data.getType();
                if ("row".equals(type)) {
                    // A "0" value is a hit and is drawn as a ball labelled with its column number.
                    // Other values are miss counts, shown only when showMiss is on.
                    if (values[j].equals("0")) {
                        paint.setColor(ballColor);
                        drawingCanvas.drawCircle(tempRect.exactCenterX(), tempRect.centerY(), ballRadius, paint);

                        paint.setColor(Color.WHITE);
                        drawCenteredText("" + j, drawingCanvas, tempRect, paint);
                    } else {
                        if (showMiss) {
                            paint.setColor(contentOmitColor);
                            drawCenteredText(values[j], drawingCanvas, tempRect, paint);
                        }
                    }
                } else {
                    // Statistics rows always show their values, coloured by type; an unknown type
                    // is drawn in black.
                    if (type.equals("dis")) {
                        paint.setColor(maxCountColor);
                    } else if (type.equals("avg")) {
                        paint.setColor(avgOmitColor);
                    } else if (type.equals("mmv")) {
                        paint.setColor(maxOmitColor);
                    } else if (type.equals("mlv")) {
                        paint.setColor(maxStreakColor);
                    } else {
                        paint.setColor(Color.BLACK);
                    }
                    drawCenteredText(values[j], drawingCanvas, tempRect, paint);
                }
            }

        }
    }

    /**
     * Content for mulNum: the drawn numbers column and the play-type column, then ten digit
     * columns. Row backgrounds, gap strip and statistics rows are laid out the same way as in
     * drawNumberChart.
     */
    private void drawMulNumChart() {
        int bgWidth = formWidth * 2 + (xItemWidth) * COLUMN_COUNT_DIGIT;
        int bgHeight = yItemHeight * trendData.size() + sulcusHeight;
        Canvas drawingCanvas = contentPicture.beginRecording(bgWidth, bgHeight);

        paint.setTextSize(contentTextSize);
        paint.setStyle(Paint.Style.FILL);

        int rows = trendData.size();
        for (int i = 0; i <= rows; i++) {
            int startY = xItemHeight * i;
            if (i != rows) {
                if (i < rows - 4) {
                    tempRect.set(0, startY, bgWidth, xItemHeight + startY);
                    if (i % 2 == 0) {
                        paint.setColor(evenLineBgColor);
                    } else {
                        paint.setColor(oddLineBgColor);
                    }
                    drawingCanvas.drawRect(tempRect, paint);
                    paint.setColor(dividerColor);
                    drawingCanvas.drawLine(0, startY, bgWidth, startY, paint);
                } else {
                    tempRect.set(0, sulcusHeight + startY, bgWidth, startY + sulcusHeight + xItemHeight);
                    if (i == rows - 3) {
                        paint.setColor(avgOmitBgColor);
                    } else if (i == rows - 1) {
                        paint.setColor(maxStreakBgColor);
                    } else {
                        paint.setColor(Color.WHITE);
                    }

                    drawingCanvas.drawRect(tempRect, paint);
                }
            }
        }

        int verticalLineHeight = trendData.size() * xItemHeight + sulcusHeight;
        // Twelve dividers: after each form column (i 1 and 2), then after each digit column.
        for (int i = 1; i <= 12; i++) {
            int startX;
            if (i <= 2) {
                startX = formWidth * i;
            } else {
                startX = formWidth * 2 + xItemWidth * (i - 2);
            }

            paint.setColor(dividerColor);
            drawingCanvas.drawLine(startX, 0, startX, verticalLineHeight, paint);
        }

        int startY = (rows - 4) * xItemHeight;
        paint.setColor(Color.WHITE);
        tempRect.set(0, startY, bgWidth, startY + sulcusHeight);
        drawingCanvas.drawRect(tempRect, paint);
        paint.setColor(dividerColor);
        drawingCanvas.drawLine(0, startY, bgWidth, startY, paint);
        drawingCanvas.drawLine(0, startY + sulcusHeight - 1, bgWidth, startY + sulcusHeight - 1, paint);


        if (showLine && (analyseType == AnalyseType.oneNum || analyseType == AnalyseType.sumNum)) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(redBallColor);
            drawingCanvas.drawPath(trendPath, paint);
        }

        // Twelve cells per row: j 0 and 1 are text, and j 2 to 11 read values[j - 2]. Each row
        // must therefore yield at least ten values.
        int categoryCount = 12;
        int lineCount = trendData.size();
        for (int i = 0; i < lineCount; i++) {
            TrendData data = trendData.get(i);
            String[] values = splitValues(data);
            int startY2 = xItemHeight * i;
            if (i >= lineCount - 4) {
                startY2 += sulcusHeight;
            }
            for (int j = 0; j < categoryCount; j++) {
                int startX;
                int endX;
                if (j < 2) {
                    startX = j * formWidth;
                    endX = startX + formWidth;
                } else {
                    startX = formWidth * 2 + xItemWidth * (j - 2);
                    endX = startX + xItemWidth;
                }

                tempRect.set(startX, startY2, endX, startY2 + xItemHeight);
                paint.setStyle(Paint.Style.FILL);

                if ("row".equals(data.getType())) {
                    if (j == 0) {
                        paint.setColor(titleColor);
                        drawCenteredText(data.getBalls(), drawingCanvas, tempRect, paint);
                    } else if (j == 1) {
                        paint.setColor(titleColor);
                        drawCenteredText(data.getPlayType(), drawingCanvas, tempRect, paint);
                    } else {
                        int position = j - 2;
                        if (values[position].equals("0")) {
                            paint.setStyle(Paint.Style.FILL);
                            paint.setColor(redBallColor);
                            drawingCanvas.drawCircle(tempRect.centerX(), tempRect.centerY(), ballRadius, paint);

                            paint.setColor(Color.WHITE);
                            drawCenteredText("" + position, drawingCanvas, tempRect, paint);

                            // Mark the multiplier
                            int mulPos = Integer.valueOf(data.getMulPos());
                            String ms = null;
                            if (mulPos == position) {
                                ms = "2";
                            } else if (mulPos == NO_MUL_POS) {
                                ms = "3";
                            }
                            if (ms != null) {
                                // The badge sits in the top-right quarter of the cell, as a circle
                                // whose diameter is half the cell height. The content text size is
                                // restored after its digit is drawn.
                                tempRect.set(tempRect.centerX(), tempRect.top, tempRect.right, tempRect.centerY());
                                paint.setColor(COLOR_MUL_MARK);
                                drawingCanvas.drawCircle(tempRect.centerX(), tempRect.centerY(), tempRect.height() / 2, paint);
                                paint.setStyle(Paint.Style.STROKE);
                                paint.setColor(COLOR_MUL_MARK);
                                drawingCanvas.drawCircle(tempRect.centerX(), tempRect.centerY(), tempRect.height() / 2, paint);
                                paint.setStyle(Paint.Style.FILL);
                                paint.setTextSize(mulNumTextSize);
                                paint.setColor(Color.WHITE);
                                drawCenteredText(ms + "", drawingCanvas, tempRect, paint);
                                paint.setTextSize(contentTextSize);
                            }
                        } else {
                            if (showMiss) {
                                paint.setColor(contentOmitColor);
                                drawCenteredText(values[position], drawingCanvas, tempRect, paint);

                            }
                        }

                    }
                } else {
                    // Statistics rows show "--" in the two text columns and their values in the
                    // digit columns.
                    String type = data.getType();
                    if (type.equals("dis")) {
                        paint.setColor(maxCountColor);
                    } else if (type.equals("avg")) {
                        paint.setColor(avgOmitColor);
                    } else if (type.equals("mmv")) {
                        paint.setColor(maxOmitColor);
                    } else if (type.equals("mlv")) {
                        paint.setColor(maxStreakColor);
                    } else {
                        paint.setColor(Color.BLACK);
                    }
                    paint.setTextSize(contentTextSize);
                    if (j == 0) {
                        drawCenteredText("--", drawingCanvas, tempRect, paint);
                    } else if (j == 1) {
                        drawCenteredText("--", drawingCanvas, tempRect, paint);
                    } else {
                        drawCenteredText(values[j - 2], drawingCanvas, tempRect, paint);
                    }

                }
            }
        }

    }

    private void drawOddEvenChart() {
        // Content for oddeven: each row has a shape text column and four ratio columns for the
        // size half, then the same for the parity half. The picture height covers draw rows only,
        // so no statistics rows are recorded here.
        String[] sKeys = getHeaderLabels();

        int linCount = trendData.size() - 4;
        int bgWidth = formWidth * 2 + (sKeys.length - 2) * ratioWidth;
        int bgHeight = xItemHeight * linCount;
        Canvas drawingCanvas = contentPicture.beginRecording(bgWidth, bgHeight);

        paint.setTextSize(contentTextSize);
        paint.setStyle(Paint.Style.FILL);
        int categoryCount = sKeys.length;
        int lineCount = trendData.size();

        for (int i = 0; i <= lineCount; i++) {
            int startY = xItemHeight * i;
            if (i != lineCount) {
                if (i < lineCount - 4) {
                    tempRect.set(0, startY, bgWidth, xItemHeight + startY);
                    if (i % 2 == 0) {
                        paint.setColor(Color.WHITE);
                    } else {
                        paint.setColor(oddLineBgColor);
                    }
                    drawingCanvas.drawRect(tempRect, paint);
                    paint.setColor(dividerColor);
                    drawingCanvas.drawLine(0, startY, bgWidth, startY, paint);
                } else {
                    tempRect.set(0, sulcusHeight + startY, bgWidth, startY + sulcusHeight + xItemHeight);
                    if (i == lineCount - 3) {
                        paint.setColor(avgOmitBgColor);
                    } else if (i == lineCount - 1) {
                        paint.setColor(maxStreakBgColor);
                    } else {
                        paint.setColor(Color.WHITE);
                    }
                    drawingCanvas.drawRect(tempRect, paint);
                }
            }
        }

        paint.setColor(dividerColor);
        // endIndex is 5, the first column of the parity half. With formWidth 60 and ratioWidth 62,
        // bgWidth is 616 and dividers fall at x 60 for i 0, 246 for i 3, 368 for i 5 and 492 for i
        // 7.
        int endIndex = categoryCount / 2;
        int startX = 0;
        for (int i = 0; i < categoryCount; i++) {
            if (i == 0) {
                startX = formWidth;
            } else if (i == endIndex) {
                startX = bgWidth / 2 + formWidth;
            } else if (i < endIndex) {
                startX = formWidth + ratioWidth * i;
            } else {
                startX = bgWidth / 2 + formWidth + (i - endIndex) * ratioWidth;
            }
            drawingCanvas.drawLine(startX, 0, startX, bgHeight, paint);
        }

        //文字部分
        for (int i = 0; i < linCount; i++) {
            String[] values = splitValues(trendData.get(i));
            int currentY = xItemHeight * i;
            // Column j 0 or 5 is a shape text cell, formWidth wide. Columns 1 to 4 and 6 to 9 are
            // ratio cells, each ratioWidth wide. With the numbers above, j 7 spans 430 to 492.
            for (int j = 0; j < values.length; j++) {
                int nsix;
                int nsex;
                if (j == 0) {
                    nsix = 0;
                    nsex = formWidth;
                } else if (j == endIndex) {
                    nsix = bgWidth / 2;
                    nsex = bgWidth / 2 + formWidth;
                } else if (j < endIndex) {
                    nsix = formWidth + (j - 1) * ratioWidth;
                    nsex = nsix + ratioWidth;
                } else {
                    nsix = bgWidth / 2 + formWidth + (j - endIndex - 1) * ratioWidth;
                    nsex = nsix + ratioWidth;
                }
                tempRect.set(nsix, currentY, nsex, currentY + xItemHeight);

                // Shape cells go through colorText so each character keeps its own colour. A ratio
                // hit fills the whole cell in its half's colour and shows the ratio label in
                // white.
                if (j == 0 || j == endIndex) {
                    drawText(colorText(values[j]), drawingCanvas, tempRect, paint);
                } else {
                    if (values[j].equals("0")) {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(j < endIndex ? COLOR_LEFT_HALF : COLOR_RIGHT_HALF);
                        drawingCanvas.drawRect(tempRect, paint);
                        paint.setColor(Color.WHITE);
                        drawCenteredText(sKeys[j], drawingCanvas, tempRect, paint);
                    } else {
                        if (showMiss) {
                            paint.setColor(contentOmitColor);
                            drawCenteredText(values[j], drawingCanvas, tempRect, paint);
                        }
                    }
                }
            }

        }

    }

    /**
     * Rebuilds the text one character at a time, keeping only the four size and parity characters,
     * each with its colour. Empty pieces from split("") and every other character, digits and
     * separators included, come back null and are skipped. For example, "大小小" becomes one red
     * character followed by two in the title colour.
     */
    private CharSequence colorText(String text) {
        if (TextUtils.isEmpty(text)) return text;
        SpannableStringBuilder result = new SpannableStringBuilder();
        String textStrs[] = text.split("");
        for (String str : textStrs) {
            CharSequence data = colorChar(str);
            if (data != null) {
                result.append(data);
            }
        }
        return result;
    }

    /**
     * Wraps a single character in a colour span: 大 and 奇 take the red ball colour, 小 and 偶 the
     * title colour. Any other or empty input returns null.
     */
    private CharSequence colorChar(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        SpannableString result = null;
        if ("大".equals(str)) {
            result = new SpannableString("大");
            result.setSpan(new ForegroundColorSpan(redBallColor), 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if ("小".equals(str)) {
            result = new SpannableString("小");
            result.setSpan(new ForegroundColorSpan(titleColor), 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if ("奇".equals(str)) {
            result = new SpannableString("奇");
            result.setSpan(new ForegroundColorSpan(redBallColor), 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if ("偶".equals(str)) {
            result = new SpannableString("偶");
            result.setSpan(new ForegroundColorSpan(titleColor), 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /**
     * Ten labels in two identical halves: a shape title, then four ratios. measureBounds and
     * drawOddEvenChart take their column counts and the split index 5 from the array's length.
     */
    private String[] getHeaderLabels() {
        return new String[]{"形态", "3:0", "2:1", "1:2", "0:3", "形态", "3:0", "2:1", "1:2", "0:3"};
    }

    @Override
    protected CharSequence getTitle() {
        return null;
    }

    @Override
    public boolean onTouchDown(MotionEvent event, float scrollX, float scrollY, int bgWidth, int bgHeight, float scale) {
        if (playType == FC3DPlayType.zu6danshi) return true;        // No touch action allowed
        // The pick row covers the bottom bottomAxis.getHeight() * scale pixels and starts to the
        // right of the issue column.
        if (event.getY() < bgHeight - bottomAxis.getHeight() * scale || event.getX() < leftAxis.getWidth() * scale) {
            // Out of bounds
            return false;
        }

        int column;
        if (dualRowMode) {
            // Example: with scale 1, scrollX 0, cellWidth 62 and x 200, the column is (int) 3.2 =
            // 3. Dual-row mode first subtracts the label column and rejects taps that land inside
            // it.
            column = (int) ((event.getX() - scrollX - formWidth * scale) / (cellWidth * scale));
            if ((event.getX() - scrollX - formWidth * scale) < 0) {
                return false;
            }
        } else {
            column = (int) ((event.getX() - scrollX) / (cellWidth * scale));
        }

        int maxColumnCount = (analyseType == AnalyseType.sumNum ? COLUMN_COUNT_SUM : COLUMN_COUNT_DIGIT);
        // Taps to the right of the last column are rejected.
        if (column >= maxColumnCount) {
            return false;
        }
        if (dualRowMode) {
            // Lines are counted up from the bottom edge: 0 is the lower row, pickedNumbersAlt, and
            // anything above it is the upper row, pickedNumbers. Adding a number to one set
            // removes it from the other, so a tapped number ends up in at most one row.
            int line = (int) ((bgHeight - event.getY()) / (yItemHeight * scale));
            if (line == 0) {
                // Row 2
                if (pickedNumbersAlt.contains(column)) {
                    pickedNumbersAlt.remove(column);
                } else {
                    if (pickedNumbers.contains(column)) pickedNumbers.remove(column);
                    pickedNumbersAlt.add(column);
                }
            } else {
                // Row 1
                if (pickedNumbers.contains(column)) {
                    pickedNumbers.remove(column);
                } else {
                    if (pickedNumbersAlt.contains(column)) pickedNumbersAlt.remove(column);
                    pickedNumbers.add(column);
                }
            }
        } else {
            // In single-row mode a tap simply toggles membership in pickedNumbers.
            if (pickedNumbers.contains(column)) {
                // Deselect
                pickedNumbers.remove(column);
            } else {
                pickedNumbers.add(column);
            }
        }
        if (showExtras) layoutExtras();
        chartView.postInvalidate();
        // The listener receives the chart's own set objects, so it sees later changes made by
        // further taps or by setPicked.
        if (listener != null) {
            listener.onSelectionChanged(pickedNumbers, pickedNumbersAlt);
        }
        return true;
    }

    /**
     * Called after each accepted tap with both pick sets; the second stays empty outside dual-row
     * mode unless setPicked filled it.
     */
    public interface OnSelectionListener {
        void onSelectionChanged(TreeSet<Integer> selectedNumbers, TreeSet<Integer> pickedNumbersAlt);
    }
}
