/*
 * Base Observer that is also a Disposable. onSubscribe stores the upstream disposable once in
 * disposableRef and then calls onStart; onComplete and onError both call onFinish. isDisposed and
 * dispose act on that stored reference. Subclasses override the hooks, and callers can cancel
 * through the observer itself.
 */
package com.fentaren.common.rxjava;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class TaskObserver<T> implements Observer<T>, Disposable {

    protected final AtomicReference<Disposable> disposableRef = new AtomicReference<>();

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        // setOnce disposes any second disposable and returns false, so onStart runs at most once
        // per instance.
        if (EndConsumerHelper.setOnce(this.disposableRef, disposable, getClass())) {
            onStart();
        }
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        onFinish();
    }

    @Override
    public final boolean isDisposed() {
        return this.disposableRef.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this.disposableRef);
    }


    /**
     * onSubscribe 事件回调
     */
    protected void onStart() {

    }

    /**
     * onComplete 或者 onError 回调
     */
    protected void onFinish() {

    }


}
