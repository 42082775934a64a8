/*
 * Declares two int constants, 0 and 1, and nothing else.
 */
package com.fentaren.tips.app.tips;

public class ItemTypes {

    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;

}
