/*
 * Creates Handlers bound to the main looper, whichever thread calls create, that pass each message
 * to the given Callback on the main thread; the callback is called without a null check.
 */
package com.fentaren.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程 Handler, 消息交给 Callback 处理
 */
public class HandlerHelper {

    public interface Callback {
        void handleMessage(Message msg);
    }

    private HandlerHelper() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    public static Handler create(final Callback callback) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                callback.handleMessage(msg);
            }
        };
    }
}
