/*
 * Base Subscriber with empty onSubscribe, onNext and onComplete, and onError left for subclasses.
 * It never calls request on the Subscription itself.
 */
package com.pelrorex.tryfits.common.rxjava;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Flowable 的订阅者基类；请求量由 RxSchedulers.subscribeFlowable 设定
 */
public abstract class BaseSubscriber<T> implements Subscriber<T> {

    @Override
    public void onSubscribe(Subscription s) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onComplete() {
    }
}
