/*
 * Flowable version of the error mapping: each upstream error is re-emitted as
 * HttpExceptions.fromThrowable's HttpException. Items and completion pass through unchanged.
 */
package com.pelrorex.tryfits.common.rxjava.transformer;

import com.pelrorex.tryfits.common.http.exception.HttpExceptions;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import org.reactivestreams.Publisher;

/**
 * 把错误统一转换为 HttpException
 */
public class ErrorMapper<T> implements FlowableTransformer<T, T> {

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream.onErrorResumeNext((Throwable t) -> Flowable.<T>error(HttpExceptions.fromThrowable(t)));
    }
}
