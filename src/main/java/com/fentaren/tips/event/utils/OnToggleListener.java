/*
 * Callback with one method that receives a boolean named jump.
 */
package com.fentaren.tips.event.utils;

public interface OnToggleListener {

    void onToggled(final boolean jump);

}
