/*
 * Base class for a scrollable, zoomable trend chart that a TrendChartView calls back through the
 * TrendChartListener methods. The constructor registers the chart with the view and loads colours
 * and pixel sizes from resources. On each non-zero size change, onSizeChanged runs the subclass
 * layout steps in a fixed order and then marks the chart laid out. Only after that does onDraw
 * draw anything: it draws the recorded pictures scaled and shifted by the scroll edges, with fixed
 * axes and corners over the content. onScrollChanged fills the overflow flags, scroll bounds and
 * minimum scale that the getters hand back to the view.
 */
package com.fentaren.tips.tools.widget.trend;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.fentaren.tips.tools.R;

public abstract class AbstractTrendChart implements TrendChartListener {

    private static final String TAG = "ATrendChart";

    final int modeAnchor = 2;
    final int modeCenter = 3;
    final int modeEnd = 4;
    /**
     * Defaults for scaleLimits; onScrollChanged can later raise the minimum, but nothing shown
     * lowers it again.
     */
    final float minScale = 0.1f;
    final float maxScale = 2.0f;
    /**
     * Added before the int cast in scaledPixels, so positive results round to nearest instead of
     * truncating.
     */
    final float roundingBias = 0.5f;

    /**
     * 当前组件是否可用
     */
    protected boolean enabled = true;
    /**
     * 用于记录当前View下的偏移量是否已经超出范围，
     * 如果超出范围才有必要执行相应的滚动逻辑
     * 保存格式 X，Y 顺序
     */
    protected boolean[] overflowFlags = {false, false};
    /**
     * 用于记录当前View下的偏移量
     * 依次为 rightEdgeX, leftEdgeX, bottomEdgeY, topEdgeY
     */
    protected int[] offsets = new int[4];
    /**
     * 用于记录可缩放的比例阈值
     * 第1位是最小值，第2位是最大值
     */
    protected float[] scaleLimits = {minScale, maxScale};

    /**
     * 是否已经布局完成
     */
    protected boolean laidOut = false;
    /* 配置项 开始 */
    final int lineCount = 4;
    /* 配置项 结束 */
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The recorded width and height of each of these pictures, times the scale, set the size of
     * its region in onDraw and the scroll bounds in onScrollChanged.
     */
    protected final Picture topAxis = new Picture(); // X轴
    protected final Picture leftAxis = new Picture(); // Y轴
    protected final Picture bottomAxis = new Picture(); // 底部区域
    protected final Picture contentPicture = new Picture(); // 内容区域
    protected final Picture topLeftCorner = new Picture(); // 左上角
    protected final Picture bottomLeftCorner = new Picture(); // 左下角
    /**
     * Shared scratch rectangle, set again before each drawPicture call in onDraw and for the title
     * strip.
     */
    protected Rect tempRect = new Rect();
    protected TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    protected TrendChartView chartView;
    protected int titleColor; // 标题颜色
    protected int oddRowColor; // 奇数行颜色
    protected int evenRowColor; // 偶数行颜色
    protected int oddLineBgColor; // 奇数行背景色
    protected int evenLineBgColor; // 偶数行背景色
    protected int redBallColor; // 内容区域红球颜色
    protected int blueBallColor; // 内容区域蓝球颜色
    protected int xRedBallColor; // top区域红球颜色
    protected int xBlueBallColor; // top区域蓝球颜色
    protected int xBallStrokeColor; // top区域泡泡边框的颜色
    protected int xRedTextColor; // top区域红球文字颜色
    protected int xBlueTextColor; // top区域蓝球文字颜色
    protected int maxCountColor; // 最大次数文字颜色
    protected int avgOmitColor; // 平均遗漏文字颜色
    protected int avgOmitBgColor; // 平均遗漏背景颜色
    protected int maxOmitColor; // 最大遗漏文字颜色
    protected int maxStreakColor; // 最大连出文字颜色
    protected int maxStreakBgColor; // 最大连出背景颜色
    protected int dividerColor; // 分割线颜色
    protected int xTitleBgColor; // X标题区域背景颜色
    protected int issueTextColor; // 期号文字颜色
    protected int contentOmitColor; // 内容标记遗漏文字颜色
    protected int xItemWidth; // top区域泡泡宽度
    protected int xItemNameWidth; // top区域名称宽度
    protected int xItemHeight; // top区域高度
    protected int yItemWidth;
    protected int yItemHeight;
    protected int xTextSize; // top区域文字大小
    protected int yTextSize;
    protected int contentTextSize; // 内容区域文字大小
    protected int cornerTextSize; // 四角文字大小
    protected int ballRadius; // 内容区域球的半径
    protected int sulcusWidth;
    protected int sulcusHeight;
    protected int contentLineWidth;
    protected int sulcusBottom;
    /**
     * Unscaled height of the title strip drawn above the bottom area; it is also subtracted from
     * the vertical bound when a title exists.
     */
    private int timeHeight;
    /**
     * 是否显示附加内容
     */
    protected boolean showExtras;

