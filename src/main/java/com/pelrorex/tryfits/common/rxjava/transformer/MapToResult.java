/*
 * Runs the subscription and upstream work on the io scheduler. observeOn then moves every item,
 * error and completion onto the Android main thread.
 */
package com.pelrorex.tryfits.common.rxjava.transformer;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * io线程请求，主线程交付结果
 */
public class MapToResult<T> implements FlowableTransformer<T, T> {

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
