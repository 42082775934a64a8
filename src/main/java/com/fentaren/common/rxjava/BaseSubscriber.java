package com.fentaren.common.rxjava;

import org.reactivestreams.Subscriber;

/**
 * Flowable 的订阅者, 由 {@link RxHelper#subscribeFlowable} 转发事件
 */
public abstract class BaseSubscriber<T> implements Subscriber<T> {
}
