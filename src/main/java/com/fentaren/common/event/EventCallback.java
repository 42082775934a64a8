package com.fentaren.common.event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * //MAIN
 * The onEventMainThread method will be called in Android’s main thread(UI thread).
 */
public interface EventCallback<T> {

    /**
     * When posted from the main thread, this runs before post returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    void onEventMainThread(EventMessage<T> eventMessage);
}
