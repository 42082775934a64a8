/*
 * Holds one string constant used as an event action key.
 */
package com.pelrorex.tryfits.common.event;

public final class EventConstants {
    /**
     * 事件关键字
     */
    public static final String ACTION = "com.pelrorex.tryfits.action";
}
