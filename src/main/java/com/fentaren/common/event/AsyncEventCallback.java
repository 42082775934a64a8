/*
 * Subscriber contract whose EventMessage handler EventBus runs on a separate worker thread, apart
 * from the posting thread.
 */
package com.fentaren.common.event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//ASYNC
public interface AsyncEventCallback<T> {
    @Subscribe(threadMode = ThreadMode.ASYNC)
    void onEventAsync(EventMessage<T> eventMessage);
}
