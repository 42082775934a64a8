/*
 * Checks each emitted value. A BaseEntity whose code equals HttpException.TOKEN_EXPIRED becomes an
 * error on the stream, while every other value passes through unchanged, including values that are
 * not BaseEntity.
 */
package com.fentaren.common.rxjava.operators;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.http.exception.TokenCheckException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * 检查服务器应答: token过期或无效(code 2001)时转为 HttpException(2001), 原因为 TokenCheckException
 */
public class ErrorMapper<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.map(new Function<T, T>() {
            @Override
            public T apply(T value) throws Exception {
                // Throwing inside map makes RxJava end the stream with onError, so downstream
                // error handlers such as ErrorTransformer's onErrorResumeNext see the failure
                // instead of the value.
                if (value instanceof BaseEntity && ((BaseEntity) value).getCode() == HttpException.TOKEN_EXPIRED) {
                    BaseEntity entity = (BaseEntity) value;
                    throw new HttpException(entity.getCode(), entity.getMessage(), new TokenCheckException(entity));
                }
                return value;
            }
        });
    }
}
