package com.fentaren.common.base;

import android.os.Bundle;

import com.fentaren.common.mvp.MvpPresenter;
import com.fentaren.common.rxjava.RxHelper;
import com.fentaren.common.rxjava.TaskObserver;
import com.fentaren.common.rxjava.operators.ErrorTransformer;
import com.fentaren.common.rxjava.operators.SchedulerTransformer;
import com.fentaren.common.utils.GenericUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * MVP Activity基类: the presenter comes from createPresenter() (by default an instance of the
 * class's type argument) and is attached to this activity in init(), before initViews(); it is
 * detached in onDestroy.
 */
public abstract class BaseMVPActivity<Presenter extends MvpPresenter> extends BaseActivity {

    private Presenter presenter;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        getPresenter();
    }

    /**
     * Null when the class names no presenter type.
     */
    protected Presenter createPresenter() {
        return GenericUtils.<Presenter>getTypeArgument(this, 0);
    }

    @SuppressWarnings("unchecked")
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
            if (presenter != null) {
                presenter.attachView(this);
            }
        }
        return presenter;
    }

    /**
     * Subscribes on the io thread and observes on the main thread; disposed in onDestroy.
     */
    public <T> Disposable subscribe(Observable<T> observable, TaskObserver<T> observer) {
        Disposable disposable = RxHelper.subscribeObservable(observable
                .compose(new SchedulerTransformer())
                .compose(new ErrorTransformer()), observer);
        disposables.add(disposable);
        return disposable;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
