package com.fentaren.common.config;

/**
 * 在线客服电话号码
 */
public class ServicePhoneConfig {

    /**
     * 客服电话
     */
    public static final String SERVICE_PHONE_NUMBER = "02100000000";
}