    /**
     * The chart registers itself with the view before any resource is read. The dimensions are
     * loaded as whole pixel sizes.
     */
    public AbstractTrendChart(Context context, TrendChartView chartView) {
        this.chartView = chartView;
        this.chartView.setChart(this);
        TrendChartView.setChartFlag(chartView, false);

        final Resources resources = context.getResources();
        titleColor = resources.getColor(R.color.trend_title);
        oddRowColor = resources.getColor(R.color.trend_list_odd);
        evenRowColor = resources.getColor(R.color.trend_list_even);
        oddLineBgColor = resources.getColor(R.color.trend_line_odd_bg);
        evenLineBgColor = resources.getColor(R.color.trend_line_even_bg);
        redBallColor = resources.getColor(R.color.trend_ball_red);
        blueBallColor = resources.getColor(R.color.trend_ball_blue);
        xRedBallColor = resources.getColor(R.color.trend_x_ball_red);
        xBlueBallColor = resources.getColor(R.color.trend_x_ball_blue);
        xBallStrokeColor = resources.getColor(R.color.trend_x_ball_stroke);
        xRedTextColor = resources.getColor(R.color.trend_x_red_text);
        xBlueTextColor = resources.getColor(R.color.trend_x_blue_text);
        maxCountColor = resources.getColor(R.color.trend_max_count_color);
        avgOmitColor = resources.getColor(R.color.trend_avg_omit_color);
        avgOmitBgColor = resources.getColor(R.color.trend_avg_omit_bg);
        maxOmitColor = resources.getColor(R.color.trend_max_omit_color);
        maxStreakColor = resources.getColor(R.color.trend_max_lianchu_color);
        maxStreakBgColor = resources.getColor(R.color.trend_max_lianchu_bg);
        dividerColor = resources.getColor(R.color.trend_divider);
        xTitleBgColor = resources.getColor(R.color.trend_xtitle_bg);
        issueTextColor = resources.getColor(R.color.trend_qihao_text);
        contentOmitColor = resources.getColor(R.color.trend_content_omit);

        xItemWidth = resources.getDimensionPixelSize(R.dimen.trend_x_item_width);
        xItemNameWidth = resources.getDimensionPixelSize(R.dimen.trend_x_item_name_width);
        xItemHeight = resources.getDimensionPixelSize(R.dimen.trend_x_item_height);
        yItemWidth = resources.getDimensionPixelSize(R.dimen.trend_y_item_width);
        yItemHeight = resources.getDimensionPixelSize(R.dimen.trend_y_item_height);
        xTextSize = resources.getDimensionPixelSize(R.dimen.trend_x_text_size);
        yTextSize = resources.getDimensionPixelSize(R.dimen.trend_y_text_size);
        contentTextSize = resources.getDimensionPixelSize(R.dimen.trend_content_text_size);
        cornerTextSize = resources.getDimensionPixelSize(R.dimen.trend_corner_text_size);
        ballRadius = resources.getDimensionPixelSize(R.dimen.trend_ball_radius);
        sulcusWidth = resources.getDimensionPixelSize(R.dimen.trend_sulcus_width);
        sulcusHeight = resources.getDimensionPixelSize(R.dimen.trend_sulcus_height);
        contentLineWidth = resources.getDimensionPixelSize(R.dimen.trend_content_line_width);
        sulcusBottom = resources.getDimensionPixelSize(R.dimen.trend_sulcus_bottom);
        timeHeight = resources.getDimensionPixelSize(R.dimen.trend_time_height);
    }

