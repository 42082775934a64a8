/*
 * Runs RxJava network requests for a screen and turns their outcomes into three observable
 * streams. Each execute method decorates the request with transformers and subscribes it through
 * RxSchedulers. All except the executeForResult pair register the returned Disposable so that
 * onDestroy cancels it. Subscribers report back through the PresenterCallback methods, which push
 * LoadingEvent, RequestError and SuccessEvent values into lazily created BehaviorProcessors; views
 * read them through observeStates, observeErrors and observeResults. Subclasses build subscribers
 * from getContext and getApiConfig, which hold whatever setContext and setDialogProvider last
 * stored, null by default.
 */
package com.pelrorex.tryfits.common.base;

import android.content.Context;

import com.pelrorex.tryfits.common.config.BaseDialogProvider;
import com.pelrorex.tryfits.common.http.HttpManager;
import com.pelrorex.tryfits.common.rxjava.HttpCompletableObserver;
import com.pelrorex.tryfits.common.rxjava.HttpSubscriber;
import com.pelrorex.tryfits.common.rxjava.RxSchedulers;
import com.pelrorex.tryfits.common.rxjava.transformer.CacheTransformer;
import com.pelrorex.tryfits.common.rxjava.transformer.DefaultTransformer;
import com.pelrorex.tryfits.common.rxjava.transformer.ErrorMapper;
import com.pelrorex.tryfits.common.rxjava.transformer.LoadingTransformer;
import com.pelrorex.tryfits.common.rxjava.transformer.MapToResult;
import com.pelrorex.tryfits.common.rxjava.transformer.RequestTransformer;

import io.reactivex.Flowable;
import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.BehaviorProcessor;

import java.util.concurrent.TimeUnit;

public class BasePresenter implements PresenterCallback {

    /**
     * Each processor is created on first use by its getter and keeps its latest value, which a new
     * subscriber receives immediately.
     */
    private BehaviorProcessor<LoadingEvent> stateProcessor;
    private BehaviorProcessor<RequestError> errorProcessor;
    private BehaviorProcessor<SuccessEvent> resultProcessor;

    /**
     * Holds the subscriptions started by execute, executeCached, executeSingle and
     * executeWithLoading; it is created lazily and disposed by onDestroy.
     */
    private CompositeDisposable disposables = null;

    private Context context;

    private BaseDialogProvider apiConfig;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    protected BaseDialogProvider getApiConfig() {
        return apiConfig;
    }

    public void setDialogProvider(BaseDialogProvider apiConfig) {
        this.apiConfig = apiConfig;
    }

