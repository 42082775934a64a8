/*
 * Base CompletableObserver with empty onSubscribe and onComplete, so subclasses must implement
 * only onError.
 */
package com.pelrorex.tryfits.common.rxjava;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/**
 * Completable 的订阅者基类
 */
public abstract class BaseCompletableObserver implements CompletableObserver {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }
}
