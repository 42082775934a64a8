/*
 * Carries an optional string action and an optional typed payload through EventBus; either part
 * may be null, depending on which constructor built the message.
 */
package com.fentaren.common.event;

/**
 * 事件对象
 *
 * @param <T> 事件对象的数据类型
 */
public class EventMessage<T> {
    /**
     * 事件标识
     */
    private String action;
    /**
     * 事件对象
     */
    private T eventObject;

    /**
     * Leaves both action and payload null until the setters fill them.
     */
    public EventMessage() {
    }

    public EventMessage(String action) {
        this.action = action;
    }

    public EventMessage(T eventObject) {
        this.eventObject = eventObject;
    }

    /**
     * Fills both parts; EventBusHelper's action-plus-object helpers build messages this way.
     */
    public EventMessage(String action, T eventObject) {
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
        return "BaseEvent{" +
                "action='" + action + '\'' +
                ", eventObject=" + eventObject +
                '}';
    }
}
