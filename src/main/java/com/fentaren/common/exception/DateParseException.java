/*
 * Checked exception that keeps the cause when a date string fails to parse.
 */
package com.fentaren.common.exception;

/**
 * 日期字符串无法解析
 */
public class DateParseException extends Exception {

    public DateParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
