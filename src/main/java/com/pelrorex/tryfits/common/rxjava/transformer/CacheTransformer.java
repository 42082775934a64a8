/*
 * Subscribes upstream on the io scheduler with no observeOn, so items, errors and completion
 * arrive on an io thread.
 */
package com.pelrorex.tryfits.common.rxjava.transformer;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * 在io线程请求，结果留在io线程（交给 processor 或后台处理）
 */
public class CacheTransformer<T> implements FlowableTransformer<T, T> {

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io());
    }
}
