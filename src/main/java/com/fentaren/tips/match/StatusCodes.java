/*
 * Two int constants: FIRST is 0 and SECOND is 1.
 */
package com.fentaren.tips.match;

public class StatusCodes {

    public static final int FIRST = 0;

    public static final int SECOND = 1;
}
