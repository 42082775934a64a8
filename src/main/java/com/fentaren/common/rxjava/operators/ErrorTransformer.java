/*
 * Runs ErrorMapper first, then sends every error that reaches the handler through
 * ExceptionConverter.convert and re-emits the result as the stream's error.
 */
package com.fentaren.common.rxjava.operators;

import com.fentaren.common.http.exception.ExceptionConverter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * 将请求中的异常统一转换为 HttpException; 服务器应答token过期(2001)时先由 {@link ErrorMapper} 转为异常
 */
public class ErrorTransformer<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // ErrorMapper must come before onErrorResumeNext so the token errors it throws are
        // converted too.
        return upstream.compose(new ErrorMapper<T>()).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends T>>() {
            @Override
            public ObservableSource<? extends T> apply(Throwable throwable) {
                return Observable.error(ExceptionConverter.convert(throwable));
            }
        });
    }
}
