/*
 * Holds the common response envelope that Gson fills from JSON: an integer code, a message and a
 * generic data payload, with helpers that classify the answer by its code alone.
 */
package com.fentaren.common.http;

import com.google.gson.annotations.SerializedName;

public class BaseEntity<T> {

    @SerializedName("code")
    private int code;

    /**
     * Gson reads the message from either a "msg" or a "desc" key and writes it back under "msg".
     */
    @SerializedName(value = "msg", alternate = {"desc"})
    private String msg;

    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }


    public boolean isSuccess() {
        return this.code == 0;
    }

    /**
     * Only -1 counts as an error, so any other non-zero code is neither success nor error.
     */
    public boolean isError() {
        return this.code == -1;
    }

    /**
     * checkPhone answers code 0 for a phone that has no account yet.
     */
    public boolean isUnregistered() {
        // Tests the same condition as isSuccess, so a code 0 answer reads as both.
        return this.code == 0;
    }

    @Override
    public String toString() {
        return "BaseEntity{" +
                "code=" + code +
                ", desc='" + msg + '\'' +
                ", data=" + data +
                '}';
    }


}
