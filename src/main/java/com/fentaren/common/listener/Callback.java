/*
 * General-purpose callback with no arguments or result, for callers to invoke.
 */
package com.fentaren.common.listener;

/**
 * 通用回调
 */
public interface Callback {
    void callback();
}
