/*
 * Draws a streak chart as a custom view: a 10-column by 6-row grid, a right-aligned hint under it,
 * and, for each of the first ten entries, a column of coloured dots stacked from the bottom, one
 * per streak step. onMeasure takes the width from the spec, derives the cell size and dot radius
 * from it, and sets the height itself. onDraw then paints the grid, the hint and the dots in that
 * order, so the dots sit over the grid lines. setDatas stores the list reference and only
 * schedules a redraw. mTextPaint is shared by the hint and the streak labels, so each drawing step
 * sets its colour and alignment before use.
 */
package com.fentaren.tips.match.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.fentaren.common.utils.NumberUtils;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.entity.ExpertTrendChart;

import java.util.List;

/**
 * @描述 长龙点
 */
public class ExpertTrendView extends View {
    /**
     * Codes are compared by string equality; any other value, including null, falls to the draw
     * colour in drawHitDots.
     */
    private static final String HIT_WIN_CODE = "1";//命中标志码（1-win红色，-1-lose黑色，0-draw蓝色）
    private static final String HIT_LOSE_CODE = "-1";//命中标志码（1-win红色，-1-lose黑色，0-draw蓝色）
    private static final String HIT_DRAW_CODE = "0";//命中标志码（1-win红色，-1-lose黑色，0-draw蓝色）
    /**
     * Suffixes appended to the count to form the label above a column, shown only for win and lose
     * streaks of at least ROW_COUNT.
     */
    private static final String STREAK_WIN_LABEL = "连红";
    private static final String STREAK_LOSE_LABEL = "连黑";
    private static final String LATEST_HINT_LABEL = "右上为最新";
    private static final int COLOR_GRID = Color.parseColor("#C5C9D0");
    private static final int COLOR_HINT_TEXT = Color.parseColor("#CDD3DA");
    private static final int COLOR_TEXT = Color.parseColor("#9699A3");
    private static final int COLOR_WIN = Color.parseColor("#EB5453");
    private static final int COLOR_LOSE = Color.parseColor("#525252");
    private static final int COLOR_DRAW = Color.parseColor("#49A1F5");
    /**
     * At most COLUMN_COUNT entries are drawn, and a column shows at most ROW_COUNT dots before the
     * overflow icon.
     */
    private static final int COLUMN_COUNT = 10;
    private static final int ROW_COUNT = 6;
    private List<ExpertTrendChart> mDatas;


    /**
     * Reused on every frame so onDraw allocates nothing; mDotCenter keeps the last dot centre of a
     * column so the overflow icon can be placed on it.
     */
    private RectF mDotRect = new RectF();
    private PointF mDotCenter = new PointF();
    private Paint mGridPaint;
    private Paint mDotPaint;
    private Paint mTextPaint;
    /**
     * Decoded once at construction; drawHitDots skips the icon when decoding returned null.
     */
    private Bitmap moreBitmap;
    private Paint.FontMetrics fontMetrics;

    //网格线的宽度
    private float mGridStrokeWidth;

    //半径
    private float mDotRadius;

    //两边padding
    private float leftMargin;

    /**
     * Band above the grid where streak labels are centred.
     */
    private float topMargin;

    /**
     * Band below the grid where the hint text is drawn.
     */
    private float bottomMargin;


    //网格每个格子的大小
    private float mCellSize;


    public ExpertTrendView(Context context) {
        this(context, null);
    }

