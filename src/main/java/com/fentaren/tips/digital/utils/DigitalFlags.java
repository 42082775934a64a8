/*
 * Two string flag values, ON and OFF, for switch-style fields.
 */
package com.fentaren.tips.digital.utils;

/**
 * 数字彩相关常量
 */
public class DigitalFlags {

    //number,这里使用String类型
    public static final String ON = "1";
    public static final String OFF = "0";
}
