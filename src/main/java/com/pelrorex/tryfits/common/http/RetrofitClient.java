/*
 * Builds and holds one configured OkHttpClient and the Retrofit instance that uses it. The nested
 * Builder collects options. Its build() checks the base URL, sets up a disk cache under the app
 * cache directory when caching is on, and passes itself to the private constructor. The
 * constructor copies each option into fields, assembling the Retrofit builder first and the OkHttp
 * builder second. Those copied fields let newBuilder() recreate a Builder from a finished client.
 * After construction, setBaseUrl replaces the live Retrofit, setLoggingEnabled toggles the shared
 * logging interceptor, and createWithTimeout derives throwaway clients.
 */
package com.pelrorex.tryfits.common.http;

import android.content.Context;
import android.text.TextUtils;

import com.pelrorex.tryfits.common.api.ApiUrls;
import com.pelrorex.tryfits.common.http.cache.MemoryCookieCache;
import com.pelrorex.tryfits.common.http.cookie.PersistentCookieJar;
import com.pelrorex.tryfits.common.http.cookie.PersistentCookieStore;
import com.pelrorex.tryfits.common.http.interceptor.CacheFallbackInterceptor;
import com.pelrorex.tryfits.common.http.interceptor.LoggingInterceptor;
import com.pelrorex.tryfits.common.http.interceptor.TokenRefreshInterceptor;
import com.pelrorex.tryfits.common.http.ssl.HttpClientFactory;
import com.pelrorex.tryfits.common.http.ssl.HttpConfig;

import java.io.File;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Authenticator;
import okhttp3.CertificatePinner;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 客户端封装类
 */
public class RetrofitClient {

    /**
     * 连接池最大空闲连接数
     */
    private static final int MAX_IDLE_CONNECTIONS = 5;
    /**
     * 连接池keep-alive时间(秒)
     */
    private static final long KEEP_ALIVE_SECONDS = 8;
    /**
     * 缓存最大为10M
     */
    private static final long CACHE_MAX_SIZE = 10 * 1024 * 1024;
    private Context context;
    private Interceptor appInterceptor;
    private Interceptor networkInterceptor;
    /**
     * The client in actual use: built from the Builder's options, starting from the supplied
     * client's newBuilder() when one was given.
     */
    private OkHttpClient okHttpClient;
    /**
     * The client first given to the Builder, before any option was applied, so newBuilder() starts
     * from it and the options are not layered onto an already configured client.
     */
    private OkHttpClient baseOkHttpClient;
    private Retrofit retrofit;
    private boolean cookieEnabled;
    private Cache cache;
    /**
     * Sent as the Cache-Control header on every request while caching is on; built from a max-age
     * in seconds, so 259200 gives "max-age=259200".
     */
    private String cacheControl;
    private File cacheDir;
    private List<Interceptor> applicationInterceptors = new ArrayList<>();
    private List<Interceptor> networkInterceptors = new ArrayList<>();
    private List<Converter.Factory> converterFactories = new ArrayList<>();
    private List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
    private String baseUrl;
    private Call.Factory callFactory; // retrofit中call对象的生产工厂  默认使用okhttp3.OkHttpClient生产.
    private Executor callbackExecutor; // retrofit回调线程池
    private boolean validateEagerly; // 若为true，会立即对所有的方法配置进行验证
    private boolean cacheEnabled; // 缓存
    // okhttp options
    /**
     * 连接超时时间 seconds
     */
    private int connectTimeout;
    /**
     * 读超时时间  seconds
     */
    private int readTimeout;
    /**
     * 写超时时间  seconds
     */
    private int writeTimeout;
    private Proxy proxy;
    private ConnectionPool connectionPool;
    private HostnameVerifier hostnameVerifier;
    private Authenticator authenticator;
    private Dispatcher dispatcher;
    private CookieJar cookieJar;
    private CertificatePinner certificatePinner;
    /**
     * 是否对连接异常进行重试，默认不重试
     */
    private boolean retryOnConnectionFailure = false;
    private boolean retryOnFailure;
    private boolean followRedirects;
    private boolean followSslRedirects;
    // custom ssl socket factory && trustManager
    private SSLSocketFactory sslSocketFactory;
    private X509TrustManager trustManager;

