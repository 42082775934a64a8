/*
 * Builds one OkHttpClient from a fluent builder and a Retrofit on top of it, then hands out
 * Retrofit service proxies. The constructor sets up the client once: timeouts, retry and redirect
 * flags, the default-params interceptor, caller interceptors in order, an optional disk cache,
 * optional TLS settings and, only in debug mode, a body-logging network interceptor. The header
 * map is shared with the default-params interceptor, so setReviewState changes every later
 * request. setBaseUrl replaces only the Retrofit instance, and proxies created earlier keep the
 * old address.
 */
package com.fentaren.common.http;

import android.content.Context;

import com.fentaren.common.http.config.HttpLogConfig;
import com.fentaren.common.http.config.SslConfig;
import com.fentaren.common.http.service.StaticApi;
import com.fentaren.common.http.service.UploadApi;
import com.fentaren.common.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求配置: 由 {@link HttpConfigBuilder} 创建 OkHttpClient 和 Retrofit
 */
public class HttpConfig {

    /**
     * Built once; every Retrofit instance made here, including those from setBaseUrl, shares it
     * along with its connection pool and cache.
     */
    private final OkHttpClient okHttpClient;

    /**
     * Synchronized view of the builder's header map, written by setReviewState and read by
     * DefaultParamsInterceptor on OkHttp threads; the interceptor locks on this same object while
     * iterating.
     */
    private final Map<String, String> headers;

    /**
     * Replaced by setBaseUrl, so createApi uses whichever base address was set last.
     */
    private Retrofit retrofit;

