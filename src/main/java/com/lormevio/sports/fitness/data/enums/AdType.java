/*
 * Pairs each ad type with a fixed int code, which differs from the ordinal: link has code 2 but
 * ordinal 1.
 */
package com.lormevio.sports.fitness.data.enums;

/**
 * 广告类型：文章、链接
 */
public enum AdType {
    article(1), link(2);

    private final int value;

    AdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
