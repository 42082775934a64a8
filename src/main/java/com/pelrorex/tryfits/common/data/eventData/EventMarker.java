package com.pelrorex.tryfits.common.data.eventData;

/**
 * 用于标记事件
 */
public class EventMarker {
}