    private HttpConfig(HttpConfigBuilder builder) {
        this.headers = Collections.synchronizedMap(builder.headers);
        // RetrofitUrlManager receives the builder before any interceptor is added here. Builder
        // timeouts default to 0, which OkHttp treats as no timeout, and enableRetry and
        // followRedirects default to false, so both are off unless set, unlike OkHttp's own
        // defaults.
        OkHttpClient.Builder client = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder())
                .connectTimeout(builder.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.SECONDS)
                .retryOnConnectionFailure(builder.enableRetry)
                .followRedirects(builder.followRedirects)
                .addInterceptor(new DefaultParamsInterceptor(builder.params, headers));
        // Caller interceptors run after the default-params one, in the order addInterceptor was
        // called, so they see the parameters and headers it added.
        for (Interceptor interceptor : builder.interceptors) {
            client.addInterceptor(interceptor);
        }
        if (builder.enableCache) {
            // Disk cache in <cacheDir>/http capped at 10 * 1024 * 1024 = 10,485,760 bytes; the
            // builder's context is used only here.
            client.cache(new Cache(new File(builder.context.getCacheDir(), "http"), 10 * 1024 * 1024));
        }
        if (builder.sslConfig != null) {
            // Without an SslConfig the client keeps OkHttp's default TLS settings.
            client.sslSocketFactory(builder.sslConfig.getSslSocketFactory(), builder.sslConfig.getTrustManager());
        }
        if (builder.debug && builder.logConfig != null) {
            // Needs both debug and a log config; as a network interceptor it is skipped for
            // responses served from the cache, so cached answers are not logged.
            client.addNetworkInterceptor(new BodyLogInterceptor(builder.logConfig));
        }
        this.okHttpClient = client.build();
        // Must follow the client assignment because createRetrofit reads okHttpClient; Retrofit
        // rejects a null base URL with an exception.
        this.retrofit = createRetrofit(builder.baseUrl);
    }

    private Retrofit createRetrofit(String baseUrl) {
        // Gson converts bodies and the RxJava 2 adapter lets service methods return Rx types; the
        // same client backs every instance.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public StaticApi getStaticApi() {
        // A new proxy on each call, bound to the current Retrofit; callers holding an older proxy
        // do not follow setBaseUrl.
        return createApi(StaticApi.class);
    }

    public UploadApi getUploadApi() {
        return createApi(UploadApi.class);
    }

    /**
     * 更换服务器地址, 之后创建的接口服务使用新地址
     */
    public void setBaseUrl(String baseUrl) {
        // Interceptors, cache and timeouts stay as built; only the base address changes.
        this.retrofit = createRetrofit(baseUrl);
    }

    public <T> T createApi(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * 审核状态随每个请求的请求头发送
     */
    public void setReviewState(boolean state) {
        // Sent as "1" or "0"; a request that already carries a reviewState header keeps its own
        // value, since the interceptor never overrides.
        headers.put("reviewState", state ? "1" : "0");
    }

    /**
     * 每个请求带上配置的公共参数和请求头(请求中已有的不覆盖)
     */
    private static class DefaultParamsInterceptor implements Interceptor {

        private final Map<String, String> params;
        private final Map<String, String> headers;

        DefaultParamsInterceptor(Map<String, String> params, Map<String, String> headers) {
            this.params = params;
            this.headers = headers;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl.Builder url = request.url().newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Checked against the original URL, so a parameter the request already has wins;
                // e.g. a request with page=2 and a default page=1 still goes out with page=2.
                if (request.url().queryParameter(entry.getKey()) == null) {
                    url.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            Request.Builder builder = request.newBuilder().url(url.build());
            // Iterating a Collections.synchronizedMap requires holding its lock, otherwise a
            // concurrent setReviewState could break the loop.
            synchronized (headers) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // Null values are skipped because OkHttp's header() rejects them.
                    if (request.header(entry.getKey()) == null && entry.getValue() != null) {
                        builder.header(entry.getKey(), entry.getValue());
                    }
                }
            }
            return chain.proceed(builder.build());
        }
    }

    /**
     * 调试模式下输出应答内容
     */
    private static class BodyLogInterceptor implements Interceptor {

        private final HttpLogConfig logConfig;

        BodyLogInterceptor(HttpLogConfig logConfig) {
            this.logConfig = logConfig;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            // peekBody buffers at most maxBodyLength bytes (4096 from HttpLogConfig.create)
            // without consuming the body, so the caller still reads the full response.
            LogUtils.debug(logConfig.getTag(), response.request().url() + "\n"
                    + response.peekBody(logConfig.getMaxBodyLength()).string());
            return response;
        }
    }

    /**
     * Fields start at Java defaults: zero timeouts, every flag false, empty maps, no interceptors
     * and no TLS or log config; baseUrl must be set before build().
     */
    public static class HttpConfigBuilder {

        private final Context context;
        private String baseUrl;
        private long connectTimeout;
        private long readTimeout;
        private long writeTimeout;
        private boolean enableRetry;
        private boolean enableCache;
        private boolean followRedirects;
        private boolean debug;
        private Map<String, String> params = new HashMap<>();
        private Map<String, String> headers = new HashMap<>();
        private final List<Interceptor> interceptors = new ArrayList<>();
        private SslConfig sslConfig;
        private HttpLogConfig logConfig;

        public HttpConfigBuilder(Context context) {
            this.context = context;
        }

        public HttpConfigBuilder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public HttpConfigBuilder connectTimeout(long seconds) {
            this.connectTimeout = seconds;
            return this;
        }

        public HttpConfigBuilder readTimeout(long seconds) {
            this.readTimeout = seconds;
            return this;
        }

        public HttpConfigBuilder writeTimeout(long seconds) {
            this.writeTimeout = seconds;
            return this;
        }

        public HttpConfigBuilder enableRetry(boolean enableRetry) {
            this.enableRetry = enableRetry;
            return this;
        }

        public HttpConfigBuilder enableCache(boolean enableCache) {
            this.enableCache = enableCache;
            return this;
        }

        public HttpConfigBuilder followRedirects(boolean followRedirects) {
            this.followRedirects = followRedirects;
            return this;
        }

        public HttpConfigBuilder params(Map<String, String> params) {
            // This and headers() copy the map, so later edits by the caller have no effect; a null
            // map throws NullPointerException in the HashMap copy.
            this.params = new HashMap<>(params);
            return this;
        }

        public HttpConfigBuilder headers(Map<String, String> headers) {
            this.headers = new HashMap<>(headers);
            return this;
        }

        public HttpConfigBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public HttpConfigBuilder addInterceptor(Interceptor interceptor) {
            this.interceptors.add(interceptor);
            return this;
        }

        public HttpConfigBuilder sslConfig(SslConfig sslConfig) {
            this.sslConfig = sslConfig;
            return this;
        }

        public HttpConfigBuilder logConfig(HttpLogConfig logConfig) {
            this.logConfig = logConfig;
            return this;
        }

        public HttpConfig build() {
            return new HttpConfig(this);
        }
    }
}
