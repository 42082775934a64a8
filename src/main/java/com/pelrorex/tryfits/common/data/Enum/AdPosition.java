/*
 * Ad positions, each carrying an int value; momentFeed carries 1.
 */
package com.pelrorex.tryfits.common.data.Enum;

/**
 * 广告位置(位标记)
 */
public enum AdPosition {
    momentFeed(1);

    private final int value;

    AdPosition(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
