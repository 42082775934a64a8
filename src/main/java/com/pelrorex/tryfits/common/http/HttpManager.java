/*
 * Acts as the process-wide entry point for the app's HTTP layer. On first use it builds one
 * RetrofitClient from the application context, the ApiUrls base URL, the application's network
 * interceptor and SSL and pinning settings, then hands out Retrofit service proxies from it. Some
 * variants create services against another base URL or with custom timeouts and leave the shared
 * client unchanged. The subscribe methods wrap a request stream in a chain of transformers and
 * pass it to RxSchedulers with the given subscriber. The client is created lazily by whichever
 * method first needs it, so the application singleton must be ready by then.
 */
package com.pelrorex.tryfits.common.http;

import com.pelrorex.tryfits.common.application.RegisteredApplication;
import com.pelrorex.tryfits.common.api.ApiUrls;
import com.pelrorex.tryfits.common.http.converter.CertificatePinnerProvider;
import com.pelrorex.tryfits.common.http.converter.SslFactoryProvider;
import com.pelrorex.tryfits.common.rxjava.HttpSubscriber;
import com.pelrorex.tryfits.common.rxjava.LoadingSubscriber;
import com.pelrorex.tryfits.common.rxjava.RxSchedulers;
import com.pelrorex.tryfits.common.rxjava.transformer.ErrorMapper;
import com.pelrorex.tryfits.common.rxjava.transformer.FlowableMapper;
import com.pelrorex.tryfits.common.rxjava.transformer.LoadingTransformer;
import com.pelrorex.tryfits.common.rxjava.transformer.MapToResult;
import com.pelrorex.tryfits.common.rxjava.transformer.ObservableMapper;
import com.pelrorex.tryfits.common.rxjava.transformer.ObservableUnwrapper;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import retrofit2.Retrofit;

public final class HttpManager {

    private RetrofitClient retrofitClient;

    private volatile boolean loggingEnabled;
    /**
     * Double-checked locking: the field is volatile, so a thread that sees a non-null instance
     * also sees it fully constructed.
     */
    private static volatile HttpManager instance;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so that concurrent first callers build only one client; every later call just
     * returns it.
     */
    private synchronized RetrofitClient getClient() {
        if (retrofitClient == null) {
            // Caching and cookies are turned on here, and eager validation makes Retrofit check
            // every method of a service interface as soon as create() is called.
            retrofitClient = new RetrofitClient.Builder(RegisteredApplication.getInstance().getContext())
                    .baseUrl(ApiUrls.getInstance().getBaseUrl())
                    .validateEagerly(true)
                    .cacheEnabled(true)
                    .cookieEnabled(true)
                    .addNetworkInterceptor(RegisteredApplication.getInstance().getNetworkInterceptor())
                    .sslConfig(SslFactoryProvider.create())
                    .useDefaultSslConfig()
                    .certificatePinner(CertificatePinnerProvider.create())
                    .build();
        }
        return retrofitClient;
    }

    /**
     * 获取Retrofit实例
     */
    public Retrofit getRetrofit() {
        return this.getClient().getRetrofit();
    }

    /**
     * 设置服务器baseUrl
     */
    public void setBaseUrl(String baseUrl) {
        // Replaces the shared client's Retrofit instance, so services created before this call
        // keep the old base URL and only later create() calls use the new one.
        getClient().setBaseUrl(baseUrl);
    }

    /**
     * 创建api service对象
     *
     * @param service api接口
     * @param <T>     泛型
     */
    public <T> T create(final Class<T> service) {
        return this.getClient().create(service);
    }

    /**
     * 创建默认的JSON格式api service
     *
     * @return ApiService api service
     */
    public ApiService createApiService(String baseUrl) {
        return createWithBaseUrl(baseUrl, ApiService.class);
    }

    /**
     * 创建自定义baseUrl的service对象
     *
     * @param baseUrl
     * @param apiService api接口
     * @param <T>        泛型
     */
    public <T> T createWithBaseUrl(String baseUrl, final Class<T> apiService) {
        return this.getRetrofit().newBuilder().baseUrl(getClient().normalizeBaseUrl(baseUrl)).build().create(apiService);
    }

