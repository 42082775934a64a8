/*
 * Receives BaseEvent posts on the main thread. T filters nothing, because EventBus matches by
 * runtime class.
 */
package com.pelrorex.tryfits.common.event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主线程 接收事件
 *
 * @param <T> 事件类
 */
public interface MainThreadEventListener<T> {
    @Subscribe(threadMode = ThreadMode.MAIN)
    void onEvent(BaseEvent<T> event);
}
