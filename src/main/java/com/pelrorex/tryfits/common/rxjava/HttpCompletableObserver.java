/*
 * Bridges a Completable request to a PresenterCallback that is held only weakly, so callback calls
 * are skipped once that object has been collected. On subscribe it records a start time and
 * reports loading started for mLoadTag. On completion it sends a SuccessEvent with a null payload
 * and then reports loading stopped. On error it converts the throwable to an HttpException stamped
 * with the elapsed time, starts a token refresh for code 2001 or posts a LogOutData event for
 * 2002, hands the exception to onHttpError, and only then stops loading.
 */
package com.pelrorex.tryfits.common.rxjava;

import android.content.Context;

import com.pelrorex.tryfits.common.base.PresenterCallback;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.config.DialogProvider;
import com.pelrorex.tryfits.common.data.eventData.LogOutData;
import com.pelrorex.tryfits.common.event.EventBusUtils;
import com.pelrorex.tryfits.common.http.TokenRefresher;
import com.pelrorex.tryfits.common.http.exception.HttpException;
import com.pelrorex.tryfits.common.http.exception.HttpExceptions;
import com.pelrorex.tryfits.common.utils.LogUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Contract;

public class HttpCompletableObserver extends BaseCompletableObserver {

    private Context mContext;
    private DialogProvider mDialogProvider;

    /**
     * Null when the constructor gets a null callback, so every use checks both the reference and
     * get(), since the referent may be collected at any moment.
     */
    protected WeakReference<PresenterCallback> weakReference;
    protected int mLoadTag;

    /**
     * Set in onSubscribe and read by getResponseTime, so the elapsed time in onError is only
     * meaningful after onSubscribe has run.
     */
    private long subscribeTime;
    private boolean isNetworkAvailable;
    private boolean isCheckNetWork;
    private boolean isShowLoading;


    public HttpCompletableObserver(Context context, int loadTag, PresenterCallback loadCallback) {
        this.mContext = context;
        this.mLoadTag = loadTag;
        if(loadCallback!=null){
            this.weakReference = new WeakReference<>(loadCallback);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        subscribeTime = System.currentTimeMillis();
        onStart();
    }

    protected void onStart() {
        if (isShowLoading) {
            if (isNetworkAvailable) {
                if (isCheckNetWork && mDialogProvider != null) {
                    mDialogProvider.show();
                }
            } else {
                if (isCheckNetWork) {
                }
            }
        }
        // Runs whether or not a dialog is shown, so the callback always gets the loading-started
        // signal for this tag.
        if (weakReference!=null&&weakReference.get() != null) {
            weakReference.get().onLoadingChanged(mLoadTag, true);
        }
    }

    protected void onStop() {
        if (isCheckNetWork && mDialogProvider != null) {
            mDialogProvider.dismiss();
        }
        if (weakReference!=null&&weakReference.get() != null) {
            weakReference.get().onLoadingChanged(mLoadTag, false);
        }
    }

    protected void onNext(Void aVoid) {
        if (weakReference!=null&&weakReference.get() != null) {
            weakReference.get().onResult(new SuccessEvent(mLoadTag, aVoid));
        }
    }

    @Override
    public void onComplete() {
        // Base completion handling runs first, then the null-payload success event, then the
        // loading-stopped signal, so the callback sees the result before loading ends.
        super.onComplete();
        onNext(null);
        onStop();
    }

    @Override
    public final void onError(Throwable e) {
        final HttpException exception = HttpExceptions.fromThrowable(e);
        exception.setResponseTime(getResponseTime());

        int code = exception.getCode();
        if (code == 2001) {
            // Token过期，刷新
            TokenRefresher.getInstance(getContext()).refreshTokenIfNeeded();
        } else if (code == 2002) {
            EventBusUtils.post(new LogOutData());
        }

        // The error reaches the callback before onStop, so onError arrives ahead of
        // onLoadingChanged(false); because onError is final, subclasses change error handling by
        // overriding this method instead.
        onHttpError(exception);
        onStop();
    }

    /**
     * Default error path: wraps the exception in a RequestError tagged with mLoadTag for the
     * callback, then logs it, and it logs even when no callback is left.
     */
    public void onHttpError(@NonNull HttpException exception) {
        if (weakReference!=null&&weakReference.get() != null) {
            weakReference.get().onError(RequestError.fromException(mLoadTag,exception));
        }

        LogUtils.error("HttpCompletable", exception.toString());
    }

    /**
     * Elapsed time since subscribe; above one second it is cut to whole seconds, so 2500 ms gives
     * "2s", while exactly 1000 ms stays "1000ms" because the test is strict.
     */
    private String getResponseTime() {
        long responseTime = System.currentTimeMillis() - subscribeTime;
        if (responseTime > 1000) {
            return (responseTime / 1000) + "s";
        }
        return responseTime + "ms";
    }

    @Contract(pure = true)
    private Context getContext() {
        return mContext;
    }

}
