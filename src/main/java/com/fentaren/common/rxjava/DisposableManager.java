/*
 * Wraps one CompositeDisposable, made in the private constructor and reachable only through
 * create(). The instance methods forward to it. dispose() disposes every added item, and the
 * composite disposes any item added later at once. clear() disposes the current items but keeps
 * the manager usable. The static helpers accept null: isDisposed(null) is false, and
 * disposeIfNeeded(null) does nothing.
 */
package com.fentaren.common.rxjava;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * When the manager receives dispose() it calls CompositeDisposable.dispose().
 */
public class DisposableManager {

    CompositeDisposable disposables;

    private DisposableManager() {
        disposables = new CompositeDisposable();
    }

    public static DisposableManager create() {
        return new DisposableManager();
    }

    public void dispose() {
        disposables.dispose();
    }

    public boolean isDisposed() {
        return disposables.isDisposed();
    }

    public boolean add(Disposable disposable) {
        return disposables.add(disposable);
    }

    public boolean addAll(Disposable... items) {
        return disposables.addAll(items);
    }

    public boolean remove(Disposable disposable) {
        return disposables.remove(disposable);
    }

    /**
     * Unlike remove, which also disposes the item, delete only detaches it and leaves it running.
     */
    public boolean delete(Disposable disposable) {
        return disposables.delete(disposable);
    }

    public void clear() {
        disposables.clear();
    }

    public static boolean isDisposed(Disposable disposable) {
        return disposable != null && disposable.isDisposed();
    }


    public static void disposeIfNeeded(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
