/*
 * Holds shared int constants 0 and 1 for this package.
 */
package com.fentaren.tips.digital;

public class DigitalConstants {

    public static final int VALUE_0=0;

    public static final int VALUE_1=1;

}
