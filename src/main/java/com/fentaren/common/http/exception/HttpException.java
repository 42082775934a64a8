/*
 * Checked exception carrying an error code, a description and an optional response time. Codes
 * from 1000 up are local categories, while ExceptionConverter also passes raw HTTP statuses, which
 * stay below 1000. getMessage and getDesc both return the description; responseTime stays null
 * until setResponseTime is called.
 */
package com.fentaren.common.http.exception;

/**
 * 网络请求异常: 错误码、描述及请求耗时
 */
public class HttpException extends Exception {

    /** 未知错误 */
    public static final int UNKNOWN = 1000;
    /** 数据解析错误 */
    public static final int PARSE_ERROR = 1001;
    /** 网络错误(无法连接) */
    public static final int NETWORK_ERROR = 1002;
    /** 网络不给力(连接超时) */
    public static final int NETWORK_POOR = 1004;
    /** token过期或无效 */
    public static final int TOKEN_EXPIRED = 2001;

    private final int code;

    private String desc;

    private String responseTime;

    public HttpException(int code, String desc) {
        this(code, desc, null);
    }

    public HttpException(int code, String desc, Throwable cause) {
        super(desc, cause);
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String getMessage() {
        // Returns desc, the same text passed to super, so both agree even when it is null.
        return desc;
    }

    public boolean isNetworkError() {
        return code == NETWORK_ERROR;
    }

    public boolean isNetworkPoor() {
        return code == NETWORK_POOR;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    @Override
    public String toString() {
        return "HttpException{code=" + code + ", desc='" + desc + "', responseTime=" + responseTime + "}";
    }
}
