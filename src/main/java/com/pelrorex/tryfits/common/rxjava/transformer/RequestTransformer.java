/*
 * Completable version of the thread switch: the request subscribes on the io scheduler, and
 * completion or error arrives on the Android main thread.
 */
package com.pelrorex.tryfits.common.rxjava.transformer;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 无返回值的请求：io线程请求，主线程回调
 */
public class RequestTransformer<T> implements CompletableTransformer {

    @Override
    public CompletableSource apply(Completable upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
