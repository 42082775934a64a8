/*
 * Wraps one boolean that is fixed at construction and read back through getValue; ENABLED and
 * DISABLED name its two values.
 */
package com.pelrorex.tryfits.common.data.eventData;

public class BooleanFlag {

    public static final boolean ENABLED  = true;
    public static final boolean DISABLED = false;

    private boolean value = true;

    public BooleanFlag(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
