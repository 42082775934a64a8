/*
 * Abstract observer that shows a progress dialog while an Observable request runs and hands HTTP
 * failures to the subclass through onHttpError. On subscribe it samples the start time and network
 * availability, onStart shows the dialog when allowed, and completion or error dismisses it.
 * Errors are normalized to an HttpException carrying an elapsed-time string before any handling.
 */
package com.pelrorex.tryfits.common.rxjava;

import android.content.Context;

import com.pelrorex.tryfits.common.config.DialogProvider;
import com.pelrorex.tryfits.common.config.ProgressDialogProvider;
import com.pelrorex.tryfits.common.http.exception.HttpException;
import com.pelrorex.tryfits.common.http.exception.HttpExceptions;
import com.pelrorex.tryfits.common.utils.DensityUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class LoadingSubscriber<T> extends BaseObserver<T> {

    private Context mContext;
    private boolean isCheckNetWork;
    private boolean isShowLoading;
    private DialogProvider mDialogProvider;

    // 计时信息
    private long subscribeTime;
    private boolean isNetworkAvailable;

    /**
     * One-argument form shows loading and checks the network by default.
     */
    public LoadingSubscriber(Context context) {
        this(context, true);
    }

    public LoadingSubscriber(Context context, boolean isShowLoading) {
        this(context, isShowLoading, true);
    }

    public LoadingSubscriber(Context context, boolean isShowLoading, boolean isCheckNetWork) {
        this.mContext = context;
        this.isShowLoading = isShowLoading;
        this.isCheckNetWork = isCheckNetWork;

        // Every instance gets a dialog provider, so isShowLoading alone decides whether the dialog
        // appears.
        this.mDialogProvider = new ProgressDialogProvider(this.mContext);
    }

    private Context getContext() {
        return mContext;
    }

    @Override
    public void onSubscribe(Disposable d) {
        subscribeTime = System.currentTimeMillis();
        isNetworkAvailable = DensityUtils.isNetworkAvailable(getContext());
        // With checking on and no network, only onStart runs and super.onSubscribe is skipped, so
        // the base class's handling of the Disposable does not happen on this path; onStart then
        // shows nothing because isNetworkAvailable is false.
        if (isCheckNetWork && !isNetworkAvailable) {
            onStart();
        } else {
            super.onSubscribe(d);
        }
    }

    @Override
    protected void onStart() {
        if (isCheckNetWork || isShowLoading) {
            // Passes when checking is off or the network is up, so with isShowLoading true and
            // isCheckNetWork false the dialog shows without looking at connectivity.
            if (!isCheckNetWork || isNetworkAvailable) {
                if (isShowLoading && mDialogProvider != null) {
                    mDialogProvider.show();
                }
            } else {
                if (isShowLoading) {
                }
            }
        }
    }

    @Override
    protected void hideLoading() {
        if (isShowLoading && mDialogProvider != null)
            mDialogProvider.dismiss();
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    @Override
    public final void onError(@NonNull Throwable e) {

        // The dialog is dismissed before the subclass handler runs, so onHttpError may safely show
        // its own UI.
        hideLoading();

        final HttpException exception;
        // An existing HttpException is reused as it is, keeping its code; any other throwable is
        // converted.
        if (!(e instanceof HttpException))
            exception = HttpExceptions.fromThrowable(e);
        else
            exception = (HttpException) e;

        exception.setResponseTime(getResponseTime());

        int code = exception.getCode();
        // 2001 不交给onHttpError处理
        if (code != 2001) {
            onHttpError(exception);
            checkErrorCode(exception);
        }
    }

    /**
     * Http错误处理
     */
    public abstract void onHttpError(@NonNull HttpException exception);

    private void checkErrorCode(@NonNull HttpException exception) {
        int code = exception.getCode();
        if (code == 1000) {
        }
    }

    /**
     * For example, 3999 ms gives "3s" and 1000 ms gives "1000ms".
     */
    private String getResponseTime() {
        long responseTime = System.currentTimeMillis() - subscribeTime;
        if (responseTime > 1000) {
            return responseTime / 1000 + "s";
        }
        return responseTime + "ms";
    }
}
