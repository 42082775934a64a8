/*
 * Static helpers over the default EventBus. register and unregister first check whether the
 * subscriber is already registered, so repeated calls are harmless. The other methods forward
 * posting and sticky-event calls unchanged. The Activity and Fragment overloads act exactly like
 * the Object one; which one runs depends only on the argument's static type.
 */
package com.pelrorex.tryfits.common.event;

import android.app.Activity;
import android.support.v4.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 工具类
 */
public class EventBusUtils {
    public static void register(Activity mSubscriber) {
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(mSubscriber)) {
            eventBus.register(mSubscriber);
        }
    }

    public static void register(Fragment mSubscriber) {
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(mSubscriber)) {
            eventBus.register(mSubscriber);
        }
    }

    public static void register(Object mSubscriber) {
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(mSubscriber)) {
            eventBus.register(mSubscriber);
        }
    }

    public static void unregister(Activity mSubscriber) {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(mSubscriber)) {
            eventBus.unregister(mSubscriber);
        }
    }

    public static void unregister(Fragment mSubscriber) {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(mSubscriber)) {
            eventBus.unregister(mSubscriber);
        }
    }

    public static void unregister(Object mSubscriber) {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(mSubscriber)) {
            eventBus.unregister(mSubscriber);
        }
    }

    /**
     * Every helper here works on the instance returned by EventBus.getDefault().
     */
    public static void post(Object event) {
        EventBus eventBus = EventBus.getDefault();
        // Subscribers are matched by the event's runtime class, so generic type arguments play no
        // part.
        eventBus.post(event);
    }

    /**
     * 发送粘性事件，此事件可在订阅者注册前发送，并立即最先接收到事件
     */
    public static void postSticky(Object sticky) {
        EventBus eventBus = EventBus.getDefault();
        // Only the latest sticky event of each class is kept; it replaces any earlier one of that
        // class.
        eventBus.postSticky(sticky);
    }

    /**
     * Returns true only when the stored sticky event for that class equals the given event.
     */
    public static boolean removeStickyEvent(Object event) {
        EventBus eventBus = EventBus.getDefault();
        return eventBus.removeStickyEvent(event);
    }

    /**
     * Returns null when no sticky event of that type has been posted or it has been removed.
     */
    public static <T> T getStickyEvent(Class<T> eventType) {
        EventBus eventBus = EventBus.getDefault();
        return eventBus.getStickyEvent(eventType);
    }

    public static <T> T removeStickyEvent(Class<T> eventType) {
        EventBus eventBus = EventBus.getDefault();
        return eventBus.removeStickyEvent(eventType);
    }

    public static void removeAllStickyEvents() {
        EventBus eventBus = EventBus.getDefault();
        eventBus.removeAllStickyEvents();
    }

}
