/*
 * A Handler that holds its target only through a WeakReference, so pending messages do not keep
 * the target from being garbage collected.
 */
package com.pelrorex.tryfits.common.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用Handler
 */
public class WeakHandler extends Handler {
    public WeakReference<Object> ref;

    public WeakHandler(Object target) {
        ref = new WeakReference<>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (getReference() == null) {

        }
    }

    /**
     * Returns null once the target has been collected.
     */
    public Object getReference() {
        return ref.get();
    }
}