    abstract protected void measureBounds();

    abstract protected void layoutSections();

    abstract protected void layoutBallArea();

    abstract protected void layoutExtras();

    abstract protected void recordPictures();

    abstract protected void layoutOverlays();

    abstract protected CharSequence getTitle();

    @Override
    public void onSizeChanged(Context ctx, int parentWidth, int parentHeight, float oldScale) {
        // A zero width or height skips the whole pipeline and leaves laidOut unchanged. The steps
        // run in order: the extras steps only when showExtras is set, and pictures are recorded
        // between them.
        if (0 != parentWidth && 0 != parentHeight) {
            measureBounds();
            layoutSections();
            layoutBallArea();
            if (showExtras) {
                layoutExtras();
            }
            recordPictures();
            if (showExtras) {
                layoutOverlays();
            }
            laidOut = true;
        }
    }

    /**
     * Setting false makes onDraw draw nothing until the next onSizeChanged with a non-zero size.
     */
    public void setLaidOut(boolean laidOut) {
        this.laidOut = laidOut;
    }

    /**
     * 根据当前的缩放，滚动状态进行绘制
     */
    @Override
    public void onDraw(Canvas canvas, int edgeLeftX, int edgeTopY, int edgeRightX, int edgeBottomY, float scale) {
        // isZooming returns laidOut, so nothing is drawn before the first completed layout.
        if (edgeRightX > 0 && edgeBottomY > 0) {
            if (!isZooming()) {
                return;
            }

            CharSequence title = getTitle();

            // Every region size is the picture size times scale, truncated by the cast; for
            // example, 301 px at scale 1.5 becomes 451.
            int leftWidth = (int) (leftAxis.getWidth() * scale);
            int leftHeight = (int) (leftAxis.getHeight() * scale);
            int topWidth = (int) (topAxis.getWidth() * scale);
            int topHeight = (int) (topAxis.getHeight() * scale);
            int bottomWidth = (int) (bottomAxis.getWidth() * scale);
            int bottomHeight = (int) (bottomAxis.getHeight() * scale);
            int contentWidth = (int) (contentPicture.getWidth() * scale);
            int contentHeight = (int) (contentPicture.getHeight() * scale);
            // 绘制显示内容
            canvas.save();
            // The clip leaves out the left axis column and the top and bottom bands, so scrolled
            // content cannot paint under them. save/restore keeps the clip to the content only.
            tempRect.set(leftWidth, topHeight, edgeRightX, edgeBottomY - bottomHeight);
            canvas.clipRect(tempRect);
            // The content is placed at full scaled size, offset by edgeLeftX and edgeTopY, which
            // act as the scroll origin.
            tempRect.set(edgeLeftX, edgeTopY, edgeLeftX + contentWidth, edgeTopY + contentHeight);
            canvas.drawPicture(contentPicture, tempRect);
            canvas.restore();
            // 绘制四周
            tempRect.set(0, edgeTopY, leftWidth, edgeTopY + leftHeight);
            canvas.drawPicture(leftAxis, tempRect);
            tempRect.set(edgeLeftX, 0, edgeLeftX + topWidth, topHeight);
            canvas.drawPicture(topAxis, tempRect);
            tempRect.set(edgeLeftX, edgeBottomY - bottomHeight, edgeLeftX + bottomWidth, edgeBottomY);
            canvas.drawPicture(bottomAxis, tempRect);

            // The corners are drawn last, over the places where the axes cross.
            tempRect.set(0, 0, leftWidth, topHeight);
            canvas.drawPicture(topLeftCorner, tempRect);
            tempRect.set(0, edgeBottomY - bottomHeight, leftWidth, edgeBottomY);
            canvas.drawPicture(bottomLeftCorner, tempRect);
            // 添加标题
            if (null != title) {
                // The strip sits directly above the bottom area; for example, with edgeBottomY
                // 1000, a scaled bottom height of 120, timeHeight 40 and scale 1.5, it spans y 820
                // to 880.
                tempRect.set(0, edgeBottomY - bottomHeight - (int) (timeHeight * scale), edgeRightX, edgeBottomY - bottomHeight);
                drawTitle(canvas, tempRect, scale);
            }
        }
    }

