/*
 * Two int type codes, 0 and 1, shared as public constants.
 */
package com.fentaren.tips.union;

public class UnionConstants {
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;

}
