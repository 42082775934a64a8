/*
 * Builds the child views that show a lottery or sports draw result inside a LinearLayout supplied
 * by the caller: number balls, a trial-number label, draw time or waiting text, a match summary,
 * result squares, and dice with their sum. The private constructor reads pixel sizes from the
 * application's resources into static fields once, and the add methods size their views from them.
 * getInstance must therefore run after BaseApplication exists and before any add call.
 * Comma-separated input goes through splitCsv, and backgrounds come from a shared static
 * BallDrawableProvider that setDrawableProvider can replace for every caller. The add methods only
 * append views and never clear the container.
 */
package com.fentaren.tips.tools.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.BaseApplication;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.NumberUtils;
import com.fentaren.tips.tools.R;

/**
 * @desc 开奖结果View渲染工具
 */
public class AwardResultRenderer {

    /**
     * Labels are concatenated into one string by addResultSummary. The span offsets there are
     * computed from OPENED_LABEL's length, so changing its text moves those spans with it.
     */
    private static final String OPENED_LABEL = "已开奖";
    private static final String HOME_TEAM_LABEL = "场  主队";
    private static final String WIN_LABEL = "胜";
    private static final String DRAW_LABEL = "平";
    private static final String LOSE_LABEL = "负";
    private static final String SEPARATOR_COMMA = ",";

    /**
     * Used as sp with an explicit unit in some places and through the unit-less setTextSize in
     * others, which Android also treats as sp.
     */
    private static final int DEFAULT_TEXT_SIZE = 15;


    private static final int COLOR_RED = Color.parseColor("#DD4A4A");
    private static final int COLOR_BLUE = Color.parseColor("#3465A6");
    private static final int COLOR_GREEN = Color.parseColor("#02B171");
    private static final int COLOR_GRAY = Color.parseColor("#525252");
    private static final int COLOR_LIGHT_RED = Color.parseColor("#EB5454");

    private static final String PIPE_SEPARATOR = "|";
    private static final String PIPE_REGEX = "\\|";

    /**
     * These statics are written only by the private constructor, so they hold zero until
     * getInstance has run once.
     */
    private static Resources resources;
    private static int ballHeight;
    private static int ballSpace;
    private static int sfcWidth;
    private static int sfcHeight;
    private static int sportTextMarginBottom;
    private static int kuai3ImgWidth;
    private static int kuai3Space;

    /**
     * Static and shared by the single instance. setDrawableProvider swaps it for every later
     * render call, while views already built keep the backgrounds they were given.
     */
    private static BallDrawableProvider drawableProvider;
    /**
     * volatile makes the fully built instance visible to other threads in the double-checked
     * locking below.
     */
    private static volatile AwardResultRenderer instance;

