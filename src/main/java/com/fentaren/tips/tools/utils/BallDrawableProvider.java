/*
 * Supplies drawable resource ids for dice faces, colored balls and result squares.
 */
package com.fentaren.tips.tools.utils;

/**
 * @desc 球、方格形状选择器
 */
public interface BallDrawableProvider {

    int getBallDrawable(int position);

    int getBallDrawable(boolean isBlue);

    int getSquareDrawable(boolean reopenPrize);
}