    public ExpertTrendView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpertTrendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimens();
        initPaints();
    }

    private void initDimens() {
        mGridStrokeWidth = DisplayUtils.dpToPx(getContext(), 0.5f);
        leftMargin = DisplayUtils.dpToPx(getContext(), 5);
        topMargin = DisplayUtils.dpToPx(getContext(), 20);
        bottomMargin = DisplayUtils.dpToPx(getContext(), 20);
        // Only a starting value: onMeasure replaces it with a quarter of the cell size.
        mDotRadius = DisplayUtils.dpToPx(getContext(), 8);
        moreBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_expert_trend_more);
    }

    private void initPaints() {
        mGridPaint = new Paint();
        mGridPaint.setDither(true);
        mGridPaint.setAntiAlias(true);
        mGridPaint.setColor(COLOR_GRID);
        mGridPaint.setStrokeWidth(mGridStrokeWidth);

        mTextPaint = new Paint();
        mTextPaint.setDither(true);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(COLOR_TEXT);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(DisplayUtils.spToPx(getContext(), 10));

        mDotPaint = new Paint();
        mDotPaint.setDither(true);
        mDotPaint.setAntiAlias(true);
    }


    public void setDatas(List<ExpertTrendChart> chartList) {
        mDatas = chartList;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a width of 1080 px with 15 px margins gives (1080 - 30) / 10 = 105 px cells and
        // 26.25 px dots; with 60 px bands the height is 105 * 6 + 120 = 750.
        mCellSize = (width - (leftMargin * 2)) / COLUMN_COUNT;
        mDotRadius = mCellSize / 4;
        // The height spec is ignored; height always follows from the width, so the cells stay
        // square.
        setMeasuredDimension(width, (int) (mCellSize * ROW_COUNT + topMargin + bottomMargin));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGrid(canvas);
        drawHintText(canvas);
        drawHitDots(canvas);
    }

    /**
     * 网格
     */
    private void drawGrid(Canvas canvas) {
        mGridPaint.setColor(COLOR_GRID);
        mGridPaint.setPathEffect(null);
        //画横线
        for (int i = 0; i < ROW_COUNT + 1; i++) {
            // ROW_COUNT + 1 horizontal and COLUMN_COUNT + 1 vertical lines close the grid on all
            // four sides.
            float y = i * mCellSize + topMargin;
            canvas.drawLine(leftMargin, y, leftMargin + mCellSize * COLUMN_COUNT, y, mGridPaint);
        }
        //画竖线
        for (int i = 0; i < COLUMN_COUNT + 1; i++) {
            float x = leftMargin + i * mCellSize;
            canvas.drawLine(x, topMargin, x, topMargin + mCellSize * ROW_COUNT, mGridPaint);
        }
    }

    private void drawHintText(Canvas canvas) {
        mTextPaint.setColor(COLOR_HINT_TEXT);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        fontMetrics = mTextPaint.getFontMetrics();
        float top = topMargin + mCellSize * ROW_COUNT;
        float bottom = topMargin + mCellSize * ROW_COUNT + bottomMargin;
        // Centres the text between top + 10 and the bottom of the band: adding both edges,
        // subtracting the descent and ascent offsets and halving gives the baseline.
        float baseLineY = (bottom + (top + 10) - fontMetrics.bottom - fontMetrics.top) / 2;
        // Right alignment pins the end of the text at the right margin.
        canvas.drawText(LATEST_HINT_LABEL, getWidth() - leftMargin, baseLineY, mTextPaint);
    }

    private void drawHitDots(Canvas canvas) {
        if (mDatas == null || mDatas.isEmpty()) return;
        float top = topMargin;
        String text = "";
        mTextPaint.setColor(COLOR_HINT_TEXT);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        fontMetrics = mTextPaint.getFontMetrics();
        // Entries past the tenth are ignored; entry i always maps to column i, so skipped entries
        // leave their column empty.
        int count = Math.min(mDatas.size(), COLUMN_COUNT);
        for (int i = 0; i < count; i++) {
            ExpertTrendChart chart = mDatas.get(i);
            if (chart == null) continue;
            int num = NumberUtils.parseInt(chart.getNum());
            // Zero or negative counts draw nothing in that column.
            if (num <= 0) continue;
            String hits = chart.getHit();
            if (HIT_WIN_CODE.equals(hits)) {
                mDotPaint.setColor(COLOR_WIN);
                text = num + STREAK_WIN_LABEL;
            } else if (HIT_LOSE_CODE.equals(hits)) {
                mDotPaint.setColor(COLOR_LOSE);
                text = num + STREAK_LOSE_LABEL;
            } else {
                mDotPaint.setColor(COLOR_DRAW);
                text = "";
            }
            // Example: num 9 draws six dots, the icon over the top one, and the label; num 4 draws
            // four dots and no label.
            int rowCount = Math.min(num, ROW_COUNT);
            for (int j = 0; j < rowCount; j++) {

                mDotCenter.x = i * mCellSize + mCellSize / 2 + leftMargin;
                // j = 0 is the bottom row. With topMargin 60 and cell 105, its centre is 60 + 6 *
                // 105 - 52.5 = 637.5, and each next j moves one cell up.
                mDotCenter.y = top + (ROW_COUNT - j) * mCellSize - mCellSize / 2;

                mDotRect.set(mDotCenter.x - mDotRadius, mDotCenter.y - mDotRadius, mDotCenter.x + mDotRadius,
                        mDotCenter.y + mDotRadius);
                canvas.drawCircle(mDotCenter.x, mDotCenter.y, mDotRadius, mDotPaint);
            }
            // mDotCenter still holds the top dot's centre here, so the icon is centred over that
            // dot at its natural pixel size.
            if (num > ROW_COUNT && moreBitmap != null) {
                int moreBitmapWidth = moreBitmap.getWidth();
                int moreBitmapHeight = moreBitmap.getHeight();
                mDotRect.set(mDotCenter.x - moreBitmapWidth / 2.0f, mDotCenter.y - moreBitmapHeight / 2.0f,
                        mDotCenter.x + moreBitmapWidth / 2.0f, mDotCenter.y + moreBitmapHeight / 2.0f);
                canvas.drawBitmap(moreBitmap, null, mDotRect, mDotPaint);
            }
            // Labels appear only for full columns of wins or losses; draws carry empty text.
            if (num < ROW_COUNT || TextUtils.isEmpty(text)) continue;
            // Same centring as the hint, here between 0 and topMargin, so the label sits in the
            // band above its column.
            float baseLineY = (top + 0 - fontMetrics.bottom - fontMetrics.top) / 2;
            canvas.drawText(
                    text,
                    i * mCellSize + mCellSize / 2 + leftMargin,
                    baseLineY,
                    mTextPaint
            );
        }
    }

}
