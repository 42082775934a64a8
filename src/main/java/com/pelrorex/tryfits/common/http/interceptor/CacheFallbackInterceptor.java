/*
 * Chooses between network and cache for each request based on connectivity. When online, the
 * request goes through untouched. When offline, a non-GET request fails at once with
 * NetworkException, and a GET request is answered from OkHttp's cache, but only if the cached
 * response carries an X-Res-Expire header that TimeUtils.isExpired does not report as past.
 */
package com.pelrorex.tryfits.common.http.interceptor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pelrorex.tryfits.common.http.exception.NetworkException;
import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.pelrorex.tryfits.common.utils.LogUtils;
import com.pelrorex.tryfits.common.utils.TimeUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheFallbackInterceptor implements Interceptor {
	private static final String TAG = "CacheAndNetworkInterceptor";

	private Context context;

	public CacheFallbackInterceptor(Context context) {
		this.context = context;
	}

	@Override
	public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
		Request request = chain.request();

		boolean isGet = "GET".equalsIgnoreCase(request.method());

		if (!DensityUtils.isNetworkConnected(context)) {
			if (!isGet) {
				throw new NetworkException("network can not work!");
			} else {
				LogUtils.info(TAG, "get request　and network is not connected, force use cache!");

				Response response = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());

				String expireTime = response.header("X-Res-Expire");

				if (TextUtils.isEmpty(expireTime) || TimeUtils.isExpired(expireTime)) {
					// The response is closed before throwing because no caller will receive it; a
					// cache miss also lands here, since it comes back without the header.
					response.close();
					throw new NetworkException("network can not work!");
				}

				return response;
			}
		} else {
			return chain.proceed(request);
		}
	}
}
