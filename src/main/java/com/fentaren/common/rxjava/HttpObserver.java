/*
 * Observer for HTTP requests that adds a loading dialog, a connectivity check and error routing to
 * TaskObserver. onSubscribe records the start time and network state, then onStart shows the
 * dialog or a weak-network toast, and onComplete or onError close it through onFinish. Values pass
 * down onNext, onSuccess, handleResponse and handleSuccess, so a subclass overrides one level.
 * Errors become an HttpException stamped with elapsed time: code 2001 goes to TokenErrorHandler
 * and all others to onHttpError.
 */
package com.fentaren.common.rxjava;

import android.content.Context;

import com.fentaren.common.config.TokenErrorHandler;
import com.fentaren.common.dialog.DialogController;
import com.fentaren.common.dialog.LoadingDialog;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.http.exception.ExceptionConverter;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ToastUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * Http 网络请求 Observer
 */
public abstract class HttpObserver<T> extends TaskObserver<T> {
    private static final String TAG = "HttpObserver";

    private Context context;
    private DialogController loadingDialog;

    private boolean showLoading;
    private boolean handleNetworkError;
    private boolean networkAvailable;
    /**
     * Wall-clock milliseconds set in onSubscribe; formatElapsedTime subtracts it, so the reported
     * time runs from subscription to the error.
     */
    private long startTime;

    public HttpObserver(Context context) {
        this(context, true);
    }

    public HttpObserver(Context context, boolean showLoading) {
        this(context, showLoading, true);
    }


    /**
     * A LoadingDialog is built even when showLoading is false; onStart and onFinish check
     * showLoading before using it.
     */
    public HttpObserver(Context context, boolean showLoading, boolean handleNetworkError) {
        this.context = context;
        this.showLoading = showLoading;
        this.handleNetworkError = handleNetworkError;
        this.loadingDialog = new LoadingDialog(context);
    }


    private Context getContext() {
        return context;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        startTime = System.currentTimeMillis();
        networkAvailable = NetworkHelper.isNetworkAvailable(getContext());
        // Offline with handleNetworkError set, onStart runs directly so the toast shows, but
        // super.onSubscribe is skipped, leaving disposableRef unset and isDisposed false.
        if (handleNetworkError && !networkAvailable) {
            onStart();
        } else {
            super.onSubscribe(disposable);
        }
    }

    /**
     * 请求成功: 子类覆写 onNext, onSuccess, handleResponse 或 handleSuccess 之一接收应答
     */
    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public void onSuccess(T t) {
        handleResponse(t);
    }

    public void handleResponse(T t) {
        handleSuccess(t);
    }

    public void handleSuccess(T t) {
    }

    @Override
    protected void onStart() {
        // With handleNetworkError false nothing is shown, not even the dialog when showLoading is
        // true.
        if (handleNetworkError) {
            if (networkAvailable && showLoading) {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
            }
            if (!networkAvailable) {
                if (showLoading) {
                    ToastUtils.showTip(ToastUtils.TYPE_CRY, "网络不给力");
                }
            }
        }
    }


    @Override
    protected void onFinish() {
        if (showLoading) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    @Override
    public final void onError(@NonNull Throwable e) {
        onFinish();
        HttpException httpException;

        // Any other throwable is turned into an HttpException by ExceptionConverter, so
        // onHttpError always receives that type.
        if (e instanceof HttpException) {
            httpException = (HttpException) e;
        } else {
            httpException = ExceptionConverter.convert(e);
        }

        httpException.setResponseTime(formatElapsedTime());
        // 2001 交给 TokenErrorHandler 处理，其余错误记录日志并回调
        if (httpException.getCode() == 2001) {
            TokenErrorHandler.handleTokenError(context, httpException);
        } else {
            LogUtils.error(TAG, httpException);
            onHttpError(httpException);
            handleBusinessError(httpException);
        }
        handleBusinessError(httpException);
    }


    private void handleBusinessError(@NonNull HttpException httpException) {
        if (httpException.getCode() == 1000) {
        }
    }


    public abstract void onHttpError(@NonNull HttpException httpException);

    /**
     * Above 1000 ms the time is cut to whole seconds: 1999 ms gives "1s", 800 ms gives "800ms",
     * and exactly 1000 ms stays "1000ms" because the test is strict.
     */
    private String formatElapsedTime() {
        long responseTime = System.currentTimeMillis() - startTime;
        if (responseTime > 1000) {
            return (responseTime / 1000) + "s";
        }
        return responseTime + "ms";
    }


}
