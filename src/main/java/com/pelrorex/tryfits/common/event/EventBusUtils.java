package com.pelrorex.tryfits.common.event;

import android.app.Activity;
import android.support.v4.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 工具类
 */
public class EventBusUtils {
    /**
     * All three register overloads behave alike: a is called only when b returns false for the
     * subscriber, so a second call for the same subscriber skips a.
     */
    public static void register(Activity mSubscriber) {
        EventBus eventBus = EventBus.a();
        if (!eventBus.b(mSubscriber)) {
            eventBus.a(mSubscriber);
        }
    }

    public static void register(Fragment mSubscriber) {
        EventBus eventBus = EventBus.a();
        if (!eventBus.b(mSubscriber)) {
            eventBus.a(mSubscriber);
        }
    }

    public static void register(Object mSubscriber) {
        EventBus eventBus = EventBus.a();
        if (!eventBus.b(mSubscriber)) {
            eventBus.a(mSubscriber);
        }
    }

    /**
     * The unregister overloads call c only when b returns true, so a second call, or one before
     * registering, skips c.
     */
    public static void unregister(Activity mSubscriber) {
        EventBus eventBus = EventBus.a();
        if (eventBus.b(mSubscriber)) {
            eventBus.c(mSubscriber);
        }
    }

    public static void unregister(Fragment mSubscriber) {
        EventBus eventBus = EventBus.a();
        if (eventBus.b(mSubscriber)) {
            eventBus.c(mSubscriber);
        }
    }

    public static void unregister(Object mSubscriber) {
        EventBus eventBus = EventBus.a();
        if (eventBus.b(mSubscriber)) {
            eventBus.c(mSubscriber);
        }
    }

    /**
     * Every helper here works on the instance returned by EventBus.a().
     */
    public static void post(Object event) {
        EventBus eventBus = EventBus.a();
        eventBus.d(event);
    }

    /**
     * 发送粘性事件，此事件可在订阅者注册前发送，并立即最先接收到事件
     */
    public static void postSticky(Object sticky) {
        EventBus eventBus = EventBus.a();
        eventBus.f(sticky);
    }

    public static boolean removeStickyEvent(Object event) {
        EventBus eventBus = EventBus.a();
        return eventBus.g(event);
    }

    public static <T> T getStickyEvent(Class<T> eventType) {
        EventBus eventBus = EventBus.a();
        return eventBus.b(eventType);
    }

    public static <T> T removeStickyEvent(Class<T> eventType) {
        EventBus eventBus = EventBus.a();
        return eventBus.a(eventType);
    }

    public static void removeAllStickyEvents() {
        EventBus eventBus = EventBus.a();
        eventBus.d();
    }

}
