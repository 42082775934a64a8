/*
 * Subscriber contract whose handler runs synchronously on whichever thread posted the
 * EventMessage.
 */
package com.fentaren.common.event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//POSTING
public interface PostingEventCallback<T> {
    @Subscribe(threadMode = ThreadMode.POSTING)
    void onEvent(EventMessage<T> eventMessage);
}
