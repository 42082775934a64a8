/*
 * Callback with no arguments, implemented to react when something is dismissed.
 */
package com.fentaren.common.listener;

/**
 * @Desc：消失事件监听器
 */
public interface DismissListener {
    void onDismiss();
}
