package com.pelrorex.tryfits.common.data.eventData;

/**
 * 服务端要求重新登录(2002)时发出
 */
public class LogOutData {
}
