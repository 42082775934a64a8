/*
 * Hands out one shared network setup. On first use it builds an HttpConfig from UrlConfig's
 * addresses, HttpParams' timeouts and user and device parameters, and the header, token and log
 * interceptors, then registers the global and file host names with RetrofitUrlManager. Retrofit,
 * OkHttp and the API services all come from that config; reset and setDebug drop it so the next
 * access rebuilds it with current values. The two request methods wrap an Observable with error
 * handling and subscribe an HttpObserver through RxHelper.
 */
package com.fentaren.common.http;

import com.fentaren.common.BaseApplication;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.http.api.CommonApi;
import com.fentaren.common.http.service.StaticApi;
import com.fentaren.common.http.service.UploadApi;
import com.fentaren.common.http.config.HttpLogConfig;
import com.fentaren.common.http.config.SslConfig;
import com.fentaren.common.http.interceptor.HeaderInterceptor;
import com.fentaren.common.http.interceptor.LogInterceptor;
import com.fentaren.common.http.interceptor.TokenInterceptor;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.rxjava.RxHelper;
import com.fentaren.common.rxjava.operators.ErrorMapper;
import com.fentaren.common.rxjava.operators.ErrorTransformer;
import com.fentaren.common.rxjava.operators.SchedulerTransformer;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * http请求工具类
 */
public class HttpManager {

    private HttpConfig httpConfig;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates INSTANCE exactly once.
     */
    private static class SingletonHolder {
        private static final HttpManager INSTANCE = new HttpManager();
    }

    /**
     * 获取网络配置类
     */
    private HttpConfig getConfig() {

        // The user parameters passed below are read from UrlConfig when this build runs, so they
        // hold the token and appid of that moment.
        if (this.httpConfig == null) {
            // 获取基础地址
            String baseUrl = UrlConfig.getInstance().getApiUrl();
            // Device headers are read only here; TokenInterceptor sends the current token and appid
            // with every request.
            this.httpConfig = new HttpConfig.HttpConfigBuilder(BaseApplication.getInstance())
                    .baseUrl(baseUrl)
                    .connectTimeout(HttpParams.CONNECT_TIMEOUT)
                    .readTimeout(HttpParams.READ_TIMEOUT)
                    .writeTimeout(HttpParams.WRITE_TIMEOUT)
                    .enableRetry(true)
                    .enableCache(false)
                    .followRedirects(true)
                    .params(HttpParams.getUserParams())
                    .headers(HttpParams.getDeviceParams())
                    .debug(BaseApplication.isDebugModel())
                    .addInterceptor(new HeaderInterceptor())// 请求头拦截器
                    .addInterceptor(new TokenInterceptor())   // 添加用户信息
                    .addInterceptor(new LogInterceptor())
                    .sslConfig(SslConfig.create())
                    .logConfig(HttpLogConfig.create())
                    .build();
            // 设置全局baseUrl
            RetrofitUrlManager.getInstance().setGlobalDomain(baseUrl);
            // 设置各个部分的地址
            RetrofitUrlManager.getInstance().putDomain("domain-static-file", UrlConfig.getInstance().getStaticFileUrl());
            // Each file host is registered under a domain name, so RetrofitUrlManager redirects
            // requests tagged with that name to the matching UrlConfig address instead of the
            // global one.
            RetrofitUrlManager.getInstance().putDomain("domain-dynamic-file", UrlConfig.getInstance().getDynamicFileUrl());
            RetrofitUrlManager.getInstance().putDomain("domain-static-lo", UrlConfig.getInstance().getLoFileUrl());
            RetrofitUrlManager.getInstance().putDomain("domain-static-zlk", UrlConfig.getInstance().getZlkFileUrl());
        }

        return httpConfig;
    }

    public void reset() {
        // Only clears the config; the getInstance call returns the same singleton, and the rebuild
        // happens on the next getConfig with current URLs, debug flag and user parameters.
        this.httpConfig = null;

        getInstance();
    }

    /**
     * 设置网络请求的配置
     */
    public void setConfig(HttpConfig config) {
        // A config set here bypasses getConfig's build branch, so the RetrofitUrlManager domain
        // registrations run only when getConfig builds a config itself.
        this.httpConfig = config;
    }


    /**
     * 获取Retrofit对象
     */
    public Retrofit getRetrofit() {
        return getConfig().getRetrofit();
    }

    /**
     * 获取OkHttpClient对象
     */
    public OkHttpClient getOkHttpClient() {
        return getConfig().getOkHttpClient();
    }

    /**
     * 获取CommonApi对象
     */
    public CommonApi getCommonApi() {
        // Unlike the static and upload services, which come from the config's own getters, this
        // one goes through createApi.
        return createApi(CommonApi.class);
    }

    /**
     * 获取StaticApi对象
     */
    public StaticApi getStaticApi() {
        return getConfig().getStaticApi();
    }

    /**
     * 获取UploadApi对象
     */
    public UploadApi getUploadApi() {
        return getConfig().getUploadApi();
    }

    /**
     * 设置服务器地址
     */
    public void setBaseUrl(String baseUrl) {
        // Updates both the config and the RetrofitUrlManager global domain so requests rewritten
        // by the manager also target the new host; if no config exists yet, getConfig builds one
        // first.
        this.getConfig().setBaseUrl(baseUrl);
        RetrofitUrlManager.getInstance().setGlobalDomain(baseUrl);
    }


    /**
     * 创建api接口服务对象
     */
    public <T> T createApi(Class<T> service) {
        return this.getConfig().createApi(service);
    }

    /**
     * 设置是否调试模式: 下次创建配置时生效
     */
    public void setDebug(boolean debug) {
        // The flag is stored before reset so the rebuilt config reads the new value through
        // BaseApplication.isDebugModel.
        BaseApplication.setDebugModel(debug);
        reset();
    }

    /**
     * 设置是否审核
     */
    public void setReviewState(boolean state) {
        this.getConfig().setReviewState(state);
    }


    /**
     * 进行网络请求
     *
     * @param observable 请求的被观察者
     */
    public <T> Disposable requestWithErrorMapping(Observable<T> observable, HttpObserver<T> subscriber) {

        // ErrorMapper runs before ErrorTransformer, and no SchedulerTransformer is composed here.
        return RxHelper.subscribeObservable(
                observable.compose(new ErrorMapper<T>()).compose(new ErrorTransformer<T>()),
                subscriber);
    }

    /**
     * 进行网络请求
     *
     * @param observable 请求的被观察者
     */
    public <T> Disposable requestWithSchedulerTransform(Observable<T> observable, HttpObserver<T> subscriber) {
        // SchedulerTransformer is applied before ErrorTransformer, which also maps the
        // token-expired answer.
        return RxHelper.subscribeObservable(
                observable.compose(new SchedulerTransformer<T>()).compose(new ErrorTransformer<T>()),
                subscriber);
    }
}
