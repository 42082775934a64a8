package com.fentaren.common.config;

/**
 * 请求码常量
 */
public class RequestCodes {

    /**
     * 请求码：1007
     */
    public static final int REQUEST_CODE = 1007;
}
