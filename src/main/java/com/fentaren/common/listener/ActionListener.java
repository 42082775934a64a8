/*
 * Single no-argument callback that implementers use to react to an action.
 */
package com.fentaren.common.listener;

public interface ActionListener {
    void onAction();
}
