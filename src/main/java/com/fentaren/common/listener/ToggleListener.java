/*
 * Extends the state callback with a second boolean method, onResult, so implementers handle both.
 */
package com.fentaren.common.listener;

public interface ToggleListener extends StateListener{
    void onResult(boolean isOpen);
}
