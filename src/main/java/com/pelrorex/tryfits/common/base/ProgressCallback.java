/*
 * Reports whether a refresh is in progress, as one boolean.
 */
package com.pelrorex.tryfits.common.base;

public interface ProgressCallback {
    void onRefreshChanged(boolean refreshing);
}
