/*
 * Drops repeated clicks by comparing the current time with one static timestamp that every caller
 * of the class shares.
 */
package com.fentaren.common.utils;

/**
 * 该类用于解决快速点击，点击事件被多次重复调用的问题
 */
public class ClickThrottle {

    // 上次调用的时间戳
    private static long lastCallTime;

    /**
     * 判断简短的时间内该方法是否被重复调用
     *
     * @param interval 判断时间间隔，单位为毫秒
     * @return 是否被重复调用
     */
    public static boolean isRapidRepeat(int interval) {
        long currentTime = System.currentTimeMillis();
        long intervalTime = currentTime - lastCallTime;
        // A rejected call leaves the timestamp unchanged, so the window runs from the last
        // accepted call; a zero or negative gap is accepted.
        if (0 < intervalTime && intervalTime < interval) {
            return true;
        }
        lastCallTime = currentTime;
        return false;
    }
}
