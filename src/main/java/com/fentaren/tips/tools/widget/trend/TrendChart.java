/*
 * Draws a scrollable trend table with two blocks of number columns, a left block and a right
 * block, separated by a gap of sulcusWidth. The table has data rows, and its last four rows form a
 * separate block set off by a band of sulcusHeight. loadData stores the rows, clears both
 * selections, rebuilds the trend path, picks the column counts and then re-runs layout through
 * onSizeChanged. The layout methods record separate pictures for the content, top header, left
 * axis, two corners and a bottom selection row. Taps on that bottom row toggle zero-based indices
 * in selectedLeft and selectedRight, which layoutExtras redraws and SelectionListener receives.
 */
package com.fentaren.tips.tools.widget.trend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import com.fentaren.common.log.LogUtils;
import com.fentaren.tips.tools.entity.TrendData;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Trend chart drawing red and blue number columns with a selectable number row below.
 */

public class TrendChart extends AbstractTrendChart {
    private static final String TAG = "DDTrendChart";

    /**
     * Polyline through the centre of each matching right-block cell of the data rows, built in
     * loadData and stroked in recordPictures.
     */
    private Path path = new Path();
    private String dataKey;
    private ArrayList<TrendData> trendData;
    private SelectionListener listener;
    /**
     * Zero-based column indices chosen by tapping the bottom row; a TreeSet keeps them sorted and
     * free of duplicates.
     */
    private TreeSet<Integer> selectedLeft = new TreeSet<>();
    private TreeSet<Integer> selectedRight = new TreeSet<>();
    /**
     * Column counts for the two blocks; every width here is leftCount * xItemWidth + sulcusWidth +
     * rightCount * xItemWidth, e.g. 33*40 + 10 + 16*40 = 1970 with 40-pixel columns and a 10-pixel
     * gap.
     */
    final int defaultLeftCount = 33, defaultRightCount = 16;
    final int altLeftCount = 35, altRightCount = 12;
    private int leftCount = defaultLeftCount, rightCount = defaultRightCount;
    final int digitLimit = 9;
    private boolean lineVisible = true;
    private boolean valuesVisible = true;

    public TrendChart(Context context, TrendChartView view) {
        super(context, view);
        // Centre alignment makes the x passed to text drawing the horizontal middle of the text.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected CharSequence getTitle() {
        return null;
    }

    public void loadData(String gid, ArrayList<TrendData> data) {
        // Null or empty data leaves the previous rows, selections and path in place.
        if (data == null || data.size() == 0) {
           LogUtils.log(TAG, "data is null or size = 0");
            return;
        }

        if ("".equals(gid) || "".equals(gid)) {
            this.dataKey = gid;
        } else {
            this.dataKey = "";
        }
        this.trendData = data;
        // Selections and the path belong to the old rows, so they are dropped before the new rows
        // are laid out.
        selectedLeft.clear();
        selectedRight.clear();
        path.reset();
        scaleLimits = new float[]{0, 2f};

        if ("".equals(this.dataKey)) {
            leftCount = defaultLeftCount;
            rightCount = defaultRightCount;
            for (int i = 0; i < data.size(); i++) {
                TrendData td = data.get(i);
                if (!"row".equals(td.getType())) {
                    continue;
                }
                String[] array = td.getBlue().split("");
                for (int j = 0; j < array.length; j++) {
                    if (!array[j].equals("")) {
                        continue;
                    }
                    // Centre of right-block column j in row i: with sulcusWidth 10, leftCount 33,
                    // xItemWidth 40 and j = 0, x = 10 + 33.5*40 = 1350; with xItemHeight 30 and i
                    // = 2, y = 2.5*30 = 75.
                    float left = sulcusWidth + (leftCount + 0.5f + j) * xItemWidth;
                    float top = (i + 0.5f) * xItemHeight;
                    // Row 0 starts the polyline with moveTo, and each later point is joined to the
                    // previous one with lineTo.
                    if (i == 0) {
                        path.moveTo(left, top);
                    } else {
                        path.lineTo(left, top);
                    }
                }
            }
        } else if ("".equals(this.dataKey)) {
            leftCount = altLeftCount;
            rightCount = altRightCount;
        }

        // Re-runs the size-dependent layout with the view's current size so the new counts and
        // rows take effect, then requests a redraw.
        if (chartView != null) {
            onSizeChanged(chartView.getContext(), chartView.getWidth(), chartView.getHeight(), chartView.getScale());
            chartView.invalidate();
        }
        // Observers get the now-empty sets so they drop any selection from the previous data.
        if (listener != null) {
            listener.onSelectionChanged(selectedLeft, selectedRight);
        }
    }