    /**
     * The white fill hides content behind the strip. The divider is drawn one pixel below the top.
     * This method changes the colour, style and text size of the shared paint, and it draws
     * getTitle() again rather than a value passed in.
     */
    private void drawTitle(Canvas canvas, Rect parentFrame, float zoom) {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(parentFrame, paint);
        paint.setColor(dividerColor);
        canvas.drawLine(0, parentFrame.top + 1, parentFrame.right, parentFrame.top + 1, paint);
        paint.setColor(titleColor);
        paint.setTextSize(contentTextSize * zoom);
        drawText(getTitle(), canvas, parentFrame, paint);
    }

    /**
     * For example, ratio 1.5 and 7 pixels gives 10.5 + 0.5 = 11.
     */
    protected int scaledPixels(float ratio, int pixels) {
        return (int) (pixels * ratio + roundingBias);
    }

    /**
     * Only a redraw is requested here; layoutExtras and layoutOverlays run only inside
     * onSizeChanged.
     */
    public void setShowExtras(boolean showExtras) {
        if (this.showExtras == showExtras) {
            return;
        }
        this.showExtras = showExtras;
        if (null != chartView) {
            chartView.invalidate();
        }
    }

    /**
     * The base class handles no touch events and returns false for them; subclasses may override.
     */
    @Override
    public boolean onTouchDown(MotionEvent event, float downX, float downY, int baseX, int baseY, float scale) {
        return false;
    }

    @Override
    public boolean onTouchMove(MotionEvent event, float moveX, float moveY, int baseX, int baseY, float scale) {
        return false;
    }

    @Override
    public void onScrollChanged(float scale, int edgeLeftX, int edgeBottomY) {
        // The edge parameters serve here as the view's width and height. The local timeHeight is
        // only a 0/1 flag for whether a title exists; the field of the same name gives the strip
        // height.
        int leftAxisWidth = leftAxis.getWidth();
        int leftAxisHeight = leftAxis.getHeight();
        int topAxisWidth = topAxis.getWidth();
        int topAxisHeight = topAxis.getHeight();
        int bottomAxisHeight = bottomAxis.getHeight();
        int timeHeight = (null == getTitle()) ? 0 : 1;
        // The chart overflows vertically when its scaled total height exceeds the view. For
        // example, axis heights of 100 + 100 + 1800 = 2000 at scale 1 against 1000 gives true.
        overflowFlags[1] = ((topAxisHeight + bottomAxisHeight + leftAxisHeight) * scale) > edgeBottomY;
        offsets[2] = (int) (edgeBottomY - (bottomAxisHeight + leftAxisHeight + (0 == timeHeight ? 0 : this.timeHeight)) * scale);
        offsets[3] = (int) (topAxisHeight * scale);
        // With the numbers above, the ratio is 1000 / 2000 = 0.5, which raises a 0.1 minimum to
        // 0.5. Because the larger of the two ratios wins, the chart at minimum scale still covers
        // the view in both directions.
        float ratio = 1.0f * edgeBottomY / (topAxisHeight + bottomAxisHeight + leftAxisHeight);
        if (ratio > scaleLimits[0]) {
            scaleLimits[0] = ratio;
        }
        // This is the horizontal counterpart: left axis width plus top axis width, scaled, against
        // edgeLeftX.
        overflowFlags[0] = ((leftAxisWidth + topAxisWidth) * scale) > edgeLeftX;
        offsets[0] = (int) (edgeLeftX - topAxisWidth * scale);
        offsets[1] = (int) (leftAxisWidth * scale);
        ratio = 1.0f * edgeLeftX / (leftAxisWidth + topAxisWidth);
        if (ratio > scaleLimits[0]) {
            scaleLimits[0] = ratio;
        }
    }

