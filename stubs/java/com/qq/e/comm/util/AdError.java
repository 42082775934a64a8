/*
 * Stand-in for the GDT ad SDK's com.qq.e.comm.util.AdError (the GDT SDK is not rebuilt here): why no ad came.
 */
package com.qq.e.comm.util;

public class AdError {
    /** The only answer the stand-in SDK gives: no ad to fill the slot. */
    public static final AdError NO_AD = new AdError(5004, "No ad to fill this slot");

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