    @Override
    public void onSizeChanged(Context context, int width, int height, float scale) {
        // Zero width or height means the view is not measured yet; the layout methods index the
        // last four rows as their own block, so fewer than four rows are skipped.
        if (width != 0 && height != 0 && trendData != null && trendData.size() >= 4) {
            super.onSizeChanged(context, width, height, scale);
            if (chartView != null) {
                // Passes the negated height of the leftAxis recording, which layoutBallArea makes
                // yItemHeight * rows + sulcusHeight.
                chartView.setNowY(-leftAxis.getHeight());
            }
        }
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setLineVisible(boolean lineVisible) {
        if (this.lineVisible != lineVisible) {
            this.lineVisible = lineVisible;
            // recordPictures reads trendData.size(), so it is re-recorded only once data exists;
            // invalidate then shows the new picture.
            if (trendData != null) {
                recordPictures();
            }
            if (chartView != null) {
                chartView.invalidate();
            }
        }
    }

    public void setValuesVisible(boolean valuesVisible) {
        if (this.valuesVisible != valuesVisible) {
            this.valuesVisible = valuesVisible;
            // Same guard as setLineVisible: re-record only when rows exist, and only when the flag
            // actually changes.
            if (trendData != null) {
                recordPictures();
            }
            if (chartView != null) {
                chartView.invalidate();
            }
        }
    }

    @Override
    public boolean onTouchDown(MotionEvent e, float offsetX, float offsetY, int width, int height, float scale) {
        // Hit test in scaled units: the touch must be in the bottom xItemHeight*scale strip and
        // right of the yItemWidth*scale left axis.
        if (e.getY() > height - xItemHeight * scale && e.getX() > yItemWidth * scale) {
            // Column index before the gap is accounted for, e.g. scale 1, xItemWidth 40, offsetX
            // 0, x = 1330 gives 33.
            int pos = (int) ((e.getX() - offsetX) / (xItemWidth * scale));
            if (pos >= leftCount) {
                // Right-block index removes the gap and the left block: (1330 - 10) / 40 = 33,
                // minus leftCount 33, gives 0.
                pos = (int) ((e.getX() - offsetX - sulcusWidth * scale) / (xItemWidth * scale)) - leftCount;
                // A tap inside the gap, e.g. x = 1325, gives (1315 / 40) - 33 = -1 and is not
                // consumed.
                if (pos < 0) {
                    return false;
                }
                // Tapping a column again removes it, so each tap toggles that ball.
                if (selectedRight.contains(pos)) {
                    selectedRight.remove(pos);
                } else {
                    selectedRight.add(pos);
                }
                if (listener != null) {
                    listener.onSelectionChanged(selectedLeft, selectedRight);
                }
            } else {
                if (selectedLeft.contains(pos)) {
                    selectedLeft.remove(pos);
                } else {
                    selectedLeft.add(pos);
                }
                if (listener != null) {
                    listener.onSelectionChanged(selectedLeft, selectedRight);
                }
            }
            // Re-records the bottom row so the toggled ball switches between filled and outlined.
            if (showExtras) {
                layoutExtras();
            }
            return true;
        }
        return false;
    }

    @Override
    public void layoutBallArea() {
        if (trendData != null && trendData.size() >= 4) {
            // One yItemHeight per row plus the band that sets off the last four rows.
            Canvas canvas = leftAxis.beginRecording(yItemWidth, yItemHeight * trendData.size() + sulcusHeight);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0, size = trendData.size(); i < size; i++) {
                String text = "";
                // First of the last four rows: a white band with top and bottom dividers, then the
                // row's cell below it; e.g. 10 rows, yItemHeight 30, sulcusHeight 20 puts the band
                // at 180..200 and the cell at 200..230.
                if (i == size - 4) {
                    tempRect.set(0, yItemHeight * i, yItemWidth, yItemHeight * i + sulcusHeight);
                    paint.setColor(Color.WHITE);
                    canvas.drawRect(tempRect, paint);

                    paint.setColor(dividerColor);
                    canvas.drawLine(0, yItemHeight * i, yItemWidth, i * yItemHeight, paint); // horizontal top
                    canvas.drawLine(0, yItemHeight * i + sulcusHeight - 1, yItemWidth, yItemHeight * i + sulcusHeight - 1, paint); // horizontal bottom

                    tempRect.set(0, i * yItemHeight + sulcusHeight, yItemWidth, yItemHeight * i + yItemHeight + sulcusHeight);
                } else if (i > size - 4) {
                    tempRect.set(0, i * yItemHeight + sulcusHeight, yItemWidth, yItemHeight * i + yItemHeight + sulcusHeight);
                } else {
                    tempRect.set(0, i * yItemHeight, yItemWidth, yItemHeight * i + yItemHeight);
                }

                String type = trendData.get(i).getType();
                // Only rows of type "row" get label text, from getPid; the other types only pick
                // their background and text colours.
                if (type.equals("row")) {
                    text = trendData.get(i).getPid();
                    // Row index parity alternates the background colour.
                    if (i % 2 == 0) {
                        paint.setColor(oddRowColor);
                    } else {
                        paint.setColor(evenRowColor);
                    }
                    canvas.drawRect(tempRect, paint);
                    paint.setColor(titleColor);
                } else if (type.equals("")) {
                    paint.setColor(Color.WHITE);
                    canvas.drawRect(tempRect, paint);
                    paint.setColor(maxCountColor);
                } else if (type.equals("avg")) {
                    paint.setColor(avgOmitBgColor);
                    canvas.drawRect(tempRect, paint);
                    paint.setColor(avgOmitColor);
                } else if (type.equals("")) {
                    paint.setColor(Color.WHITE);
                    canvas.drawRect(tempRect, paint);
                    paint.setColor(maxOmitColor);
                } else if (type.equals("")) {
                    paint.setColor(maxStreakBgColor);
                    canvas.drawRect(tempRect, paint);
                    paint.setColor(maxStreakColor);
                }
                paint.setTextSize(yTextSize);
                drawCenteredText(text, canvas, tempRect, paint);
            }
            leftAxis.endRecording();
        }
    }