    /**
     * @return 图表是否已经发生偏移
     */
    @Override
    public boolean[] getFlags() {
        // Returns the live array, so later onScrollChanged updates show through it, and any writes
        // by the caller change this chart's state; the same holds for getBounds and
        // getScaleValues.
        return overflowFlags;
    }

    /**
     * @return 最大滚动间距
     */
    @Override
    public int[] getBounds() {
        return offsets;
    }

    /**
     * @return 最小/最大缩放值
     */
    @Override
    public float[] getScaleValues() {
        return scaleLimits;
    }

    @Override
    public boolean isScrolling() {
        // Reports the enabled field.
        return enabled;
    }

    /**
     * @return 当前图表是否已经布局完成
     */
    @Override
    public boolean isZooming() {
        return laidOut;
    }

    protected void drawCenteredText(String text, Canvas canvas, Rect area, Paint targetPaint) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Paint.FontMetrics metrics = targetPaint.getFontMetrics();
        // x is the area centre, so the text is centred horizontally only with a CENTER-aligned
        // paint. The baseline centres the font box vertically: for an area from 0 to 40 with
        // metrics top -24 and bottom 6, (40 - 30) / 2 + 24 puts it at 29.
        canvas.drawText(text, area.centerX(), area.top + (area.bottom - area.top - metrics.bottom + metrics.top) / 2.0f - metrics.top, targetPaint);
    }

    protected void drawText(CharSequence text, Canvas canvas, Rect area, Paint paint) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Plain strings take the single-line path. Other CharSequences, such as styled text, go
        // through a StaticLayout so their spans are kept.
        if (text instanceof String) {
            drawCenteredText(text.toString(), canvas, area, paint);
        } else {
            // Only the text size is copied from paint; colour and other styling come from
            // textPaint and from any spans in the text.
            textPaint.setTextSize(paint.getTextSize());
            StaticLayout layout = new StaticLayout(text, textPaint, area.width(), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // The layout's left edge is shifted so that a line as wide as measureText is centred,
            // and its top is placed so that one line's font box is centred vertically.
            float tx = area.centerX() - paint.measureText(text, 0, text.length()) / 2.0f;
            float ty = area.top + (area.bottom - area.top - metrics.bottom + metrics.top) / 2.0f;
            canvas.save();
            canvas.translate(tx, ty);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    protected void drawBitmapCentered(Bitmap bitmap, Canvas canvas, Rect area, Paint targetPaint) {
        // The half sizes use integer division, so a 21 px wide bitmap is shifted 10 px left of the
        // centre.
        canvas.drawBitmap(bitmap, area.centerX() - bitmap.getWidth() / 2, area.centerY() - bitmap.getHeight() / 2, targetPaint);
    }

    /**
     * 取反的不透明颜色绘制空心球，否则绘制实心球
     */
    protected void drawBall(int color, Canvas canvas, Rect area, float ballRadius, Paint targetPaint) {
        // An opaque ARGB colour is itself negative; its negation has an alpha of 0 (1 for black),
        // which no visible colour has, so that selects a hollow ball in the negated-back colour.
        if (Color.alpha(color) <= 1) {
            // For example, opaque red 0xFFFF0000 is passed as its negation 0x00010000, which has
            // alpha 0; this draws a stroked circle in 0xFFFF0000. The style and colour set here
            // stay on targetPaint after the call.
            targetPaint.setStyle(Paint.Style.STROKE);
            targetPaint.setColor(-color);
        } else {
            targetPaint.setStyle(Paint.Style.FILL);
            targetPaint.setColor(color);
        }
        canvas.drawCircle(area.exactCenterX(), area.centerY(), ballRadius, targetPaint);
    }
}
