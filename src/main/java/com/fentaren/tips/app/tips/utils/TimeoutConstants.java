/*
 * Three ascending timeout values for short, medium and long waits; no unit is given here.
 */
package com.fentaren.tips.app.tips.utils;

public class TimeoutConstants {
    public static final int TIMEOUT_SHORT = 3000;

    public static final int TIMEOUT_MEDIUM = 5000;

    public static final int TIMEOUT_LONG = 6000;
}
