/*
 * Integer constants naming two modes, with the values 0 and 1.
 */
package com.fentaren.tips.app.cooperate;

public class CooperateModes {
    public final static int MODE_FIRST = 0;
    public final static int MODE_SECOND = 1;
}
