/*
 * Holds the code, desc and message read from a server error body. The fields have only getters,
 * and toString prints all three.
 */
package com.pelrorex.tryfits.common.http.exception;

/**
 * 服务端的错误响应体
 */
public class ErrorResponse {

    private int code;

    private String desc;

    private String message;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ErrorResponse{code=" + code + ", desc='" + desc + "', message='" + message + "'}";
    }
}
