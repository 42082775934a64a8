/*
 * An immutable pair of a request code and a loading flag. getCode, getType, getTag and
 * getRequestCode all return the same code, and isLoading and isShow both return the same flag.
 */
package com.pelrorex.tryfits.common.base;

/**
 * 请求的加载状态，code 为请求的事件code
 */
public class LoadingEvent {

    private int code;

    private boolean loading;

    public LoadingEvent(int code, boolean loading) {
        this.code = code;
        this.loading = loading;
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

    public boolean isLoading() {
        return loading;
    }

    public boolean isShow() {
        return loading;
    }
}
