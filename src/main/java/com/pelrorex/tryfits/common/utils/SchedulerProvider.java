/*
 * Builds an RxJava Flowable transformer, applied with compose, that subscribes upstream on the io
 * scheduler and delivers items on the Android main thread.
 */
package com.pelrorex.tryfits.common.utils;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * io线程执行，主线程回调
 */
public class SchedulerProvider {

    public static <T> FlowableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
