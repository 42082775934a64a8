/*
 * Maps a numeric match type to one of four int constants, with a flag that changes the result only
 * for type 99.
 */
package com.fentaren.tips.event.contract;

/**
 * File: MatchTypeResolver.java
 * Des: 赛事类型获取者
 */
public class MatchTypeResolver {

    /**
     * The first three constants are 256 apart, and TYPE_HIGH_ALT sits one above TYPE_HIGH.
     */
    public static final int TYPE_NORMAL = 256;
    public static final int TYPE_MEDIUM = 512;
    public static final int TYPE_HIGH = 768;
    public static final int TYPE_HIGH_ALT = 769;


    /**
     * Passes flag 0, so type 99 gives TYPE_HIGH here; for example resolveType(33) returns 512 and
     * resolveType(7) returns 768.
     */
    public static int resolveType(int matchType) {
        return resolveTypeWithFlag(matchType, 0);
    }

    // 0 -> 256；13-16、30-35、40 -> 512；99 且 flag 为 1 -> 769；其余 -> 768
    public static int resolveTypeWithFlag(int matchType, int flag) {
        switch (matchType) {
            case 0:
                return TYPE_NORMAL;
            case 13:
            case 14:
            case 15:
            case 16:
                return TYPE_MEDIUM;
            case 40:
                return TYPE_MEDIUM;
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
                return TYPE_MEDIUM;
            case 99:
                if (flag == 1) {
                    return TYPE_HIGH_ALT;
                } else {
                    return TYPE_HIGH;
                }
            // Any value not listed, negatives included, lands here and gets TYPE_HIGH, the same as
            // 99 without flag 1.
            default:
                return TYPE_HIGH;
        }
    }
}
