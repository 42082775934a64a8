/*
 * Callback told of a state switch, with a flag saying open or closed.
 */
package com.fentaren.common.listener;

/**
 * @Desc：状态切换事件监听器
 */

public interface StateListener {
    void onStateChanged(boolean isOpen);
}
