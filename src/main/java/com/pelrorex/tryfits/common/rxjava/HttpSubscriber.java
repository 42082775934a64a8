/*
 * Flowable subscriber that ties a network stream to an optional progress dialog and a weakly held
 * PresenterCallback keyed by mLoadTag. onSubscribe records a start time and samples network
 * availability, then onStart may show the dialog and reports loading started. Each onNext item is
 * forwarded as a SuccessEvent, and completion reports loading stopped. On error it stops loading
 * first, converts the throwable to an HttpException with the elapsed time, reacts to codes 2001
 * and 2002, and passes the exception to the overridable onError(HttpException).
 */
package com.pelrorex.tryfits.common.rxjava;

import android.content.Context;

import com.pelrorex.tryfits.common.base.PresenterCallback;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.config.DialogProvider;
import com.pelrorex.tryfits.common.config.ProgressDialogProvider;
import com.pelrorex.tryfits.common.data.eventData.LogOutData;
import com.pelrorex.tryfits.common.event.EventBusUtils;
import com.pelrorex.tryfits.common.http.TokenRefresher;
import com.pelrorex.tryfits.common.http.exception.HttpException;
import com.pelrorex.tryfits.common.http.exception.HttpExceptions;
import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.pelrorex.tryfits.common.utils.LogUtils;

import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Contract;
import org.reactivestreams.Subscription;

public class HttpSubscriber<T> extends BaseSubscriber<T> {

    private Context mContext;
    private boolean isCheckNetWork;
    private boolean isShowLoading;
    private DialogProvider mDialogProvider;
    protected WeakReference<PresenterCallback> weakReference;
    protected int mLoadTag;

    // 计时信息
    private long subscribeTime;
    private boolean isNetworkAvailable;

    /**
     * Defaults to no dialog; the chained two-argument form then turns network checking on.
     */
    public HttpSubscriber(Context context) {
        this(context, false);
    }

    public HttpSubscriber(Context context, boolean isShowLoading) {
        this(context, isShowLoading, true);
    }

    /**
     * A ProgressDialogProvider is built only when isShowLoading is true; otherwise mDialogProvider
     * stays null and the show and dismiss calls are skipped.
     */
    public HttpSubscriber(Context context, boolean isShowLoading, boolean isCheckNetWork) {
        this.mContext = context;
        this.isShowLoading = isShowLoading;
        this.isCheckNetWork = isCheckNetWork;

        if(this.isShowLoading) {
            this.mDialogProvider = new ProgressDialogProvider(this.mContext);
        }
    }

    /**
     * Tag-only form: network checking and loading both stay false and there is no callback, so
     * onStart and onStop have no visible effect.
     */
    public HttpSubscriber(Context context, int loadTag) {
        this.mContext = context;
        this.mLoadTag = loadTag;
    }

    /**
     * Loading is shown exactly when a dialog provider is given, and network checking is forced on
     * because onStart will not show the dialog without it.
     */
    public HttpSubscriber(Context context, int loadTag, DialogProvider dialogProvider) {
        this.mContext = context;
        this.mDialogProvider = dialogProvider;
        this.mLoadTag = loadTag;

        this.isCheckNetWork = true;
        this.isShowLoading = this.mDialogProvider != null;
    }

    /**
     * Callback form without a dialog: isCheckNetWork and isShowLoading stay false, so only loading
     * changes and results reach the callback.
     */
    public HttpSubscriber(Context context, int loadTag, PresenterCallback loadCallback) {
        this.mContext = context;
        this.mLoadTag = loadTag;
        this.weakReference = new WeakReference<>(loadCallback);
    }

    public HttpSubscriber(Context context, int loadTag, DialogProvider dialogProvider, PresenterCallback loadCallback) {
        this.mContext = context;
        this.mDialogProvider = dialogProvider;
        this.mLoadTag = loadTag;

        this.isCheckNetWork = true;
        this.isShowLoading = this.mDialogProvider != null;
        this.weakReference = new WeakReference<>(loadCallback);
    }

    @Contract(pure = true)
    private Context getContext() {
        return mContext;
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Base subscription handling runs before the timestamp and the network check, and onStart
        // runs last so it sees the freshly sampled isNetworkAvailable.
        super.onSubscribe(s);
        subscribeTime = System.currentTimeMillis();
        isNetworkAvailable = DensityUtils.isNetworkAvailable(getContext());
        onStart();
    }

    protected void onStart() {
        // The dialog needs all four conditions: network checking on, network available, loading
        // requested, and a provider present. With no network nothing is shown, but the callback
        // below still gets the loading-started signal.
        if (isCheckNetWork) {
            if (isNetworkAvailable) {
                if (isShowLoading && mDialogProvider != null) {
                    mDialogProvider.show();
                }
            } else {
                if (isShowLoading) {
                }
            }
        }
        if (weakReference!=null&&weakReference.get() != null) {
            weakReference.get().onLoadingChanged(mLoadTag, true);
        }
    }

    protected void onStop() {
        // Dismisses whenever a dialog is configured, even if onStart skipped showing it because
        // there was no network.
        if (isShowLoading && mDialogProvider != null)
            mDialogProvider.dismiss();
        if (weakReference!=null&&weakReference.get() != null) {
            weakReference.get().onLoadingChanged(mLoadTag, false);
        }
    }

    @Override
    public void onNext(T t) {
        if (weakReference!=null&&weakReference.get() != null) {
            weakReference.get().onResult(new SuccessEvent(mLoadTag, t));
        }
    }

    @Override
    public void onComplete() {
        onStop();
    }

    @Override
    public final void onError(@NonNull Throwable e) {

        // Loading stops before any error handling, so the callback gets onLoadingChanged(false)
        // ahead of its onError.
        onStop();

        final HttpException exception = HttpExceptions.fromThrowable(e);
        exception.setResponseTime(getResponseTime());

        int code = exception.getCode();
        if (code == 2001) {
            // Token过期，刷新
            TokenRefresher.getInstance(getContext()).refreshTokenIfNeeded();
        } else if (code == 2002) {
            EventBusUtils.post(new LogOutData());
        }

        // Resolves to the more specific onError(HttpException) overload rather than back to this
        // method; subclasses customize errors there, since this method is final.
        onError(exception);
    }

    public void onError(@NonNull HttpException exception) {
        if (weakReference!=null&&weakReference.get() != null) {
            weakReference.get().onError(RequestError.fromException(mLoadTag,exception));
        }

        LogUtils.error("HttpSubscriber", exception.toString());
    }

    private void checkErrorCode(@NonNull HttpException exception) {
        int code = exception.getCode();
        if (code == 1000) {
        }
    }

    /**
     * Same formatting as the other observers: 1500 ms gives "1s" by integer division, and 999 ms
     * gives "999ms".
     */
    private String getResponseTime() {
        long responseTime = System.currentTimeMillis() - subscribeTime;
        if (responseTime > 1000) {
            return responseTime / 1000 + "s";
        }

        return responseTime + "ms";
    }
}
