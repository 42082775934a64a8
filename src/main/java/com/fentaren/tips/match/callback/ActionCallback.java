/*
 * Callback pair letting a caller react separately to dismissal and confirmation.
 */
package com.fentaren.tips.match.callback;

public interface ActionCallback {

    void onDismiss();

    void onConfirm();

}
