/*
 * IOException for a request that cannot be sent without a network; HttpExceptions maps it to code
 * 1000.
 */
package com.pelrorex.tryfits.common.http.exception;

import java.io.IOException;

/**
 * 无网络时请求无法发出
 */
public class NetworkException extends IOException {

    public NetworkException(String message) {
        super(message);
    }
}
