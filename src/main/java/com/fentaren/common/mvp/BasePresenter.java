/*
 * Base presenter holding the attached view, a lazily obtained model and context, and a container
 * of Rx subscriptions tied to the view's lifetime. Subclasses call subscribe or
 * subscribeWithOption, which compose operators onto the observable, subscribe it through RxHelper
 * with a TaskObserver and register the result. detachView then disposes every subscription made
 * while attached and clears the view, model and context together, so the cached context and model
 * are looked up again after the next attach.
 */
package com.fentaren.common.mvp;

import android.content.Context;

import com.fentaren.common.rxjava.TaskObserver;
import com.fentaren.common.rxjava.RxHelper;
import com.fentaren.common.rxjava.operators.ErrorMapper;
import com.fentaren.common.rxjava.operators.ErrorTransformer;
import com.fentaren.common.rxjava.operators.SchedulerTransformer;
import com.fentaren.common.utils.GenericUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<Model, View extends MvpView> implements MvpPresenter<Model, View> {

    /**
     * Created on demand by getDisposables and set to null after disposal, so a disposed container
     * is never reused.
     */
    private CompositeDisposable disposables;
    private Model model;
    private View view;
    private Context context;

    /**
     * Set or attach the view to this presenter 绑定界面
     */
    @Override
    public void attachView(View view) {
        this.view = view;
    }

    /**
     * Detaches the view, drops the model and clears all disposables 解绑
     */
    @Override
    public void detachView() {
        this.view = null;
        this.model = null;
        this.context = null;
        clearDisposables();
    }

    @Override
    public boolean addDisposable(@NonNull Disposable disposable) {
        return getDisposables().add(disposable);
    }

    @Override
    public boolean removeDisposable(@NonNull Disposable disposable) {
        return getDisposables().remove(disposable);
    }

    @Override
    public void clearDisposables() {
        getDisposables().dispose();
        // A disposed CompositeDisposable disposes anything added to it afterwards; dropping it
        // lets the next add create a fresh container.
        disposables = null;
    }

    /**
     * The first call after each attach needs an attached view or getView throws; later calls
     * return the cached context until detachView drops it.
     */
    protected Context getContext() {
        if (context == null) {
            context = getView().getContext();
        }
        return context;
    }

    protected Model getModel() {
        if (model == null) {
            // Resolved through GenericUtils with index 0, the position of Model among this class's
            // type parameters, and cached until detachView.
            model = GenericUtils.<Model>getTypeArgument(this, 0);
        }
        return model;
    }

    /**
     * 获取绑定的界面 view.
     * <p/>
     * 不存在可以抛出 {@link MVPViewNotAttachedException}异常
     */
    protected View getView() {
        if (!isViewAttached()) throw new MVPViewNotAttachedException();
        return this.view;
    }

    private boolean isViewAttached() {
        return this.view != null;
    }

    protected CompositeDisposable getDisposables() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        return disposables;
    }

    protected <T> Disposable subscribe(Observable<T> observable, TaskObserver<T> observer) {
        // SchedulerTransformer is composed before ErrorTransformer; registering the disposable
        // lets detachView dispose it.
        final Disposable disposable = RxHelper.subscribeObservable(observable
                .compose(new SchedulerTransformer())
                .compose(new ErrorTransformer()), observer);
        addDisposable(disposable);
        return disposable;
    }

    protected <T> Disposable subscribeWithOption(Observable<T> observable, TaskObserver<T> observer) {
        // Same as subscribe but composes ErrorMapper in place of SchedulerTransformer.
        final Disposable disposable = RxHelper.subscribeObservable(observable
                .compose(new ErrorMapper())
                .compose(new ErrorTransformer()), observer);
        addDisposable(disposable);
        return disposable;
    }
}
