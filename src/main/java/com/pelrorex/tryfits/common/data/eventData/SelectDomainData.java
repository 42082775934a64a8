package com.pelrorex.tryfits.common.data.eventData;

/**
 * 可用域名检测完成时发出
 */
public class SelectDomainData {
}
