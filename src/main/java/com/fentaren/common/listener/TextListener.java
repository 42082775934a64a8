/*
 * Callback that hands a single text string to the implementer.
 */
package com.fentaren.common.listener;

public interface TextListener {
    void onText(String text);
}
