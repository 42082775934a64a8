/*
 * Contract for an owner of Rx disposables: adding, removing and clearing them.
 */
package com.fentaren.common.mvp;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public interface DisposableHost {

    boolean addDisposable(@NonNull Disposable d);

    boolean removeDisposable(@NonNull Disposable d);

    void clearDisposables();
}
