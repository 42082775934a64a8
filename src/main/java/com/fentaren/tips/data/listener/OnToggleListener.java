/*
 * Single-method callback passing one boolean, named focusStatus, on each toggle.
 */
package com.fentaren.tips.data.listener;

public interface OnToggleListener {
    void onToggle(boolean focusStatus);
}
