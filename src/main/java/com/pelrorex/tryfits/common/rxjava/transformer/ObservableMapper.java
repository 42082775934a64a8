/*
 * Observable version of the error mapping: any error becomes HttpExceptions.fromThrowable's
 * HttpException. Items and completion pass through untouched.
 */
package com.pelrorex.tryfits.common.rxjava.transformer;

import com.pelrorex.tryfits.common.http.exception.HttpExceptions;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Observable：把错误统一转换为 HttpException
 */
public class ObservableMapper<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.onErrorResumeNext((Throwable t) -> Observable.<T>error(HttpExceptions.fromThrowable(t)));
    }
}