    @Override
    public void layoutOverlays() {
        // Same height as the bottom axis, xItemHeight + sulcusBottom, so the corner lines up with
        // the selection row.
        int height = xItemHeight + sulcusBottom;
        Canvas canvas = bottomLeftCorner.beginRecording(yItemWidth, height);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        tempRect.set(0, 0, yItemWidth, height);
        canvas.drawRect(tempRect, paint);

        paint.setColor(dividerColor);
        canvas.drawLine(0f, 2f, yItemWidth, 2f, paint);

        paint.setColor(Color.BLACK);
        paint.setTextSize(cornerTextSize);
        // Text goes in the area below sulcusBottom, level with the balls in layoutExtras.
        tempRect.set(0, sulcusBottom, yItemWidth, height);
        drawCenteredText("", canvas, tempRect, paint);
        bottomLeftCorner.endRecording();
    }

    @Override
    public void layoutSections() {
        // Sized yItemWidth by xItemHeight to meet both the left axis and the top header.
        Canvas canvas = topLeftCorner.beginRecording(yItemWidth, xItemHeight);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(issueTextColor);
        tempRect.set(0, 0, yItemWidth, xItemHeight);
        canvas.drawRect(tempRect, paint);
        paint.setColor(titleColor);
        paint.setTextSize(cornerTextSize);
        drawCenteredText("", canvas, tempRect, paint);
        topLeftCorner.endRecording();
    }

