/*
 * Presenter contract: UI-thread view attach and detach, plus disposable ownership.
 */
package com.fentaren.common.mvp;

import android.support.annotation.UiThread;

/**
 * MVP模式的Presenter层顶级接口
 *
 */
public interface MvpPresenter<Model, View> extends DisposableHost {

    @UiThread
    void attachView(View view);

    @UiThread
    void detachView();
}
