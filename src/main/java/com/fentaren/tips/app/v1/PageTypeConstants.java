/*
 * Two page type values: 0 for the first page and 1 for the second.
 */
package com.fentaren.tips.app.v1;

public class PageTypeConstants {
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
}
