/*
 * Integer yes/no flag values, 0 for no and 1 for yes.
 */
package com.fentaren.tips.event;

public class EventFlags {
    public static final int FLAG_NO = 0;
    public static final int FLAG_YES = 1;
}
