package com.fentaren.tips.tools;

/**
 * 结果码集合
 */

public class ResultCode {

    /**
     * 成功
     */
    public static final int STATUS_OK = 0;

    /**
     * 错误
     */
    public static final int STATUS_ERROR = 1;
}
