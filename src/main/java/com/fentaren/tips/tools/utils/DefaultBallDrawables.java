/*
 * Default provider that answers every lookup from fixed arrays of drawable ids.
 */
package com.fentaren.tips.tools.utils;

import com.fentaren.tips.tools.R;

/**
 * @desc 默认的红球或蓝球，方格选择器
 */
public class DefaultBallDrawables implements BallDrawableProvider {

    /**
     * All six entries are the same red ball. The modulo keeps any non-negative position in range,
     * so position 7 reads index 1.
     */
    private static int[] RED_BALL_DRAWABLES = {R.drawable.icon_ball_red, R.drawable.icon_ball_red, R.drawable.icon_ball_red, R.drawable.icon_ball_red, R.drawable.icon_ball_red, R.drawable.icon_ball_red};
    private static int[] BALL_DRAWABLES = {R.drawable.icon_ball_red, R.drawable.icon_ball_blue};
    private static int[] SQUARE_DRAWABLES = {R.drawable.icon_award_result_square, R.drawable.icon_award_result_white};

    @Override
    public int getBallDrawable(int position) {
        return RED_BALL_DRAWABLES[position % RED_BALL_DRAWABLES.length];
    }

    @Override
    public int getBallDrawable(boolean isBlue) {
        // Index 1 holds the blue ball and index 0 the red one.
        return isBlue ? BALL_DRAWABLES[1] : BALL_DRAWABLES[0];
    }

    @Override
    public int getSquareDrawable(boolean reopenPrize) {
        // reopenPrize takes the first square drawable; otherwise the second is used.
        return reopenPrize ? SQUARE_DRAWABLES[0] : SQUARE_DRAWABLES[1];
    }
}
