/*
 * Base Observer whose onSubscribe calls the onStart hook. onStart, hideLoading, onNext and
 * onComplete are empty, and onError is left for subclasses.
 */
package com.pelrorex.tryfits.common.rxjava;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observable 的订阅者基类：订阅时 onStart，结束时由子类 hideLoading
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    protected void onStart() {
    }

    protected void hideLoading() {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onComplete() {
    }
}
