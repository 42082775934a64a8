/*
 * Shared defaults: "--" fills empty text, and the timeout is in milliseconds, so 2000 means two
 * seconds.
 */
package com.fentaren.common.constants;

public class CommonValues {
    public static final String EMPTY_PLACEHOLDER = "--"; //"--" 占位符号
    public static final int TIMEOUT_MILLIS = 2000;
    public static final int RETRY_COUNT = 3;
    public static final int MAX_ITEMS = 5;
    public static final int PAGE_SIZE = 4;
}