    /**
     * 创建带超时时间的service对象
     *
     * @param timeoutSecond
     * @param service       api接口
     * @param <T>           泛型
     */
    public <T> T createWithTimeout(int timeoutSecond, final Class<T> service) {
        // Each call builds a new OkHttpClient and Retrofit derived from the shared ones, so the
        // shared client keeps its own timeouts.
        return this.getClient().createWithTimeout(timeoutSecond, service);
    }

    /**
     * 返回默认超时时间（30秒）的service对象
     *
     * @param service
     * @param <T>
     * @return
     */
    public <T> T createWithDefaultTimeout(final Class<T> service) {
        return this.createWithTimeout(30, service);
    }

    /**
     * 日志是否已开启
     *
     * @return true:开   false:关闭
     */
    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    /**
     * 设置HttpManager日志是否输出
     *
     * @param enabled true:开   false:关闭
     */
    public void setLoggingEnabled(boolean enabled) {
        // Only stores the flag in this object; it does not reach the logging interceptor, which
        // setClientLoggingEnabled toggles instead.
        loggingEnabled = enabled;
    }

    /**
     * 设置日志拦截器是否输出
     *
     * @param enabled
     */
    public void setClientLoggingEnabled(boolean enabled) {
        getClient().setLoggingEnabled(enabled);
    }

    /**
     * 订阅Observable（@NonNull LoadingSubscriber类型）
     *
     * @param <T>
     * @param single     Single对象
     * @param subscriber @NonNull LoadingSubscriber类型
     * @return Disposable
     */
    public <T> Disposable subscribeSingle(Observable<T> single, LoadingSubscriber subscriber) {
        // The stream is composed with ObservableUnwrapper and then ObservableMapper before
        // RxSchedulers subscribes the LoadingSubscriber to it.
        return RxSchedulers.subscribeObservable(
                single.compose(new ObservableUnwrapper())
                        .compose(new ObservableMapper()), subscriber);
    }

    /**
     * 订阅Observable拦截错误（@NonNull LoadingSubscriber类型）
     *
     * @param <T>
     * @param single     Single对象
     * @param subscriber @NonNull LoadingSubscriber类型
     * @return Disposable
     */
    public <T> Disposable subscribeSingleWithMapper(Observable<T> single, LoadingSubscriber subscriber) {
        return RxSchedulers.subscribeObservable(single.compose(new FlowableMapper()).compose(new ObservableMapper()), subscriber);
    }

    /**
     * 订阅Flowable（@NonNull HttpSubscriber类型）
     *
     * @param <T>
     * @param flowable   Flowable对象
     * @param subscriber @NonNull HttpSubscriber类型
     * @return Disposable
     */
    public <T> Disposable subscribeFlowable(Flowable<T> flowable, HttpSubscriber subscriber) {
        // LoadingTransformer is applied before ErrorMapper, so ErrorMapper sits downstream and
        // also receives errors raised in the loading stage.
        return RxSchedulers.subscribeFlowable(
                flowable.compose(new LoadingTransformer())
                        .compose(new ErrorMapper()), subscriber);
    }

    /**
     * 订阅Flowable,添加数据转换处理
     *
     * @param <T>
     * @param flowable
     * @param subscriber
     * @return
     */
    public <T> Disposable subscribeFlowableWithMapper(Flowable<T> flowable, HttpSubscriber subscriber) {

        // Like subscribeFlowable, except that MapToResult takes the place of LoadingTransformer
        // ahead of ErrorMapper.
        return RxSchedulers.subscribeFlowable(flowable.compose(new MapToResult())
                .compose(new ErrorMapper()), subscriber);
    }

    /**
     * 简单订阅Flowable（@NonNull HttpSubscriber类型）
     *
     * @param <T>        泛型
     * @param subscriber @NonNull HttpSubscriber类型
     * @return Disposable
     */
    public <T> Disposable subscribeFlowableSimple(Flowable<T> flowable, HttpSubscriber subscriber) {
        // Only ErrorMapper is applied; TokenRefresher sends its refresh request through this path.
        return RxSchedulers.subscribeFlowable(flowable.compose(new ErrorMapper()), subscriber);
    }
}
