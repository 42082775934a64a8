/*
 * Receives a request's loading changes, errors and results, keyed by tag.
 */
package com.pelrorex.tryfits.common.base;

public interface PresenterCallback {
    void onLoadingChanged(int loadTag, boolean loading);

    void onError(RequestError error);

    void onResult(SuccessEvent result);

}
