/*
 * Mutable event object carrying an optional action string and an optional payload of type T.
 * Either can be set through the constructors or the setters, and either may stay null.
 */
package com.pelrorex.tryfits.common.event;

/**
 * EventBus 传递Event
 */
public class BaseEvent<T> {
    // 触发事件应该启动的Action
    private String action;
    private T eventObject;

    public BaseEvent () {

    }

    public BaseEvent (String action) {
        this.action = action;
    }

    public BaseEvent(T t) {
        this.eventObject = t;
    }

    public BaseEvent (String action, T eventObject) {
        this.action = action;
        this.eventObject = eventObject;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public T getEventObject() {
        return eventObject;
    }

    public void setEventObject(T eventObject) {
        this.eventObject = eventObject;
    }

    @Override
    public String toString() {
        // Null fields print as null; the payload is printed with its own toString.
        return "BaseEvent{" +
                "action='" + action + '\'' +
                ", eventObject=" + eventObject +
                '}';
    }
}