    /**
     * The Retrofit builder is made first and the OkHttpClient second. The client is attached
     * before build only when no call factory was given, since client() replaces the call factory.
     */
    private RetrofitClient(Builder builder) {
        this.context = builder.context;
        // baseUrl must be stored before createRetrofitBuilder runs, because that method reads the
        // field and normalizes it.
        this.baseUrl = builder.baseUrl;
        Retrofit.Builder retrofitBuilder = createRetrofitBuilder(builder);
        okHttpClient = createOkHttpBuilder(builder).build();
        // callFactory is filled in by createRetrofitBuilder above, so that call has to come first;
        // otherwise this check would always see null and always attach the OkHttp client.
        if (callFactory == null) {
            retrofitBuilder.client(okHttpClient);
        }
        retrofit = retrofitBuilder.build();
    }

    /**
     * 复制Builder
     *
     * @return
     */
    public Builder newBuilder() {
        return new Builder(this);
    }

    /**
     * 创建Retrofit.Builder
     *
     * @param builder
     */
    private Retrofit.Builder createRetrofitBuilder(Builder builder) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(normalizeBaseUrl(baseUrl));
        // add converterFactories
        converterFactories = builder.converterFactories;
        // Supplied converter factories replace the Gson default entirely; Gson is added only when
        // none were given.
        if (!converterFactories.isEmpty()) {
            for (Converter.Factory converterFactory : converterFactories) {
                retrofitBuilder.addConverterFactory(converterFactory);
            }
        } else {
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        }
        // add callAdapterFactories
        callAdapterFactories = builder.callAdapterFactories;
        // Likewise, the RxJava2 adapter is used only when no call adapter factory was supplied.
        if (!callAdapterFactories.isEmpty()) {
            for (CallAdapter.Factory callAdapterFactory : callAdapterFactories) {
                retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
            }
        } else {
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        }
        // call factory
        callFactory = builder.callFactory;
        if (callFactory != null) {
            retrofitBuilder.callFactory(callFactory);
        }
        // callbackExecutor
        callbackExecutor = builder.callbackExecutor;
        if (callbackExecutor != null) {
            retrofitBuilder.callbackExecutor(callbackExecutor);
        }
        validateEagerly = builder.validateEagerly;
        // With true, Retrofit checks all methods of a service interface when create() is called,
        // so a malformed annotation fails at creation instead of at first use.
        retrofitBuilder.validateEagerly(validateEagerly);
        return retrofitBuilder;
    }

    public String normalizeBaseUrl(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = ApiUrls.getInstance().getBaseUrl();
        }
        if (!baseUrl.startsWith("http://") && !baseUrl.startsWith("https://")) {
            baseUrl = "http://" + baseUrl;
        }
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        return baseUrl;
    }

    /**
     * 创建OkHttpClient.Builder
     *
     * @param builder
     * @return
     */
    private OkHttpClient.Builder createOkHttpBuilder(Builder builder) {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // A client supplied to the Builder is the starting point, so its own interceptors and
        // settings stay and everything below is added on top of them.
        okHttpClient = builder.okHttpClient;
        baseOkHttpClient = okHttpClient;
        if (okHttpClient != null) {
            okHttpBuilder = okHttpClient.newBuilder();
        }
        // 设置超时时间
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        writeTimeout = builder.writeTimeout;
        // A timeout of 0, the Builder default, becomes 10 seconds, so 0 cannot switch a timeout
        // off here; readTimeout(0) yields 10 s and readTimeout(25) yields 25 s.
        int connectTimeoutSeconds = connectTimeout == 0 ? 10 : connectTimeout;
        okHttpBuilder.connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS);
        int readTimeoutSeconds = readTimeout == 0 ? 10 : readTimeout;
        okHttpBuilder.readTimeout(readTimeoutSeconds, TimeUnit.SECONDS);
        int writeTimeoutSeconds = writeTimeout == 0 ? 10 : writeTimeout;
        okHttpBuilder.writeTimeout(writeTimeoutSeconds, TimeUnit.SECONDS);

        // TokenRefreshInterceptor is added before the Builder's application interceptors, so among
        // the interceptors added here it runs first on every request.
        TokenRefreshInterceptor interceptor = new TokenRefreshInterceptor();
        okHttpBuilder.addInterceptor(interceptor);
        // add applicationInterceptors
        applicationInterceptors = builder.applicationInterceptors;
        if (!applicationInterceptors.isEmpty()) {
            // Added straight into the OkHttp builder's mutable interceptor list, keeping the order
            // in which they were added to the Builder.
            okHttpBuilder.interceptors().addAll(applicationInterceptors);
        }
        cacheControl = builder.cacheControl;
        // The Cache-Control value given with the cache goes on every request, ahead of the cache
        // interceptor, which may still force the cache while offline.
        if (builder.cacheEnabled && cacheControl != null) {
            // header() replaces any Cache-Control value the request already carried rather than
            // adding a second one.
            okHttpBuilder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("Cache-Control", cacheControl).build()));
        }
        // After build() with caching on, this is never null, because build() always goes through
        // cache(...), which creates a CacheFallbackInterceptor when none was set.
        if (builder.cacheEnabled && builder.cacheInterceptor != null) {
            okHttpBuilder.addInterceptor(builder.cacheInterceptor);
        }
        // add networkInterceptors
        networkInterceptors = builder.networkInterceptors;
        if (!networkInterceptors.isEmpty()) {
            // Network interceptors run only for requests that actually reach the network, not for
            // responses served from the cache.
            okHttpBuilder.networkInterceptors().addAll(networkInterceptors);
        }
        connectionPool = builder.connectionPool;
        if (connectionPool == null) {
            // The default pool keeps at most 5 idle connections, each for up to 8 seconds.
            connectionPool = new ConnectionPool(MAX_IDLE_CONNECTIONS, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS);
        }
        okHttpBuilder.connectionPool(connectionPool);

        //log拦截器
        LoggingInterceptor interceptor1 = new LoggingInterceptor();
        // Added after the cache interceptors, so it sees the request with Cache-Control already
        // set; setLoggingEnabled later finds it by type in the interceptor list.
        okHttpBuilder.addInterceptor(interceptor1);

        cacheEnabled = builder.cacheEnabled;
        cache = builder.cache;
        // A Cache object given to the Builder is attached only while caching is on.
        if (cacheEnabled && cache != null) {
            okHttpBuilder.cache(cache);
        }

        // 未设置cookie管理器时使用默认的持久化cookie
        cookieEnabled = builder.cookieEnabled;
        cookieJar = builder.cookieJar;
        // With cookies on and no jar supplied, a PersistentCookieJar is used, backed by an
        // in-memory cache and a store built from the context.
        if (cookieEnabled && cookieJar == null) {
            okHttpBuilder.cookieJar(new PersistentCookieJar(new MemoryCookieCache(), new PersistentCookieStore(context)));
        }
        // A jar given through cookieJar() is attached whether or not cookieEnabled is set.
        if (cookieJar != null) {
            okHttpBuilder.cookieJar(cookieJar);
        }

        dispatcher = builder.dispatcher;
        if (dispatcher != null) {
            okHttpBuilder.dispatcher(dispatcher);
        }

        authenticator = builder.authenticator;
        if (authenticator != null) {
            okHttpBuilder.authenticator(authenticator);
        }
        //证书锁定检查
        certificatePinner = builder.certificatePinner;
        if (certificatePinner != null) {
            okHttpBuilder.certificatePinner(certificatePinner);
        }

        hostnameVerifier = builder.hostnameVerifier;
        // ssl config
        sslSocketFactory = builder.sslSocketFactory;
        trustManager = builder.trustManager;
        // Both parts must be present; if either the socket factory or the trust manager is null,
        // neither is applied and OkHttp's default TLS setup stays.
        if (sslSocketFactory != null && trustManager != null) {
            okHttpBuilder.sslSocketFactory(sslSocketFactory, trustManager);
        }
        if (hostnameVerifier != null) {
            // Applied separately from the SSL pair, so a hostname verifier takes effect even
            // without a custom socket factory.
            okHttpBuilder.hostnameVerifier(hostnameVerifier);
        }

        proxy = builder.proxy;
        if (proxy != null)
            okHttpBuilder.proxy(proxy);
        retryOnFailure = builder.followSslRedirects;
        okHttpBuilder.retryOnConnectionFailure(retryOnFailure);

        followRedirects = builder.followRedirectsEnabled;
        okHttpBuilder.followRedirects(followRedirects);

        followSslRedirects = builder.retryOnFailure;
        okHttpBuilder.followSslRedirects(followSslRedirects);
        return okHttpBuilder;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * 创建api service对象
     *
     * @param service api接口
     * @param <T>     泛型
     */
    public <T> T create(final Class<T> service) {
        // Uses the current Retrofit instance, so the result reflects the latest setBaseUrl call.
        return retrofit.create(service);
    }

    /**
     * 创建有超时设置的service对象
     *
     * @param timeoutSeconds
     * @param service        api接口
     * @param <T>            泛型
     * @return
     */
    public <T> T createWithTimeout(int timeoutSeconds, final Class<T> service) {
        // Derived from the configured client, so interceptors, cache, cookie jar and connection
        // pool are shared; only the three timeouts are set to timeoutSeconds.
        OkHttpClient clientWithTimeout = okHttpClient.newBuilder().connectTimeout(timeoutSeconds, TimeUnit.SECONDS).readTimeout(timeoutSeconds, TimeUnit.SECONDS).writeTimeout(timeoutSeconds,
                TimeUnit.SECONDS).build();
        // Retrofit.newBuilder() keeps converters, adapters and base URL; client() swaps in the
        // client with the new timeouts.
        Retrofit retrofitWithTimeout = retrofit.newBuilder().client(clientWithTimeout).build();
        return retrofitWithTimeout.create(service);
    }

    /**
     * 设置baseUrl
     *
     * @param baseUrl
     */
    public void setBaseUrl(String baseUrl) {
        // Replaces the Retrofit instance; services already created from the old one keep its base
        // URL.
        this.retrofit = retrofit.newBuilder().baseUrl(normalizeBaseUrl(baseUrl)).build();
    }

    /**
     * 设置日志拦截器是否输出
     *
     * @param enabled
     */
    public void setLoggingEnabled(boolean enabled) {
        // Searches the live client's application interceptors. Clients derived by
        // createWithTimeout hold the same interceptor instance, so the change reaches them too.
        List<Interceptor> interceptors = okHttpClient.interceptors();
        if (interceptors == null || interceptors.isEmpty())
            return;
        LoggingInterceptor realLoggingInterceptor = null;
        for (Interceptor interceptor : interceptors) {
            if (interceptor instanceof LoggingInterceptor) {
                realLoggingInterceptor = (LoggingInterceptor) interceptor;
                // Only the first LoggingInterceptor found is toggled.
                break;
            }
        }
        if (realLoggingInterceptor != null)
            realLoggingInterceptor.setEnabled(enabled);
    }

    /**
     * 自定义 配置参数保存类
     */
    protected static final class Builder {

        private Context context;
        private Call.Factory callFactory;
        private List<Interceptor> applicationInterceptors = new ArrayList<>();
        private List<Interceptor> networkInterceptors = new ArrayList<>();
        private List<Converter.Factory> converterFactories = new ArrayList<>();
        private List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        private Executor callbackExecutor;
        private OkHttpClient okHttpClient;
        private String baseUrl;
        private boolean validateEagerly;
        private boolean retryOnConnectionFailure = false;
        private boolean cookieEnabled = false;
        /**
         * Defaults to true, so build() creates a disk cache and cache interceptor unless
         * cacheEnabled(false) is called.
         */
        private boolean cacheEnabled = true;
        private boolean followSslRedirects = true;
        private boolean followRedirectsEnabled = true;
        private boolean retryOnFailure = true;
        /**
         * For each of the three timeouts, 0 means the 10-second default applied in
         * createOkHttpBuilder.
         */
        private int connectTimeout;
        private int readTimeout;
        private int writeTimeout;
        private Cache cache;
        private String cacheControl;
        private Proxy proxy;
        private File cacheDirectory;
        private ConnectionPool connectionPool;
        private HostnameVerifier hostnameVerifier;
        private Authenticator authenticator;
        private CookieJar cookieJar;
        private Dispatcher dispatcher;
        private SSLSocketFactory sslSocketFactory;
        private X509TrustManager trustManager;
        private CertificatePinner certificatePinner;
        /**
         * Added to the client only while caching is on.
         */
        private Interceptor cacheInterceptor;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Recreates a Builder from a finished client. The interceptor and factory lists are the
         * client's own list objects, not copies. The starting OkHttpClient is the one first
         * supplied, not the configured one. cacheInterceptor and cacheDirectory are not carried
         * over; build() makes a new CacheFallbackInterceptor and an "okhttp" cache directory again
         * when caching is on and they are needed.
         */
        Builder(RetrofitClient retrofitClient) {
            this.context = retrofitClient.context;
            this.applicationInterceptors = retrofitClient.applicationInterceptors;
            this.networkInterceptors = retrofitClient.networkInterceptors;
            this.converterFactories = retrofitClient.converterFactories;
            this.callAdapterFactories = retrofitClient.callAdapterFactories;
            this.callFactory = retrofitClient.callFactory;
            this.baseUrl = retrofitClient.baseUrl;
            this.callbackExecutor = retrofitClient.callbackExecutor;
            this.validateEagerly = retrofitClient.validateEagerly;
            this.okHttpClient = retrofitClient.baseOkHttpClient;
            this.retryOnConnectionFailure = retrofitClient.retryOnConnectionFailure;
            this.cookieEnabled = retrofitClient.cookieEnabled;
            this.cacheEnabled = retrofitClient.cacheEnabled;
            this.hostnameVerifier = retrofitClient.hostnameVerifier;
            this.certificatePinner = retrofitClient.certificatePinner;
            this.cookieJar = retrofitClient.cookieJar;
            this.connectTimeout = retrofitClient.connectTimeout;
            this.readTimeout = retrofitClient.readTimeout;
            this.writeTimeout = retrofitClient.writeTimeout;
            this.cache = retrofitClient.cache;
            this.cacheControl = retrofitClient.cacheControl;
            this.proxy = retrofitClient.proxy;
            this.connectionPool = retrofitClient.connectionPool;
            this.authenticator = retrofitClient.authenticator;
            this.dispatcher = retrofitClient.dispatcher;
            this.followSslRedirects = retrofitClient.retryOnFailure;
            this.followRedirectsEnabled = retrofitClient.followRedirects;
            this.retryOnFailure = retrofitClient.followSslRedirects;
            this.sslSocketFactory = retrofitClient.sslSocketFactory;
            this.trustManager = retrofitClient.trustManager;
        }

        /**
         * 设置call 生产工厂
         */
        public Builder callFactory(Call.Factory factory) {
            callFactory = factory;
            return this;
        }

        /**
         * 添加应用拦截器
         */
        public Builder addApplicationInterceptor(Interceptor interceptor) {
            // Null interceptors are ignored instead of being added.
            if (interceptor != null) {
                applicationInterceptors.add(interceptor);
            }
            return this;
        }

        /**
         * 添加网络拦截器
         */
        public Builder addNetworkInterceptor(Interceptor interceptor) {
            if (interceptor != null) {
                networkInterceptors.add(interceptor);
            }
            return this;
        }

        /**
         * 添加返回值转换工厂
         */
        public Builder addConverterFactory(Converter.Factory factory) {
            if (factory != null) {
                converterFactories.add(factory);
            }
            return this;
        }

        /**
         * 添加回调适配工厂
         */
        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            if (factory != null) {
                callAdapterFactories.add(factory);
            }
            return this;
        }

        /**
         * 设置服务器基础地址
         */
        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * 设置回调执行线程池
         */
        public Builder callbackExecutor(Executor executor) {
            this.callbackExecutor = executor;
            return this;
        }

        /**
         * 设置使用提前验证配置
         */
        public Builder validateEagerly(boolean validateEagerly) {
            this.validateEagerly = validateEagerly;
            return this;
        }

        /**
         * 设置OkHttpClient客户端
         */
        public Builder okHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        /**
         * 设置连接失败重试
         */
        public Builder retryOnConnectionFailure(boolean retryOnConnectionFailure) {
            this.retryOnConnectionFailure = retryOnConnectionFailure;
            this.followSslRedirects = retryOnConnectionFailure;
            return this;
        }

        /**
         * 设置是否启用cookie
         */
        public Builder cookieEnabled(boolean cookieEnabled) {
            this.cookieEnabled = cookieEnabled;
            return this;
        }

        /**
         * 设置是否需要缓存
         */
        public Builder cacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        /**
         * 设置Ssl 安全链接配置
         */
        public Builder sslConfig(HttpConfig httpConfig) {
            // A null config leaves earlier SSL settings untouched; a non-null one overwrites the
            // socket factory and trust manager together.
            if (httpConfig != null) {
                sslSocketFactory = httpConfig.getSslSocketFactory();
                trustManager = httpConfig.getTrustManager();
            }
            return this;
        }

        public Builder useDefaultSslConfig() {
            // Builds a config from the context through HttpClientFactory and applies it as
            // sslConfig does, so a non-null result replaces SSL settings set before this call.
            return sslConfig(HttpClientFactory.create(context));
        }

        /**
         * 设置域名确认器
         */
        public Builder hostnameVerifier(HostnameVerifier hostnameVerifier) {
            this.hostnameVerifier = hostnameVerifier;
            return this;
        }

        /**
         * 设置证书锁定
         */
        public Builder certificatePinner(CertificatePinner certificatePinner) {
            this.certificatePinner = certificatePinner;
            return this;
        }

        /**
         * 设置cookie管理器
         */
        public Builder cookieJar(CookieJar cookieJar) {
            this.cookieJar = cookieJar;
            return this;
        }

        /**
         * 设置连接超时时间
         *
         * @param time 单位秒
         */
        public Builder connectTimeout(int time) {
            this.connectTimeout = time;
            return this;
        }

        /**
         * 设置读取数据超时时间
         *
         * @param time 单位秒
         */
        public Builder readTimeout(int time) {
            this.readTimeout = time;
            return this;
        }

        /**
         * 设置写入数据超时时间
         *
         * @param time 单位秒
         */
        public Builder writeTimeout(int time) {
            this.writeTimeout = time;
            return this;
        }

        /**
         * 设置默认缓存时间3天
         */
        public Builder cache(Cache cache) {
            // 259200 seconds is 3 days (3 × 24 × 3600).
            return cache(cache, 259200);
        }

        /**
         * 设置自定义缓存
         */
        public Builder cache(Cache cache, int maxAge) {
            // Turns the max-age into a Cache-Control value, so 259200 gives "max-age=259200".
            this.cache(cache, String.format(Locale.getDefault(), "max-age=%1$d", maxAge));
            return this;
        }

        /**
         * 配置缓存
         *
         * @param cache        缓存
         * @param cacheControl Cache-Control请求头
         * @return this
         */
        public Builder cache(Cache cache, String cacheControl) {
            // A CacheFallbackInterceptor is created only when no cache interceptor is set yet, so
            // repeated calls keep a single one.
            if (cacheInterceptor == null) {
                cacheInterceptor = new CacheFallbackInterceptor(context);
            }
            this.cache = cache;
            this.cacheControl = cacheControl;
            return this;
        }

        /**
         * 设置代理
         */
        public Builder proxy(Proxy proxy) {
            this.proxy = proxy;
            return this;
        }

        /**
         * 设置缓存目录
         */
        public Builder cacheDirectory(File cacheDirectory) {
            // Read only by build(), to place a new Cache when none was given.
            this.cacheDirectory = cacheDirectory;
            return this;
        }

        /**
         * 设置连接池
         */
        public Builder connectionPool(ConnectionPool pool) {
            connectionPool = pool;
            return this;
        }

        /**
         * 设置缓存拦截器
         */
        public Builder setCacheInterceptor(Interceptor cacheInterceptor) {
            // Setting one before build() stops cache(...) from creating a
            // CacheFallbackInterceptor, so the given interceptor is the one added.
            this.cacheInterceptor = cacheInterceptor;
            return this;
        }

        /**
         * 设置认证
         */
        public Builder authenticator(Authenticator authenticator) {
            this.authenticator = authenticator;
            return this;
        }

        /**
         * 设置调度器
         */
        public Builder dispatcher(Dispatcher dispatcher) {
            this.dispatcher = dispatcher;
            return this;
        }

        public Builder retryOnFailure(boolean retryOnFailure) {
            this.followSslRedirects = retryOnFailure;
            return this;
        }

        public Builder followRedirects(boolean followRedirects) {
            this.followRedirectsEnabled = followRedirects;
            return this;
        }

        public Builder followSslRedirects(boolean followSslRedirects) {
            this.retryOnFailure = followSslRedirects;
            return this;
        }

        public RetrofitClient build() {
            // A null or empty base URL is rejected here, so the empty-URL fallback in
            // normalizeBaseUrl never applies to the client's own base URL.
            if (baseUrl == null || baseUrl.equalsIgnoreCase("")) {
                throw new IllegalStateException("Base url required.");
            }
            if (cacheEnabled) {
                if (cacheDirectory == null) {
                    // The default location is an "okhttp" folder inside the app's cache directory.
                    cacheDirectory = new File(context.getCacheDir(), "okhttp");
                }
                if (cache == null) {
                    // The default cache holds at most CACHE_MAX_SIZE, 10 × 1024 × 1024 =
                    // 10,485,760 bytes.
                    cache = new Cache(cacheDirectory, CACHE_MAX_SIZE);
                }
                // This call also creates a CacheFallbackInterceptor when no cache interceptor was
                // set. A Cache-Control value already given is kept; otherwise the 3-day default applies.
                if (cacheControl != null) {
                    cache(cache, cacheControl);
                } else {
                    cache(cache);
                }
            }
            return new RetrofitClient(this);
        }

    }
}
