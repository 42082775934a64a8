/*
 * Forwards a tagged info log of any object to LogUtils, which applies its debug switch.
 */
package com.fentaren.common.log;

/**
 * 按标签输出信息日志
 */
public class Logger {

    public static void info(String tag, Object message) {
        LogUtils.info(tag, String.valueOf(message));
    }
}
