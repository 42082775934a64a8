/*
 * Replaces any Completable error with the result of HttpExceptions.fromThrowable, so onError
 * always receives an HttpException. Completion passes through unchanged.
 */
package com.pelrorex.tryfits.common.rxjava.transformer;

import com.pelrorex.tryfits.common.http.exception.HttpExceptions;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;

/**
 * 无返回值的请求：错误统一转换为 HttpException
 */
public class DefaultTransformer<T> implements CompletableTransformer {

    @Override
    public CompletableSource apply(Completable upstream) {
        return upstream.onErrorResumeNext(t -> Completable.error(HttpExceptions.fromThrowable(t)));
    }
}
