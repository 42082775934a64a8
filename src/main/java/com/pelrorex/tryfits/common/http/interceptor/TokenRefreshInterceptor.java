/*
 * Resends calls that fail with app error code 2001 after a token refresh, and makes concurrent
 * calls wait while a refresh is in progress. The shared flag in HttpManager
 * (isLoggingEnabled/setLoggingEnabled) marks a refresh as running: waitForTokenRefresh polls it,
 * one thread claims it under a class lock, and the refresh callbacks clear it. Every resend
 * rebuilds the request through HeaderUtils.buildRequest rather than reusing the first request
 * object.
 */
package com.pelrorex.tryfits.common.http.interceptor;

import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.pelrorex.tryfits.common.api.ApiUrls;
import com.pelrorex.tryfits.common.application.RegisteredApplication;
import com.pelrorex.tryfits.common.data.RequestDatas.RefreshTokenRequest;
import com.pelrorex.tryfits.common.data.ResponseDatas.AccessTokenResponse;
import com.pelrorex.tryfits.common.http.ApiService;
import com.pelrorex.tryfits.common.http.HeaderUtils;
import com.pelrorex.tryfits.common.http.HttpManager;
import com.pelrorex.tryfits.common.http.exception.ErrorResponse;
import com.pelrorex.tryfits.common.http.exception.HttpException;
import com.pelrorex.tryfits.common.rxjava.HttpSubscriber;
import com.pelrorex.tryfits.common.utils.LogUtils;
import com.pelrorex.tryfits.common.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * The retry mark is kept per thread, so each call through one interceptor reads and resets only
 * its own mark.
 */
public class TokenRefreshInterceptor implements Interceptor {

	private static final String TAG = "HeadersInterceptor";

	private final ThreadLocal<Boolean> retryPending = new ThreadLocal<>();

	@Override
	public Response intercept(@NonNull Chain chain) throws IOException {
		Request request = HeaderUtils.buildRequest(chain);
		// The refresh request itself is sent while the refresh flag is set; it must not wait for it.
		if ("PUT".equals(request.method()) && request.url().encodedPath().endsWith(ApiUrls.TOKENS)) {
			return chain.proceed(request);
		}

		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			LogUtils.e(TAG, "在主线程中请求数据：" + request.url());
		}

		Response response = chain.proceed(request);
		//	等待token刷新完成
		waitForTokenRefresh();
		//	如果等待过程中需要重请，则重请一次
		if (Boolean.TRUE.equals(retryPending.get())) {
			// The mark is set only when the wait found a refresh running; the stale response is
			// closed, freeing its connection, and the call is resent once.
			retryPending.remove();
			response.close();
			response = chain.proceed(HeaderUtils.buildRequest(chain));
		}

		// Successful and redirect responses are returned unread.
		if (response.isSuccessful() || response.isRedirect()) {
			return response;
		}

		ResponseBody responseBody = response.body();
		if (responseBody != null) {
			Disposable disposable = null;
			try {
				BufferedSource source = responseBody.source();
				// Requesting Long.MAX_VALUE makes the source buffer the whole body, so the clone
				// below holds all of it and the returned response can still be read downstream.
				source.request(Long.MAX_VALUE);
				String content = source.buffer().clone().readString(Charset.forName("UTF-8"));

				ErrorResponse errorResponse = new Gson().fromJson(content, ErrorResponse.class);

				// A body that is empty or JSON null parses to null, and then the response is
				// passed on as it is.
				if (errorResponse == null) {
					return response;
				}

				if (errorResponse.getCode() == 2001) {
					waitForTokenRefresh();

					boolean refreshDone;
					// The lock makes the check and the set one step. If two threads hit 2001
					// together, the first sees the flag off and claims the refresh, and the second
					// sees it on and only waits and resends.
					synchronized (TokenRefreshInterceptor.class) {
						refreshDone = Boolean.TRUE.equals(retryPending.get()) || HttpManager.getInstance().isLoggingEnabled();
						if (!refreshDone) {
							//	标记不能再发送刷新Token请求
							HttpManager.getInstance().setLoggingEnabled(true);
						}
					}
					if (refreshDone) {
						waitForTokenRefresh();
						// Clears the mark left by the waits so it does not carry over to the next
						// call handled on this thread.
						retryPending.remove();
						return chain.proceed(HeaderUtils.buildRequest(chain));
					}
					// 刷新Token
					TokenManager tokenManager = TokenManager.getInstance(RegisteredApplication.getInstance().getContext());

					String refreshToken = tokenManager.getRefreshToken();
					String oldToken = tokenManager.getToken();

					RefreshTokenRequest request1 = new RefreshTokenRequest();

					request1.setToken(oldToken);
					request1.setRefreshToken(refreshToken);

					HttpManager httpManager = HttpManager.getInstance();

					// Both callbacks clear the flag, so waiting threads resume whether the refresh
					// succeeds or fails; only success stores the new token pair.
					disposable = httpManager.subscribeFlowableSimple(httpManager.create(ApiService.class).refreshToken(request1), new HttpSubscriber<AccessTokenResponse>(RegisteredApplication.getInstance().getContext(), false) {
						@Override
						public void onError(HttpException e) {
							HttpManager.getInstance().setLoggingEnabled(false);
							LogUtils.logException(TAG, e);
						}

						@Override
						public void onNext(AccessTokenResponse data) {
							TokenManager tokenManager = TokenManager.getInstance(RegisteredApplication.getInstance().getContext());
							tokenManager.setToken(data.getToken());
							tokenManager.setRefreshToken(data.getRefreshToken());
							HttpManager.getInstance().setLoggingEnabled(false);
						}
					});

					response = chain.proceed(HeaderUtils.buildRequest(chain));
				}
			} catch (Exception e) {
				// Any failure here, including a parse error on a non-JSON body, is logged, and the
				// current response is returned.
				LogUtils.logException(TAG, e);
			} finally {
				if (disposable != null) {
					// The refresh subscription is disposed whichever way this block ends.
					disposable.dispose();
				}
			}
		}

		return response;
	}


	/**
	 * 等待token刷新完成
	 */
	private void waitForTokenRefresh() {
		// Off the main thread, this polls in 200 ms steps. On the main thread it stops at once but
		// still leaves the retry mark set. An interrupt ends the wait and is kept on the thread.
		while (HttpManager.getInstance().isLoggingEnabled()) {
			retryPending.set(true);
			try {
				if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
					Thread.sleep(200);
				} else {
					LogUtils.info(TAG, "thread must not in main thread!");
					break;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
				break;
			}
		}
	}
}