    @Override
    public void measureBounds() {
        // Same total width as the content picture, so header columns line up with content cells.
        int width = leftCount * xItemWidth + sulcusWidth + rightCount * xItemWidth;
        int height = xItemHeight;
        Canvas canvas = topAxis.beginRecording(width, height);
        tempRect.set(0, 0, width, height);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xTitleBgColor);
        canvas.drawRect(tempRect, paint);

        paint.setColor(Color.WHITE);
        tempRect.set(leftCount * xItemWidth, 0, leftCount * xItemWidth + sulcusWidth, height);
        canvas.drawRect(tempRect, paint);
        paint.setTextSize(xTextSize);
        // Left labels run 1..leftCount; each divider is drawn at the right edge of column i, at i
        // * xItemWidth.
        for (int i = 1; i <= leftCount; i++) {
            int index = i * xItemWidth;
            paint.setColor(dividerColor);
            canvas.drawLine(index, 0, index, xItemHeight, paint);
            tempRect.set(index - xItemWidth, 0, index, height);
            paint.setColor(titleColor);
            drawCenteredText(i <= digitLimit ? "" + i : "" + i, canvas, tempRect, paint);
        }
        // Right-block dividers sit on each column's left edge after the gap, and labels run
        // 1..rightCount.
        for (int i = 0; i < rightCount; i++) {
            paint.setColor(dividerColor);
            int index = leftCount * xItemWidth + sulcusWidth + i * xItemWidth;
            canvas.drawLine(index, 0, index, xItemHeight, paint);
            tempRect.set(index, 0, index + xItemWidth, height);
            paint.setColor(titleColor);
            drawCenteredText(i < digitLimit ? "" + (i + 1) : "" + (i + 1), canvas, tempRect, paint);
        }

