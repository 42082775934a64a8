/*
 * Observable version of the thread switch: upstream subscribes on the io scheduler, and observeOn
 * delivers all signals on the Android main thread. FlowableMapper inherits this by subclassing.
 */
package com.pelrorex.tryfits.common.rxjava.transformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Observable：io线程请求，主线程交付结果
 */
public class ObservableUnwrapper<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
