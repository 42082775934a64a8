/*
 * Two named int constants, TYPE_ZERO as 0 and TYPE_ONE as 1.
 */
package com.fentaren.tips.app.sports;

public class SportsConstants {
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
}
