/*
 * Carries a request code with optional result data; the one-argument constructor leaves data null.
 * All four code getters return the same value.
 */
package com.pelrorex.tryfits.common.base;

/**
 * 请求成功的结果，code 为请求的事件code
 */
public class SuccessEvent<T> {

    private int code;

    private T data;

    public SuccessEvent(int code) {
        this.code = code;
    }

    public SuccessEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return code;
    }

    public int getTag() {
        return code;
    }

    public int getRequestCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
