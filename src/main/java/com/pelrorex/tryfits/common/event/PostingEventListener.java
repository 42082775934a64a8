/*
 * Receives BaseEvent posts synchronously on the posting thread. T filters nothing, because
 * EventBus matches by runtime class.
 */
package com.pelrorex.tryfits.common.event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布事件线程 接收事件
 *
 * @param <T> 事件类
 */
public interface PostingEventListener<T> {
    @Subscribe(threadMode = ThreadMode.POSTING)
    void onEvent(BaseEvent<T> event);
}