    private CompositeDisposable getDisposables() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        return disposables;
    }

    private BehaviorProcessor<SuccessEvent> getResultProcessor() {
        if (resultProcessor == null) {
            resultProcessor = BehaviorProcessor.create();
        }
        return resultProcessor;
    }

    private BehaviorProcessor<RequestError> getErrorProcessor() {
        if (errorProcessor == null) {
            errorProcessor = BehaviorProcessor.create();
        }
        return errorProcessor;
    }

    private BehaviorProcessor<LoadingEvent> getStateProcessor() {
        if (stateProcessor == null) {
            stateProcessor = BehaviorProcessor.create();
        }
        return stateProcessor;
    }


    public void onDestroy(){
        clearDisposables();
    }


    public void onShow() {
    }

    public void onHide() {
    }

    /**
     * Disposes the composite, cancelling every registered request. A disposed CompositeDisposable
     * stays disposed, so anything passed to addDisposable afterwards is disposed at once instead
     * of being kept.
     */
    public void clearDisposables() {
        CompositeDisposable disposablesCopy = getDisposables();
        if (!disposablesCopy.isDisposed()) {
            disposablesCopy.dispose();
        }
        disposablesCopy.clear();
    }

    public void addDisposable(Disposable d) {
        getDisposables().add(d);
    }

    public void removeDisposable(Disposable d) {
        getDisposables().remove(d);
    }


    /**
     * Builds a service proxy through the shared HttpManager; a null class yields null instead of
     * an exception.
     */
    public <T> T createService(Class<T> clazz){
        if(clazz != null){
            return HttpManager.getInstance().create(clazz);
        }
        return null;
    }


    /**
     * Same null handling as createService, but builds through
     * HttpManager.createWithDefaultTimeout.
     */
    public <T> T createAlternateService(Class<T> clazz){
        if(clazz != null){
            return HttpManager.getInstance().createWithDefaultTimeout(clazz);
        }
        return null;
    }


    /**
     * 执行Flowalbe请求
     *
     * @param upstream   Flowable
     * @param subscriber 订阅者
     * @param <T>
     */
    public <T> void execute(Flowable<T> upstream, HttpSubscriber subscriber) {
        // MapToResult runs before ErrorMapper, so errors raised while mapping the response are
        // mapped too. The Disposable is registered so onDestroy cancels the request.
        addDisposable(RxSchedulers.subscribeFlowable(upstream.compose(new
                MapToResult ()).compose(new ErrorMapper()),subscriber));
    }

    /**
     * 执行Flowalbe请求
     *
     * @param upstream   Flowable
     * @param subscriber 订阅者
     * @param <T>
     */
    private <T> void executeWithLoading(Flowable<T> upstream, HttpSubscriber subscriber) {
        // Differs from execute only in using LoadingTransformer in place of MapToResult.
        addDisposable(RxSchedulers.subscribeFlowable(upstream.compose(new LoadingTransformer()).compose(new ErrorMapper()),subscriber));
    }


    /**
     * 执行Flowalbe请求
     *
     * @param upstream   Flowable
     * @param subscriber 订阅者
     * @param <T>
     */
    public <T> void executeCached(Flowable<T> upstream, HttpSubscriber subscriber) {
        // CacheTransformer takes the place of MapToResult; the subscription is registered just as
        // in execute.
        addDisposable(RxSchedulers.subscribeFlowable(upstream.compose(new CacheTransformer()).compose(new ErrorMapper()),subscriber));
    }

    /**
     * 执行请求
     *
     * @param upstream   请求
     * @param subscriber 订阅者
     */
    public void executeSingle(Completable upstream, HttpCompletableObserver subscriber) {
        // Completable counterpart of execute: RequestTransformer then DefaultTransformer,
        // subscribed through RxSchedulers.subscribeCompletable and registered for onDestroy.
        addDisposable(RxSchedulers.subscribeCompletable(upstream.compose(new RequestTransformer()).compose(new DefaultTransformer()), subscriber));
    }



    /**
     * Posts under tag 0, so observers can tell it apart from request tags such as
     * LessonPresenter's 1.
     */
    protected void postLoading(boolean state) {
        postState(new LoadingEvent(0, state));
    }

    @Override
    public void onLoadingChanged(int loadTag, boolean loading) {
        postState(new LoadingEvent(loadTag, loading));
    }

    protected void postState(LoadingEvent state) {
        getStateProcessor().onNext(state);
    }

    @Override
    public void onError(RequestError error) {
        getErrorProcessor().onNext(error);
    }

    /**
     * Uses the RequestError(int, Object) constructor, so code becomes the load tag and subCode
     * stays 0.
     */
    protected void postError(int loadTag, Throwable e) {
        onError(new RequestError(loadTag, e));
    }

    @Override
    public void onResult(SuccessEvent result) {
        getResultProcessor().onNext(result);
    }

    public final Flowable<RequestError> observeErrors() {
        // On first subscription the error processor hands the latest error, even an old one, into
        // replay. While at least one subscriber exists, refCount keeps replay connected, so a
        // subscriber joining later gets only errors from the last 200 ms. When the last subscriber
        // leaves, the upstream subscription is cancelled.
        return getErrorProcessor().onBackpressureLatest()
                .replay(200L, TimeUnit.MILLISECONDS)
                .refCount();
    }


    public final Flowable<LoadingEvent> observeStates() {
        // onBackpressureLatest keeps only the newest event for a slow consumer, and hide stops
        // callers from casting back to the processor and emitting into it.
        return getStateProcessor().onBackpressureLatest()
                .hide();
    }

    public final Flowable<SuccessEvent> observeResults() {
        // Same shape as observeStates: a slow consumer sees only the newest result.
        return getResultProcessor().onBackpressureLatest()
                .hide();
    }



    /**
     * 执行Flowalbe请求
     *
     * @param upstream   Flowable
     * @param subscriber 订阅者
     * @param <T>
     */
    public <T> Disposable executeForResult(Flowable<T> upstream, HttpSubscriber subscriber) {
        // Returns the Disposable without registering it, so the caller must dispose it; the chain
        // is LoadingTransformer then ErrorMapper.
        return RxSchedulers.subscribeFlowable(upstream.compose(new LoadingTransformer()).compose(new ErrorMapper()),subscriber);
    }

    /**
     * 执行Flowalbe请求
     *
     * @param upstream   Flowable
     * @param subscriber 订阅者
     * @param <T>
     */
    public <T> Disposable executeForResultWithLoading(Flowable<T> upstream, HttpSubscriber subscriber) {
        // Also unregistered and owned by the caller; the chain is MapToResult then ErrorMapper,
        // the same as execute.
        return RxSchedulers.subscribeFlowable(upstream.compose(new MapToResult()).compose(new ErrorMapper()),subscriber);
    }


}