        topAxis.endRecording();
    }

    @Override
    public void layoutExtras() {
        int width = leftCount * xItemWidth + sulcusWidth + rightCount * xItemWidth;
        int height = xItemHeight + sulcusBottom;
        Canvas canvas = bottomAxis.beginRecording(width, height);
        tempRect.set(0, 0, width, height);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(tempRect, paint);

        paint.setColor(dividerColor);
        canvas.drawLine(0f, 2f, width, 2f, paint);

        paint.setTextSize(xTextSize);
        for (int i = 1; i <= leftCount; i++) {
            tempRect.set((i - 1) * xItemWidth, sulcusBottom, i * xItemWidth, height);
            // i - 1 turns the one-based label into the zero-based index that onTouchDown stores.
            if (selectedLeft.contains(i - 1)) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xRedBallColor);
                canvas.drawCircle(tempRect.exactCenterX(), tempRect.centerY(), ballRadius, paint);
                paint.setColor(Color.WHITE);
            } else {
                // Unselected balls are outlined; the style goes back to FILL so the number text is
                // drawn solid.
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(xBallStrokeColor);
                canvas.drawCircle(tempRect.exactCenterX(), tempRect.centerY(), ballRadius, paint);
                paint.setColor(xRedTextColor);
                paint.setStyle(Paint.Style.FILL);
            }
            drawCenteredText(i <= digitLimit ? "" + i : "" + i, canvas, tempRect, paint);
        }
        for (int i = 1; i <= rightCount; i++) {
            // Right-block cells start after leftCount columns plus the gap, matching the header
            // and onTouchDown.
            tempRect.set(leftCount * xItemWidth + sulcusWidth + (i - 1) * xItemWidth, sulcusBottom, leftCount * xItemWidth + sulcusWidth + i * xItemWidth, height);
            if (selectedRight.contains(i - 1)) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xBlueBallColor);
                canvas.drawCircle(tempRect.exactCenterX(), tempRect.centerY(), ballRadius, paint);
                paint.setColor(Color.WHITE);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(xBallStrokeColor);
                canvas.drawCircle(tempRect.exactCenterX(), tempRect.centerY(), ballRadius, paint);
                paint.setColor(xBlueTextColor);
                paint.setStyle(Paint.Style.FILL);
            }
            drawCenteredText(i <= digitLimit ? "" + i : "" + i, canvas, tempRect, paint);
        }
        bottomAxis.endRecording();
    }

    @Override
    public void recordPictures() {
        // Content covers both blocks and the gap, and every row plus the band above the last four
        // rows.
        int width = rightCount * xItemWidth + leftCount * xItemWidth + sulcusWidth;
        int height = trendData.size() * yItemHeight + sulcusHeight;
        Canvas canvas = contentPicture.beginRecording(width, height);
        paint.setTextSize(contentTextSize);
        paint.setStyle(Paint.Style.FILL);

        int unit = leftCount + rightCount;
        int size = trendData.size();

        // The pass with i == size does nothing.
        for (int i = 0; i <= size; i++) {
            int top = i * xItemHeight;
            if (i == size) {
                continue;
            } else if (i < size - 4) {
                tempRect.set(0, top, width, top + xItemHeight);
                if (i % 2 == 0) {
                    paint.setColor(evenLineBgColor);
                } else {
                    paint.setColor(oddLineBgColor);
                }
                canvas.drawRect(tempRect, paint);
                paint.setColor(dividerColor);
                canvas.drawLine(0, top, width, top, paint);
            } else {
                // Last four rows are shifted by sulcusHeight; the second of them (size - 3) gets
                // the avg background, the final one the streak background, and the rest white.
                tempRect.set(0, sulcusHeight + top, width, sulcusHeight + top + xItemHeight);
                if (i == size - 4 + 1) {
                    paint.setColor(avgOmitBgColor);
                } else if (i == size - 1) {
                    paint.setColor(maxStreakBgColor);
                } else {
                    paint.setColor(Color.WHITE);
                }
                canvas.drawRect(tempRect, paint);
            }
        }

        int trendHeight = trendData.size() * xItemWidth;
        // Vertical dividers: at i == leftCount the gap is filled white with a line on each side,
        // and right-block lines are shifted by sulcusWidth.
        for (int i = 0; i <= unit; i++) {
            int left = i * xItemWidth;
            if (i == leftCount) {
                paint.setColor(Color.WHITE);
                tempRect.set(left, 0, left + sulcusWidth, trendHeight);
                canvas.drawRect(tempRect, paint);

                paint.setColor(dividerColor);
                canvas.drawLine(left, 0, left, trendHeight, paint);
                canvas.drawLine(left + sulcusWidth, 0, left + sulcusWidth, trendHeight, paint);
            } else if (i < leftCount) {
                paint.setColor(dividerColor);
                canvas.drawLine(left, 0, left, trendHeight, paint);
            } else {
                paint.setColor(dividerColor);
                canvas.drawLine(left + sulcusWidth, 0, left + sulcusWidth, trendHeight, paint);
            }
        }
        // Band drawn after the vertical dividers so it covers them across its full width; with 10
        // rows it starts at 6 * xItemHeight.
        int top = (size - 4) * xItemHeight;
        paint.setColor(Color.WHITE);
        tempRect.set(0, top, width, top + sulcusHeight);
        canvas.drawRect(tempRect, paint);
        paint.setColor(dividerColor);
        canvas.drawLine(0, top, width, top, paint);
        canvas.drawLine(0, top + sulcusHeight - 1, width, top + sulcusHeight - 1, paint);

        // The line is stroked before the cells so the balls drawn later sit on top of it; style
        // returns to FILL afterwards.
        if ("".equals(dataKey) && lineVisible) {
            paint.setColor(blueBallColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(contentLineWidth);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
        }

        int count = trendData.size();
        TrendData td;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            td = trendData.get(i);
            String[] redStr = td.getRed().split("");
            String[] blueStr = td.getBlue().split("");
            int y = i * xItemHeight;
            // Cells of the last four rows shift by sulcusHeight to match their backgrounds.
            if (i >= count - 4) {
                y += sulcusHeight;
            }

            for (int j = 0; j < redStr.length; j++) {
                tempRect.set(j * xItemWidth, y, (j + 1) * xItemWidth, y + xItemHeight);
                String type = td.getType();
                // In data rows a matching cell is a filled ball with its one-based column number,
                // and other cells show their raw value only while valuesVisible is on.
                if ("row".equals(type)) {
                    if (redStr[j].equals("")) {
                        paint.setColor(redBallColor);
                        canvas.drawCircle(tempRect.exactCenterX(), tempRect.centerY(), ballRadius, paint);
                        paint.setColor(Color.WHITE);
                        drawCenteredText(j < digitLimit ? "" + (j + 1) : "" + (j + 1), canvas, tempRect, paint);
                    } else if (valuesVisible) {
                        paint.setColor(contentOmitColor);
                        drawCenteredText(redStr[j], canvas, tempRect, paint);
                    }
                } else {
                    if (type.equals("")) {
                        paint.setColor(maxCountColor);
                    } else if (type.equals("avg")) {
                        paint.setColor(avgOmitColor);
                    } else if (type.equals("")) {
                        paint.setColor(maxOmitColor);
                    } else if (type.equals("")) {
                        paint.setColor(maxStreakColor);
                    } else {
                        paint.setColor(Color.BLACK);
                    }
                    drawCenteredText(redStr[j], canvas, tempRect, paint);
                }
            }
            for (int j = 0; j < blueStr.length; j++) {
                // Right cells start after as many columns as this row has red values, plus the
                // gap.
                tempRect.set(redStr.length * xItemWidth + sulcusWidth + j * xItemWidth
                        , y, redStr.length * xItemWidth + sulcusWidth + (j + 1) * xItemWidth, y + xItemHeight);
                String type = td.getType();
                if ("row".equals(type)) {
                    if (blueStr[j].equals("")) {
                        paint.setColor(blueBallColor);
                        canvas.drawCircle(tempRect.exactCenterX(), tempRect.centerY(), ballRadius, paint);
                        paint.setColor(Color.WHITE);
                        drawCenteredText(j < digitLimit ? "" + (j + 1) : "" + (j + 1), canvas, tempRect, paint);
                    } else if (valuesVisible) {
                        paint.setColor(contentOmitColor);
                        drawCenteredText(blueStr[j], canvas, tempRect, paint);
                    }
                } else {
                    if (type.equals("")) {
                        paint.setColor(maxCountColor);
                    } else if (type.equals("avg")) {
                        paint.setColor(avgOmitColor);
                    } else if (type.equals("")) {
                        paint.setColor(maxOmitColor);
                    } else if (type.equals("")) {
                        paint.setColor(maxStreakColor);
                    } else {
                        paint.setColor(Color.BLACK);
                    }
                    drawCenteredText(blueStr[j], canvas, tempRect, paint);
                }
            }
        }
        contentPicture.endRecording();
    }

    /**
     * Receives the chart's own selection sets, not copies, holding zero-based indices; called
     * after loadData and after each tap toggle.
     */
    public interface SelectionListener {
        void onSelectionChanged(TreeSet<Integer> redSet, TreeSet<Integer> blueSet);
    }
}
