package com.fentaren.common.base

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.content.Context
import android.widget.Toast
import com.fentaren.common.http.exception.HttpException
import com.fentaren.common.mvp.DisposableHost
import com.fentaren.common.rxjava.HttpObserver
import com.fentaren.common.rxjava.RxHelper
import com.fentaren.common.rxjava.TaskObserver
import com.fentaren.common.rxjava.operators.ErrorTransformer
import com.fentaren.common.rxjava.operators.SchedulerTransformer
import com.fentaren.common.utils.SingleLiveEvent
import io.reactivex.Observable
import io.reactivex.annotations.NonNull
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base ViewModel that tracks every Rx subscription started through subscribe and disposes all of
 * them when the ViewModel is cleared.
 */
open class BaseViewModel(context: Application) : AndroidViewModel(context), DisposableHost {
    private var disposables: CompositeDisposable? = null
    private val application: Application = context
    val  errorLiveData = SingleLiveEvent<HttpException>()

    /**
     * Return the context of application
     */
    val appContext: Application
        get() = application

    /**
     * This method will be called when this ViewModel is no longer used and will be destroyed.
     *
     *
     * It is useful when ViewModel observes some data and you need to clear this subscription to
     * prevent a leak of this ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        // Disposing here stops subscriptions made through subscribe from calling back into this
        // ViewModel after it is cleared.
        clearDisposables()
    }

    override fun addDisposable(@NonNull disposable: Disposable): Boolean {
        return getDisposables().add(disposable)
    }

    override fun removeDisposable(@NonNull disposable: Disposable): Boolean {
        return getDisposables().remove(disposable)
    }

    override fun clearDisposables() {
        // A disposed CompositeDisposable disposes anything added to it later, so the reference is
        // dropped and the next add gets a fresh container.
        getDisposables().dispose()
        disposables = null
    }

    protected fun getDisposables(): CompositeDisposable {
        // Created lazily, so add, remove and clear never see null.
        disposables = disposables ?: CompositeDisposable()
        return disposables as CompositeDisposable
    }

    /**
     * 显示Toast信息
     */
    protected fun showToast(s: String) {
        Toast.makeText(application, s, Toast.LENGTH_LONG).show()
    }

    /**
     * 订阅消息，减少Rxjava重复代码
     * @param observable
     * @param observer
     * @param <T>
     */
    protected fun <T> subscribe(observable: Observable<T>, observer: TaskObserver<T>): Disposable {
        // The scheduler transformer is applied before the error transformer, and the resulting
        // Disposable is tracked so onCleared cancels it.
        val transformed = observable.compose(SchedulerTransformer())
                .compose(ErrorTransformer())
        val disposable = RxHelper.subscribeObservable(transformed, observer)
        addDisposable(disposable)
        return disposable
    }

    /**
     * 订阅消息，减少Rxjava重复代码
     * @param observable
     * @param success
     * @param error
     * @param showLoading
     * @param activity
     * @param <T>
     */
    protected fun <T> subscribe(
            observable: Observable<T>,
            success: (T) -> Unit,
            error: (HttpException) -> Unit,
            showLoading: Boolean = false,
            activity:Context = application
    ): Disposable {
        // The loading indicator is tied to activity, which defaults to the application context
        // when no screen is passed.
        return subscribe(observable, object : HttpObserver<T>(
                activity,
                showLoading) {
            override fun onNext(baseEntity: T) {
                success(baseEntity)
            }

            override fun onHttpError(exception: HttpException) {
                error(exception)
                // Runs after the caller's handler, so every HTTP error is also published to
                // errorLiveData for screens observing it in one place.
                errorLiveData.value = exception
            }
        })
    }
}