    public static AwardResultRenderer getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, inside the
        // lock, stops two threads that both saw null from creating two instances and reading the
        // resources twice.
        if (instance == null) {
            synchronized (AwardResultRenderer.class) {
                if (instance == null) {
                    instance = new AwardResultRenderer();
                }
            }
        }
        return instance;
    }

    /**
     * Needs BaseApplication.getInstance() to be set already. getDimensionPixelOffset truncates
     * each dimension to whole pixels.
     */
    private AwardResultRenderer() {
        final BaseApplication application = BaseApplication.getInstance();
        resources = application.getResources();
        ballHeight = resources.getDimensionPixelOffset(R.dimen.award_result_ball_height);
        drawableProvider = new DefaultBallDrawables();
        ballSpace = resources.getDimensionPixelOffset(R.dimen.award_result_ball_space);
        sfcWidth = resources.getDimensionPixelOffset(R.dimen.award_result_sfc_width);
        sfcHeight = resources.getDimensionPixelOffset(R.dimen.award_result_sfc_height);
        sportTextMarginBottom = resources.getDimensionPixelOffset(R.dimen.award_result_sport_text_margin_botton);
        kuai3ImgWidth = resources.getDimensionPixelOffset(R.dimen.award_result_kuai3_img_width);
        kuai3Space = resources.getDimensionPixelOffset(R.dimen.award_result_kuai3_space);
    }

    /**
     * Returns the application, not an Activity, so it is used only for resource, string and color
     * lookups, while views are built with container.getContext().
     */
    @NonNull
    private Context getAppContext() {
        return BaseApplication.getInstance();
    }

    @NonNull
    private Resources getResources() {
        return resources;
    }

    /**
     * 修改球,方格提供
     */
    public void setDrawableProvider(BallDrawableProvider provider) {
        // A null provider is ignored, so drawableProvider never becomes null after construction.
        if (provider != null) {
            drawableProvider = provider;
        }
    }

    /**
     * 添加球到行布局
     */
    public void addBallRows(final LinearLayout container, String content, boolean isLottery) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // A pipe splits the content into a red group before it and a blue group after it. For
        // example, "01,02,03|04" gives red balls 01, 02 and 03, then a blue 04. Any split that is
        // not exactly two parts adds nothing, including a trailing pipe with no blue part.
        if (content.contains(PIPE_SEPARATOR)) {
            String[] parts = content.split(PIPE_REGEX);
            if (parts.length == 2) {
                final String[] redBalls = splitCsv(parts[0]);
                final String[] blueBalls = splitCsv(parts[1]);
                addBallViews(container, redBalls, false, isLottery);
                addBallViews(container, blueBalls, true, isLottery);
            }
        } else {
            final String[] redBalls = splitCsv(content);
            addBallViews(container, redBalls, false, isLottery);
        }
    }

    /**
     * 添加福彩3D试机号View
     *
     * @param container 父容器
     * @param gameId    游戏ID
     * @param trycode   试机号内容
     */
    public void addTrialNumberView(LinearLayout container, String gameId, String trycode) {
        addTrialNumberView(container, gameId, trycode, 12f);
    }

    /**
     * 添加福彩3D试机号View
     *
     * @param container 父容器
     * @param gameId    游戏ID
     * @param trycode   试机号内容
     * @param textSize  文本大小
     */
    public void addTrialNumberView(LinearLayout container, String gameId, String trycode, float textSize) {
        // Only game id "03" with a non-empty trial code gets a label; any other input leaves the
        // container unchanged. The label height is ballHeight, the same as each ball, with its
        // text centered vertically.
        if (TextUtils.equals(gameId, "03") && !TextUtils.isEmpty(trycode)) {
            TextView txtTrialNumber = new TextView(container.getContext());
            final LinearLayout.LayoutParams trialNumberParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ballHeight);
            final int trialNumberLeft = getAppContext().getResources().getDimensionPixelOffset(R.dimen.award_result_fucai3d_margin_left);
            trialNumberParams.setMargins(trialNumberLeft, 0, 0, 0);
            txtTrialNumber.setGravity(Gravity.CENTER_VERTICAL);
            txtTrialNumber.setTextSize(textSize);

            final int trialNumberTextColor = ContextCompat.getColor(getAppContext(), R.color.award_result_item_trycode_text_color);
            txtTrialNumber.setTextColor(trialNumberTextColor);
            txtTrialNumber.setLayoutParams(trialNumberParams);
            txtTrialNumber.setText(String.format("试机号：%s", trycode));
            container.addView(txtTrialNumber);
        }
    }

    /**
     * 添加球View
     *
     * @param container    父容器View
     * @param balls        球数组
     * @param isBlue       是否是蓝球
     * @param groupLottery 是否使用球形背景
     */
    public void addBallViews(final LinearLayout container, String[] balls, boolean isBlue, boolean groupLottery) {
        if (balls == null || balls.length == 0) {
            return;
        }
        @ColorInt int textColor;
        // With groupLottery, every ball uses one text color over a drawn ball background. Without
        // it there is no background, so the text color alone tells red from blue.
        if (groupLottery) {
            textColor = ContextCompat.getColor(getAppContext(), R.color.award_result_item_ball_text_color);
        } else if (isBlue) {
            textColor = ContextCompat.getColor(getAppContext(), R.color.award_result_item_blue_text_color);
        } else {
            textColor = ContextCompat.getColor(getAppContext(), R.color.award_result_item_red_text_color);
        }
        // Balls are square, with width and height both ballHeight.
        final int balWidth = ballHeight;
        for (int i = 0; i < balls.length; i++) {
            final TextView tv = new TextView(container.getContext());
            final LinearLayout.LayoutParams redBallParams = new LinearLayout.LayoutParams(balWidth, balWidth);
            // The first red ball has no left margin. Every later ball, and every blue ball
            // including the first one, gets ballSpace, so a blue group added after the reds keeps
            // the same gap.
            if (i > 0 || isBlue) {
                redBallParams.setMargins(ballSpace, 0, 0, 0);
            }
            tv.setLayoutParams(redBallParams);
            tv.setGravity(Gravity.CENTER);
            if (groupLottery) {
                tv.setBackgroundResource(drawableProvider.getBallDrawable(isBlue));
            }
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
            tv.setTextColor(textColor);
            tv.setText(balls[i]);
            container.addView(tv);
        }
    }

    /**
     * 按逗号分割字符串
     */
    public String[] splitCsv(String content) {
        // Empty or null input gives an empty array, so callers loop zero times. String.split drops
        // trailing empty fields, so "1,2," gives two items while "1,,2" keeps an empty middle
        // item.
        if (TextUtils.isEmpty(content)) {
            return new String[0];
        }
        return content.split(SEPARATOR_COMMA);
    }


    /**
     * 添加已开奖和开奖时间View
     *
     * @param container   父容器布局
     * @param openStatus  开奖状态: 为空时才添加
     * @param opendayTime 开奖日期
     */
    public boolean addOpenStatus(LinearLayout container, String openStatus, String opendayTime) {
        // The time view is added, and true returned, only when openStatus is empty. Any non-empty
        // status returns false and adds nothing.
        if (!TextUtils.isEmpty(openStatus)) {
            return false;
        }
        final boolean today = DateUtils.isToday(opendayTime);
        addDrawTimeView(container, opendayTime, today);
        return true;
    }

    /**
     * 添加开奖时间
     *
     * @param container   父布局
     * @param opendayTime 开奖日期
     * @param today       true显示开奖时间, false显示等待开奖
     */
    public void addDrawTimeView(LinearLayout container, String opendayTime, boolean today) {
        final TextView tv = new TextView(container.getContext());
        tv.setTextSize(DEFAULT_TEXT_SIZE);
        final SpannableStringBuilder ssb;
        if (today) {
            // Relies on the formatted string holding spaces: the part between the first and last
            // space gets the highlight color, and the text around it gets the dark one.
            final String displayDate = DateUtils.format(opendayTime, "HH:mm");
            final String timeInfo = String.format(getAppContext().getString(R.string.award_result_open_time), displayDate);
            int indexStart = timeInfo.indexOf(" ");
            int indexEnd = timeInfo.lastIndexOf(" ");
            ssb = new SpannableStringBuilder(timeInfo);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, indexStart, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), indexEnd, timeInfo.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FB5638")), indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Only the time display gets a fixed ballHeight height; the waiting text falls back to
            // the LinearLayout's default layout params.
            final LinearLayout.LayoutParams drawLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ballHeight);
            tv.setLayoutParams(drawLayoutParams);
        } else {
            final String waitOpen = "等待开奖";
            ssb = new SpannableStringBuilder(waitOpen);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setText(ssb);
        container.addView(tv);
    }

    /**
     * 显示体彩总结
     */
    public void addResultSummary(final LinearLayout container, String summary, boolean isSingle) {
        // summary is read by position: opened count, home wins, then draws (or losses when
        // isSingle), then losses. Items past the fourth are ignored, and fewer items just shorten
        // the text.
        final String[] ballDatas = splitCsv(summary);
        final TextView tv = new TextView(container.getContext());
        tv.setTextSize(14);
        final LinearLayout.LayoutParams resultSummaryLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        resultSummaryLayout.setMargins(0, 0, 0, sportTextMarginBottom);
        tv.setLayoutParams(resultSummaryLayout);
        String openedCount = null, winFlag = null, lose = null, drawFlag = null;
        String text = "";
        // For "14,5,4,5" with isSingle false, the text is "已开奖14场  主队5胜4平5负". With isSingle true,
        // "10,6,4" gives "已开奖10场  主队6胜4负".
        for (int i = 0; i < ballDatas.length; i++) {
            if (i == 0) {
                //开奖
                openedCount = ballDatas[i];
                text += OPENED_LABEL + openedCount;
            } else if (i == 1) {
                winFlag = ballDatas[i] + WIN_LABEL;
                text += HOME_TEAM_LABEL + winFlag;
            } else if (i == 2) {
                //平/负
                drawFlag = ballDatas[i] + (isSingle ? LOSE_LABEL : DRAW_LABEL);
                text += drawFlag;
            } else if (i == 3) {
                lose = ballDatas[i] + LOSE_LABEL;
                text += lose;
            }
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        //已开奖
        if (openedCount != null && !TextUtils.isEmpty(openedCount)) {
            // The count starts right after OPENED_LABEL, so its span is offset by the label
            // length. In the first example, "已开奖" is gray from 0 to 3 and "14" is light red from 3
            // to 5.
            ssb.setSpan(new ForegroundColorSpan(COLOR_LIGHT_RED), OPENED_LABEL.length(), OPENED_LABEL.length() + openedCount.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(COLOR_GRAY), 0, OPENED_LABEL.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        //胜场数
        if (winFlag != null && !TextUtils.isEmpty(winFlag)) {
            // The position comes from indexOf on the built text, which returns the first
            // occurrence of the piece.
            final int startIndex = text.indexOf(winFlag);
            ssb.setSpan(new ForegroundColorSpan(COLOR_RED), startIndex, startIndex + winFlag.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        //平场数
        if (drawFlag != null && !TextUtils.isEmpty(drawFlag)) {
            final int startIndex = text.indexOf(drawFlag);
            // When isSingle is true, the third piece is a loss count, so it takes green like the
            // fourth piece instead of blue.
            ssb.setSpan(new ForegroundColorSpan(isSingle ? COLOR_GREEN : COLOR_BLUE), startIndex, startIndex + drawFlag.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        //负场数
        if (lose != null && !TextUtils.isEmpty(lose)) {
            final int startIndex = text.indexOf(lose);
            ssb.setSpan(new ForegroundColorSpan(COLOR_GREEN), startIndex, startIndex + lose.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Gray is the base color for text without a span, such as HOME_TEAM_LABEL.
        tv.setTextColor(COLOR_GRAY);
        tv.setText(ssb);
        container.addView(tv);
    }

    /**
     * 添加胜负彩
     *
     * @param maxWidth 最大容纳宽度
     */
    public void addSfcBalls(LinearLayout container, String content, boolean reopenPrize, int maxWidth) {
        final String[] ballDatas = splitCsv(content);
        @ColorInt int textColor;
        // reopenPrize picks both the text color and, through getSquareDrawable, the square
        // background.
        if (reopenPrize) {
            textColor = ContextCompat.getColor(getAppContext(), R.color.award_result_item_ball_text_color);
        } else {
            textColor = ContextCompat.getColor(getAppContext(), R.color.award_result_item_sfc_color);
        }
        float btnWidth = sfcWidth;
        float btnHeight = sfcHeight;
        float btnSpace = ballSpace;
        float textSize = DEFAULT_TEXT_SIZE;
        // Row width is n squares plus n − 1 gaps. The right margin on the last square is not
        // counted.
        float totalWidth = btnWidth * ballDatas.length + btnSpace * (ballDatas.length - 1);
        // 总宽度超出时按比例缩小
        while (maxWidth < totalWidth) {
            btnWidth *= 0.99;
            btnHeight *= 0.99;
            btnSpace *= 0.99;
            textSize *= 0.99;
            totalWidth = btnWidth * ballDatas.length + btnSpace * (ballDatas.length - 1);
        }
        for (int i = 0; i < ballDatas.length; i++) {
            final TextView tv = new TextView(container.getContext());
            // Casting truncates, so the laid-out views can end up slightly narrower than the float
            // total.
            final LinearLayout.LayoutParams sfcParams = new LinearLayout.LayoutParams((int) btnWidth, (int) btnHeight);
            sfcParams.setMargins(0, 0, (int) btnSpace, 0);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(textColor);
            tv.setTextSize(textSize);
            tv.setBackgroundResource(drawableProvider.getSquareDrawable(reopenPrize));
            tv.setText(ballDatas[i]);
            tv.setLayoutParams(sfcParams);
            container.addView(tv);
        }
    }

    /**
     * 快三投筛子色子样式
     *
     * @param container  父容器
     * @param content    开奖号码
     * @param reopenDice true显示骰子图片, false显示数字
     */
    public void addKuai3Dice(LinearLayout container, String content, boolean reopenDice) {
        final String[] ballDatas = splitCsv(content);
        // total sums every parsed value and is shown by addSumView after the dice. For example,
        // "3,5,6" gives three dice, then 和值:14.
        int total = 0;
        @ColorInt
        final int textColor = ContextCompat.getColor(getAppContext(), R.color.award_result_item_red_text_color);
        for (int i = 0; i < ballDatas.length; i++) {
            final int ball = NumberUtils.parseInt(ballDatas[i]);
            total += ball;
            View ballView;
            // With reopenDice, each face is an image looked up at position value − 1, so a face of
            // 1 asks for position 0. Otherwise the number is shown as red text.
            if (reopenDice) {
                ballView = new ImageView(container.getContext());
                ((ImageView) ballView).setImageResource(drawableProvider.getBallDrawable(ball - 1));
            } else {
                ballView = new TextView(container.getContext());
                ((TextView) ballView).setTextColor(textColor);
                ((TextView) ballView).setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
                ((TextView) ballView).setGravity(Gravity.CENTER);
                ((TextView) ballView).setText(ballDatas[i]);
            }
            // Every die is a kuai3ImgWidth square, and each one from the second on is spaced
            // kuai3Space from the previous one.
            LinearLayout.LayoutParams diceParams = new LinearLayout.LayoutParams(kuai3ImgWidth, kuai3ImgWidth);
            if (i > 0) {
                diceParams.setMargins(kuai3Space, 0, 0, 0);
            }
            ballView.setLayoutParams(diceParams);
            container.addView(ballView);
        }
        addSumView(container, total);
    }

    /**
     * 快三投筛子色子样式和值
     *
     * @param container 父容器
     * @param total     筛子和值
     */
    @SuppressLint("DefaultLocale")
    public void addSumView(LinearLayout container, int total) {
        // The sum label has the same height as the dice and is centered vertically, so it lines up
        // with them.
        final int leftMargin = getResources().getDimensionPixelOffset(R.dimen.award_result_kuai3_margin_left);
        final TextView tv = new TextView(container.getContext());
        final LinearLayout.LayoutParams sumParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, kuai3ImgWidth);
        sumParams.setMargins(leftMargin, 0, 0, 0);
        tv.setLayoutParams(sumParams);
        tv.setTextColor(ContextCompat.getColor(getAppContext(), R.color.award_result_item_common_text_color));
        tv.setText(String.format("和值:%d", total));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        container.addView(tv);
    }

    /**
     * 创建白色背景、左右各留15dp的布局Helper
     */
    @NonNull
    public static LinearLayoutHelper createLayoutHelper() {
        // Static and independent of the singleton. The 15 dp left and right margin is converted to
        // pixels through DisplayUtils.dpToPx.
        final BaseApplication application = BaseApplication.getInstance();
        int horizontalSpace = DisplayUtils.dpToPx(application, 15.0f);
        final LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setBgColor(Color.WHITE);
        helper.setMargin(horizontalSpace, 0, horizontalSpace, 0);
        return helper;
    }
}
