/*
 * Single-method callback that hands one selected String to its listener.
 */
package com.fentaren.tips.data.listener;

public interface OnTextSelectListener {
    void onTextSelected(String text);
}
