/*
 * The handler runs off the main thread: inline if the post came from a worker, otherwise on the
 * bus's background thread.
 */
package com.fentaren.common.event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//BACKGROUND
public interface BackgroundEventCallback<T> {
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    void onEventBackgroundThread(EventMessage<T> eventMessage);
}
