/*
 * No-argument callback that implementers use to react to a refresh request.
 */
package com.fentaren.common.listener;

public interface RefreshListener {
    void onRefresh();
}
