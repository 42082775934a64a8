/*
 * Describes a failed request. code carries the caller's tag (postError passes the load tag),
 * subCode an error code, and data the original exception or other object. The network checks ask
 * an HttpException held in data and cache the answer on the first call. Every other predicate and
 * message getter derives from these three fields, and several getters are aliases of code or
 * subCode.
 */
package com.pelrorex.tryfits.common.base;

import android.text.TextUtils;

import com.pelrorex.tryfits.common.http.exception.HttpException;

/**
 * 请求错误的包装类
 */
public class RequestError {

    /**
     * 请求错误的事件code
     */
    private int code;


    /**
     * 错误的原始信息，HttpException或者普通的Exception
     */
    private Object data;

    private int subCode;

    /**
     * null means not yet computed; the first isNetworkPoor or isNetworkError call fills it, and
     * setData does not reset it.
     */
    private Boolean networkPoorCache = null;
    private Boolean networkErrorCache = null;


    public RequestError(int code) {
        this.code = code;
    }

    public RequestError(int code ,int subCode) {
        this.code = code;
        this.subCode = subCode;
    }

    public RequestError(int code, int subCode,Object data) {
        this.code = code;
        this.data = data;
        this.subCode = subCode;
    }

    public RequestError(int code, Object data) {
        this.code = code;
        this.data = data;
    }


    /**
     * Copies the exception's own code into subCode, while code keeps the caller's value.
     */
    public static RequestError fromException(int code, HttpException e) {
        return new RequestError(code, e.getCode(), e);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getSubCode() {
        return subCode;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Anything other than an HttpException, including null, counts as not a network error.
     */
    public boolean isNetworkError() {
        if (networkErrorCache == null) {
            if (data != null && data instanceof HttpException) {
                networkErrorCache = ((HttpException) data).isNetworkError();
            } else {
                networkErrorCache = false;

            }
        }
        return networkErrorCache;
    }


    public boolean isNetworkPoor() {
        if(networkPoorCache == null ){
            if (data != null && data instanceof HttpException) {
                networkPoorCache = ((HttpException) data).isNetworkPoor();
            } else {
                networkPoorCache = false;

            }
        }
        return networkPoorCache;
    }

    /**
     * True when data is not an HttpException, or is one reporting neither network state; e.g. an
     * IOException in data gives isNetworkError false, isNetworkPoor false, isOtherError true.
     */
    public boolean isOtherError(){
        return !isNetworkError()&&!isNetworkPoor();
    }


    /**
     * An HttpException with an empty desc falls back to its message, other objects use toString,
     * and null data gives an empty string.
     */
    public String getDescription() {
        if (data != null) {
            if (data instanceof HttpException) {
                String desc = ((HttpException) data).getDesc();
                return TextUtils.isEmpty(desc) ? ((HttpException) data).getMessage() : desc;
            } else {
                return data.toString();
            }
        }
        return "";
    }

    /**
     * getType, getTag and getRequestCode all return code, and getErrorCode returns subCode.
     */
    public int getType() {
        return code;
    }

    public int getTag() {
        return code;
    }

    public int getRequestCode() {
        return code;
    }

    public int getErrorCode() {
        return subCode;
    }

    public String getErrorMessage() {
        return getDescription();
    }

    public String getMessage() {
        return getDescription();
    }

    public boolean isNetError() {
        return isNetworkError();
    }

    public boolean isTimeout() {
        return isNetworkPoor();
    }

    public boolean isServerError() {
        return isOtherError();
    }

    public boolean isServiceError() {
        return isOtherError();
    }

    /**
     * 错误不是来自请求(HttpException)，而是数据处理
     */
    public boolean isDataError() {
        // Also true when data is null, since instanceof is false for null.
        return !(data instanceof HttpException);
    }
}
