package com.pelrorex.tryfits.common.data.eventData;

/**
 * Eventbus 标签，区分不同事件
 */
public class EventTag {
}
