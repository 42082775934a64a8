/*
 * Provides a static front for the default EventBus. register and unregister act only when the
 * subscriber's current state calls for it. Every post variant wraps its arguments in an
 * EventMessage, except the one taking a bare Object. The Async and Background families post
 * exactly like postEvent, so the delivery thread comes only from the subscriber's thread mode.
 */
package com.fentaren.common.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 管理者
 */
public class EventBusHelper {

    /**
     * 注册
     */
    public static void register(Object subscriber) {
        // The isRegistered guard matters because EventBus throws when the same subscriber is
        // registered twice.
        if (!isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 取消注册
     */
    public static void unregister(Object subscriber) {
        // Skips subscribers that are not registered, so teardown code can call this
        // unconditionally.
        if (isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * 是否已经注册
     */
    public static boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    /**
     * 发送事件
     */
    public static void postEvent(String action) {
        postEvent(new EventMessage(action));
    }

    /**
     * 发送事件
     */
    public static <T> void postEvent(String action, T eventObject) {
        postEvent(new EventMessage(action, eventObject));
    }

    /**
     * 发送基本事件
     */
    public static void postEvent(EventMessage baseEvent) {
        EventBus.getDefault().post(baseEvent);
    }

    /**
     * 发送对象
     */
    public static void postEvent(Object eventObj) {
        // Posts the object unwrapped, so only subscribers for its own type receive it; an
        // EventMessage argument binds to the more specific overload instead.
        EventBus.getDefault().post(eventObj);
    }

    /**
     * 发送事件
     */
    public static void postSticky(String action) {
        postSticky(new EventMessage(action));
    }

    /**
     * 发送事件
     */
    public static <T> void postSticky(T eventObject) {
        postSticky(new EventMessage(eventObject));
    }

    /**
     * 发送事件
     */
    public static <T> void postSticky(String action, T eventObject) {
        postSticky(new EventMessage(action, eventObject));
    }

    /**
     * 发送基本事件
     */
    public static void postSticky(EventMessage baseEvent) {
        // EventBus keeps the latest sticky event per class, so each sticky EventMessage replaces
        // the previous one whatever its action. A subscriber that later registers with sticky
        // enabled receives that message at once.
        EventBus.getDefault().postSticky(baseEvent);
    }

    /**
     * 发送事件
     */
    public static void postEventAsync(String action) {
        postEventAsync(new EventMessage(action));
    }

    /**
     * 发送事件
     */
    public static <T> void postEventAsync(T eventObject) {
        postEventAsync(new EventMessage(eventObject));
    }

    /**
     * 发送事件
     */
    public static <T> void postEventAsync(String action, T eventObject) {
        postEventAsync(new EventMessage(action, eventObject));
    }

    /**
     * 发送基本事件
     */
    public static <T> void postEventAsync(EventMessage<T> baseEvent) {
        // Uses a plain post, the same as postEvent; no thread switch happens here.
        EventBus.getDefault().post(baseEvent);
    }

    /**
     * 发送事件
     */
    public static void postEventBackground(String action) {
        postEventBackground(new EventMessage(action));
    }

    /**
     * 发送事件
     */
    public static <T> void postEventBackground(T eventObject) {
        postEventBackground(new EventMessage(eventObject));
    }

    /**
     * 发送事件
     */
    public static <T> void postEventBackground(String action, T eventObject) {
        postEventBackground(new EventMessage(action, eventObject));
    }

    /**
     * 发送基本事件
     */
    public static void postEventBackground(EventMessage baseEvent) {
        EventBus.getDefault().post(baseEvent);
    }


    /**
     * 移除所有的Sticky事件
     */
    public static void removeStickyEvents() {
        // Clears every sticky event held by the default bus, not only EventMessage ones.
        EventBus.getDefault().removeAllStickyEvents();
    }

}
