/*
 * Chooses a working API host and then runs the follow-up config and update requests, plus several
 * reporting calls. checkDomains walks the bundled domain list through the shared domainIndex: each
 * entry is normalized and used to download an online domain list, and every listed domain is then
 * pinged in parallel. The first ping that answers with a success code becomes the base URL and is
 * saved to preferences. Each finishing path of the check posts a sticky SelectDomainData event.
 * requestUpdateInfo and requestAppConfig each run at most once per instance, because their
 * disposable fields guard them. The domain check and the report calls are held in a shared
 * CompositeDisposable that dispose() clears.
 */
package com.pelrorex.tryfits.common.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelrorex.tryfits.common.R;
import com.pelrorex.tryfits.common.api.ApiUrls;
import com.pelrorex.tryfits.common.data.RequestDatas.PutDevicesRequest;
import com.pelrorex.tryfits.common.data.ResponseDatas.AppConfigModel;
import com.pelrorex.tryfits.common.data.ResponseDatas.DomainBean;
import com.pelrorex.tryfits.common.data.ResponseDatas.DomainResponse;
import com.pelrorex.tryfits.common.data.ResponseDatas.UpdateInfoResponse;
import com.pelrorex.tryfits.common.data.eventData.SelectDomainData;
import com.pelrorex.tryfits.common.event.EventBusUtils;
import com.pelrorex.tryfits.common.http.ApiService;
import com.pelrorex.tryfits.common.http.HttpManager;
import com.pelrorex.tryfits.common.http.ssl.HttpClientFactory;
import com.pelrorex.tryfits.common.http.ssl.HttpConfig;
import com.pelrorex.tryfits.common.rxjava.transformer.CacheTransformer;
import com.pelrorex.tryfits.common.rxjava.transformer.DefaultTransformer;
import com.pelrorex.tryfits.common.rxjava.transformer.ErrorMapper;
import com.pelrorex.tryfits.common.rxjava.transformer.RequestTransformer;
import com.pelrorex.tryfits.common.utils.AppConfigUtils;
import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.pelrorex.tryfits.common.utils.LogUtils;
import com.pelrorex.tryfits.common.utils.PrefsManager;
import com.pelrorex.tryfits.common.utils.TokenManager;
import com.pelrorex.tryfits.common.utils.UpdateInfoStore;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;


import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>
 * <p/>
 * 环境设置管理类
 */
public class TaskManager {

    private static final String TAG = "TaskManager";

    /**
     * Holds only the application context, so the static singleton keeps no Activity alive.
     * Declaring the field volatile lets the double-checked locking in getInstance publish a fully
     * built object.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile TaskManager instance;

    private            Context       context;
    /**
     * Handle of the running domain check. Both the error handler and the completion handler remove
     * it from the composite.
     */
    private            Disposable    domainDisposable;
    private            Disposable    updateDisposable;
    private            Disposable    configDisposable;
    /**
     * Position in the bundled domain list. The deferred source reads it on the io thread, and both
     * retry predicates and fetchDomainList advance it.
     */
    private volatile   int           domainIndex         = 0;//域名索引
    /**
     * Holds the domain check and the report requests. dispose sets it to null and
     * getCompositeDisposable rebuilds it lazily, so calls made after dispose still get a live
     * container.
     */
    private            CompositeDisposable compositeDisposable;

    private TaskManager(Context context) {
        this.context = context;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Only the context passed to the first call is kept; later calls ignore their argument.
     */
    public static TaskManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Clearing disposes every tracked request, which cancels a running domain check and any
     * pending reports. The update and config requests are not tracked here, so they keep running.
     */
    public void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
            compositeDisposable = null;
        }
    }

    private CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    /**
     * 遍历所有域名看看是否哪个可用，需要走三重校验：
     * <p>
     * 1、本地域名列表
     * 2、从域名下载的在线域名列表
     * 3、ping 验证每个域名的连接性
     */
    public void checkDomains(final boolean needQueryConfigAndUpdate) {

        final ApiUrls apiUrls = ApiUrls.getInstance();
        boolean baseUrlEmpty = apiUrls.isBaseUrlEmpty();

        // Probing runs only when the base URL is reported empty and is not the fixed local test
        // address. Every other case takes the else branch, which skips the check and sends the
        // follow-up requests straight away.
        if (baseUrlEmpty && !TextUtils.equals("http://localtest.example:3500", apiUrls.getBaseUrl())) {

            //拿域名到服务器查询
            final String[] array = context.getResources().getStringArray(R.array.domain_list);

            // With no bundled domains there is nothing to probe, so the follow-up requests run
            // whatever needQueryConfigAndUpdate says.
            if (array.length == 0) {
                requestUpdateInfo();
                requestAppConfig();
                EventBusUtils.postSticky(new SelectDomainData());
                return;
            }

            //copy到list
            final List<String> domainList = new ArrayList<>(Arrays.asList(array));
            domainDisposable =
                    Observable.defer(new Callable<ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> call() throws Exception {
                            int size = domainList.size();
                            LogUtils.log(TAG, "defer domain on thread：" + Thread.currentThread().getName() + ", index = " + domainIndex);
                            if (domainIndex < size) {
                                String domain = domainList.get(domainIndex);
                                return Observable.just(domain);
                            }
                            return Observable.error(new Throwable("defer error complate"));
                        }

                    }).subscribeOn(Schedulers.io()) //设置http请求在子线程处理
                            .filter(new Predicate<String>() {
                        // A blank entry is dropped here, so that attempt emits nothing and the
                        // chain completes without a domain, which ends in the completion action.
                        @Override
                        public boolean test(String s) throws Exception {
                            return !TextUtils.isEmpty(s);
                        }
                    }).map(new Function<String, String>() {
                        @Override
                        public String apply(String s) throws Exception {
                            return normalizeDomain(s);
                        }
                    }).concatMap(new Function<String, ObservableSource<List<DomainBean>>>() {
                        // fetchDomainList blocks on the io thread. It may emit a list, emit
                        // nothing or fail, and an IOException it throws becomes an error for the
                        // retry below.
                        @Override
                        public ObservableSource<List<DomainBean>> apply(String url) throws Exception {
                            return fetchDomainList(url);
                        }
                    }).retry(new BiPredicate<Integer, Throwable>() {
                        // The predicate receives the attempt count, starting at 1. With three
                        // domains: the first failure gives 1 < 3, so the index becomes 1 and the
                        // chain resubscribes; the second gives 2 and index 2; the third gives 3,
                        // so the error passes on. If every download fails, each domain is tried
                        // once.
                        @Override
                        public boolean test(Integer integer, Throwable throwable) throws Exception {
                            LogUtils.log(TAG, "retry domains on thread：" + Thread.currentThread().getName() + "，integer = " + integer + ", index = " + domainIndex);
                            if (integer < domainList.size()) {
                                domainIndex++;
                                return true;
                            }
                            return false;
                        }

                    }).concatMap(new Function<List<DomainBean>, ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> apply(List<DomainBean> domainBeans) throws Exception {
                            return checkOnlineDomains(domainBeans);
                        }
                    }).retry(new BiPredicate<Integer, Throwable>() {
                        // This retry sees errors that the first retry let through or that
                        // checkOnlineDomains raised. It advances the index and resubscribes from
                        // defer, and its own attempt count is also capped at the list size.
                        @Override
                        public boolean test(Integer integer, Throwable throwable) throws Exception {
                            LogUtils.log(TAG, "retry check online domain on thread：" + Thread.currentThread().getName() + ", index = " + domainIndex);
                            if (integer < domainList.size()) {
                                domainIndex++;
                                return true;
                            }
                            return false;
                        }
                    }).take(1L).subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String domain) throws Exception {
                            LogUtils.log(TAG, "save domain  online domain on thread：" + Thread.currentThread().getName());
                            // Only a non-empty domain is saved under ApiUrls.tempDomainKey;
                            // setBaseUrl below receives the value either way.
                            if (!TextUtils.isEmpty(domain)) {
                                LogUtils.log(TAG, "save domain success " + domain);
                                PrefsManager.getInstance(context).putString2(ApiUrls.tempDomainKey, domain);
                            }
                            HttpManager.getInstance().setBaseUrl(domain);
                            EventBusUtils.postSticky(new SelectDomainData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // SelectDomainData is posted by the value handler, by this error
                            // handler and by the completion action.
                            EventBusUtils.postSticky(new SelectDomainData());
                            // remove on a CompositeDisposable also disposes the removed item.
                            getCompositeDisposable().remove(domainDisposable);

                            if (needQueryConfigAndUpdate) {
                                requestAppConfig();
                                requestUpdateInfo();
                            }
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            EventBusUtils.postSticky(new SelectDomainData());
                            // This completion also follows a successful pick, so on success the
                            // follow-up requests run here as well, but only when the flag is set.
                            getCompositeDisposable().remove(domainDisposable);
                            if (needQueryConfigAndUpdate) {
                                requestAppConfig();
                                requestUpdateInfo();
                            }
                        }
                    });
            //添加至CompositeDisposable中
            getCompositeDisposable().add(domainDisposable);
        } else {
            LogUtils.log(TAG, "no need check ");
            requestUpdateInfo();
            requestAppConfig();
            EventBusUtils.postSticky(new SelectDomainData());
        }
    }

    //请求检测更新信息
    private void requestUpdateInfo() {
        // updateDisposable is never set back to null, so every call after the first returns here
        // and the update check runs at most once per instance.
        if (updateDisposable != null) {
            return;
        }
        // The cache step is applied before the error mapping. Failures are swallowed apart from
        // disposing the handle.
        updateDisposable =
                HttpManager.getInstance()
                        .create(ApiService.class)
                        .getUpdateInfo()
                        .compose(new CacheTransformer<UpdateInfoResponse>())
                        .compose(new ErrorMapper<UpdateInfoResponse>())
                        .subscribe(new Consumer<UpdateInfoResponse>() {
                            @Override
                            public void accept(UpdateInfoResponse updateInfoResponse) throws Exception {
                                LogUtils.log(TAG, "UpdateInfoResponse = " + updateInfoResponse);
                                saveUpdateInfo(updateInfoResponse);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (updateDisposable != null && !updateDisposable.isDisposed()) {
                                    updateDisposable.dispose();
                                }
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                if (updateDisposable != null && !updateDisposable.isDisposed()) {
                                    updateDisposable.dispose();
                                }
                            }
                        });
    }

    private void saveUpdateInfo(UpdateInfoResponse updateInfoResponse) {
        // A null response or a null context saves nothing.
        if ((null != updateInfoResponse) && (null != context)) {
            UpdateInfoResponse info = UpdateInfoStore.load(context);
            // The stored lastShowTime is copied onto the fresh response, so saving it does not
            // lose when the update prompt was last shown. Without a stored record, the response is
            // saved as it is.
            if (info != null) {
                updateInfoResponse.setLastShowTime(info.getLastShowTime());
                UpdateInfoStore.save(context, updateInfoResponse);
            } else {
                UpdateInfoStore.save(context, updateInfoResponse);
            }
        }
    }

    //请求App配置信息
    private void requestAppConfig() {
        // Same once-only guard as requestUpdateInfo, here through configDisposable.
        if (configDisposable != null) {
            return;
        }
        configDisposable =
                HttpManager.getInstance()
                        .create(ApiService.class)
                        .getAppConfig()
                        .compose(new CacheTransformer<AppConfigModel>())
                        .compose(new ErrorMapper<AppConfigModel>())
                        .subscribe(new Consumer<AppConfigModel>() {
                            @Override
                            public void accept(AppConfigModel appConfigModel) throws Exception {
                                AppConfigUtils.saveAppConfig(context, appConfigModel);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (configDisposable != null && !configDisposable.isDisposed()) {
                                    configDisposable.dispose();
                                }
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                if (configDisposable != null && !configDisposable.isDisposed()) {
                                    configDisposable.dispose();
                                }
                            }
                        });
    }

    /**
     * 判断每个域名的网络是否畅通，发出可用的域名
     */
    private Observable<String> checkOnlineDomains(final List<DomainBean> domainBeans) {

        return Observable.create(new ObservableOnSubscribe<String>() {
            // Shared by every subscription to this observable. It is reset at each subscribe and
            // incremented from OkHttp callback threads, which is why it is atomic.
            final AtomicInteger completedCount = new AtomicInteger(0);

            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                final int total = domainBeans.size();
                completedCount.set(0);
                // An empty list completes at once, so this domain list yields no candidate.
                if (total == 0) {
                    emitter.onComplete();
                    return;
                }


                LogUtils.log(TAG, "concatMap check online domain on thread：" + Thread.currentThread().getName());

                //创建一个HttpConfig
                HttpConfig httpConfig = HttpClientFactory.create(context);

                for (DomainBean bean : domainBeans) {
                    LogUtils.log(TAG, "query domain list Fastest " + bean);
                    Request.Builder builder = new Request.Builder();
                    String domain = buildDomainUrl(bean);
                    // The random query value makes each ping URL distinct. An empty domain gives a
                    // relative URL, which the url call rejects with an exception, ending this
                    // observable with an error.
                    builder.method("GET", null).url(domain + "/ping?range=" + Math.random());
                    final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    clientBuilder.sslSocketFactory(httpConfig.getSslSocketFactory(), httpConfig.getTrustManager());
                    final OkHttpClient client = clientBuilder.build();
                    // Each ping is enqueued, so all pings run in parallel and subscribe returns
                    // before any answer arrives. Only the callbacks drive the emitter.
                    client.newCall(builder.build()).enqueue(
                            new Callback() {
                                @Override
                                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                    // Failures count toward the total, so the last callback to
                                    // finish, whether it succeeded or failed, is the one that
                                    // completes the observable.
                                    int count = completedCount.incrementAndGet();
                                    LogUtils.log(TAG, "query domain onFailure , url = " + call.request().url().toString());
                                    if (count == total) {
                                        LogUtils.log(TAG, "check online domain failure onComplete");
                                        emitter.onComplete();
                                    }
                                    //一个链接尝试失败不影响其他连接尝试
                                }

                                @Override
                                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                    int count = completedCount.incrementAndGet();
                                    // Only successful answers emit a candidate; other answers
                                    // still count toward completion.
                                    if (response.isSuccessful()) {
                                        HttpUrl httpUrl = call.request().url();
                                        LogUtils.log(TAG, "query domain success , url = " + httpUrl.toString() + "， response time = " + (response.receivedResponseAtMillis() - response.sentRequestAtMillis()));
                                        emitter.onNext(httpUrl.scheme() + "://" + httpUrl.host() + ":" + httpUrl.port());
                                    }
                                    // Closing releases the connection; the body is never read.
                                    response.close();
                                    if (count == total) {
                                        LogUtils.log(TAG, "check online domain success onComplete");
                                        emitter.onComplete();
                                    }
                                }
                            }
                    );
                }
            }
        });
    }

    /**
     * 获取域名列表
     */
    private ObservableSource<List<DomainBean>> fetchDomainList(String url) throws IOException {
        Request.Builder builder = new Request.Builder();
        // Downloads app_domain.json from the given base using a default client and a blocking
        // execute. It must run off the main thread, which the io scheduler above ensures.
        builder.method("GET", null).url(url + "/app_domain.json");
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        LogUtils.log(TAG, "start get Domains list " + url);

        LogUtils.log(TAG, "concatMap get on-line domains on thread：" + Thread.currentThread().getName());

        OkHttpClient client = clientBuilder.build();
        //创建一个call对象,参数就是Request请求对象
        Call call = client.newCall(builder.build());
        Response response = call.execute();
        if (response.isSuccessful()) {
            if (response.body() != null) {
                String responseJson = new String(response.body().bytes());

                Gson gson = new GsonBuilder().serializeNulls().enableComplexMapKeySerialization().create();
                // Parses the raw JSON into a DomainResponse, then turns that into the bean list
                // with the same Gson instance.
                List<DomainBean> results = gson.fromJson(responseJson, DomainResponse.class).parseResult(gson);

                LogUtils.log(TAG, "get Domains list Successful " + url);

                if (results != null) {
                    return Observable.just(results);
                }
            }
            // A successful reply with no body or no parsed list advances domainIndex and emits
            // nothing. The chain then completes without a domain and the completion action runs.
            domainIndex++;
            return Observable.empty();
        } else {
            // A failed reply is closed and turned into an error, which the first retry turns into
            // an attempt with the next entry.
            LogUtils.log(TAG, "get Domains list  error " + url);
            response.close();
        }

        return Observable.error(new Throwable(" get Domains list  error "));
    }

    /**
     * 域名格式化操作
     *
     * @param domain 链接域名
     * @return 格式化后的域名
     */
    private String normalizeDomain(String domain) {

        LogUtils.log(TAG, "请求的参事 " + domain + "，index = " + domainIndex);

        LogUtils.log(TAG, "map check domain on thread：" + Thread.currentThread().getName());

        if (!TextUtils.isEmpty(domain)) {
            return domain.startsWith("http://")
                    || domain.startsWith("https://") ? domain : "https://" + domain;
        }
        return "";
    }

    /**
     * 用Bean的域名和端口拼出请求地址
     */
    private String buildDomainUrl(DomainBean domainBean) {

        String domain = domainBean.getDomain();
        Integer port = domainBean.getPort();
        if (!TextUtils.isEmpty(domain)) {
            domain = domain.startsWith("http://")
                    || domain.startsWith("https://") ? domain : "https://" + domain;
            if (domain.endsWith("/")) {
                domain = domain.substring(0, domain.lastIndexOf("/"));
            }
            return port == null ? domain : domain + ":" + port;
        }
        // A null or empty domain gives "".
        return "";
    }

    /**
     * 上传更新通知
     */
    public void reportUpdateNotice(final String noticeId) {
        // Tracked in the composite so that dispose cancels it while pending. A failure is only
        // logged, never retried.
        getCompositeDisposable().add(HttpManager.getInstance()
                .create(ApiService.class)
                .postUpdateNotice(noticeId)
                .compose(new RequestTransformer<Object>())
                .compose(new DefaultTransformer<Object>())
                .subscribe(new Action() {
                           @Override
                           public void run() throws Exception {
                               LogUtils.log("更新通知成功 通知id = " + noticeId);
                           }
                       }, new Consumer<Throwable>() {
                           @Override
                           public void accept(Throwable throwable) throws Exception {
                               LogUtils.log("更新通知失败 通知id = " + noticeId);
                           }
                       }
                ));
    }

    /**
     * 将推送的相关信息，上传给后台
     */
    public void updateDeviceInfo(String cid, String huaweiId, String miId, String mzId) {
        LogUtils.log("获取到推送的 clientId  cId = " + cid + "，huaweiId = " + huaweiId + "， miId = " + miId);
        // Nothing is sent unless the user is logged in. The request carries the device UDID from
        // DensityUtils and the push ids exactly as passed in.
        if (!TokenManager.getInstance(context).isLoggedIn()) {
            LogUtils.log("用户没有登录 不更新 clientId");
            return;
        }
        PutDevicesRequest putDevicesRequest = new PutDevicesRequest();
        putDevicesRequest.setUDID(DensityUtils.getUdid(context));
        putDevicesRequest.setCID(cid);
        putDevicesRequest.setHuaweiId(huaweiId);
        putDevicesRequest.setMiID(miId);
        putDevicesRequest.setMeizuId(mzId);

        // Like the other reports, success and failure are only logged, and dispose cancels a
        // pending upload.
        getCompositeDisposable().add(HttpManager.getInstance().create(ApiService.class).putDevices(putDevicesRequest)
                .compose(new RequestTransformer<Object>())
                .compose(new DefaultTransformer<Object>())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtils.log("更新设备信息成功！");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.log("更新设备信息失败！");
                    }
                }));

    }

    /**
     * 用于反馈event，将eventId上报给服务器
     */
    public void reportEventId(final String event) {
        // The event id is sent as a one-entry map under the key "eventId".
        Map<String, String> eventId = new HashMap<>();
        eventId.put("eventId", event);
        getCompositeDisposable()
                .add(HttpManager.getInstance().create(ApiService.class)
                        .postEventId(eventId)
                        .compose(new RequestTransformer<Object>())
                        .compose(new DefaultTransformer<Object>())
                        .subscribe(new Action() {
                            @Override
                            public void run() throws Exception {
                                LogUtils.log(TAG, "反馈 eventId 成功， eventId = " + event);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.log(TAG, "反馈 eventId 失败， eventId = " + event);
                            }
                        }));
    }

    /**
     * 用于反馈adId，将adId上报给服务器
     */
    public void reportAdId(final String adId) {
        getCompositeDisposable()
                .add(HttpManager.getInstance().create(ApiService.class)
                        .postAdId(adId == null ? "" : adId)
                        .compose(new RequestTransformer<Object>())
                        .compose(new DefaultTransformer<Object>())
                        .subscribe(new Action() {
                            @Override
                            public void run() throws Exception {
                                LogUtils.log(TAG, "反馈 AdId 成功， adId = " + adId);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.log(TAG, "反馈 AdId 失败， adId = " + adId);
                            }
                        }));
    }

    public void reportDefaultEvent() {
        // Reports a fixed event id through reportEventId.
        reportEventId("ee66527a-ad1b-4a0f-881d-5d5df4a3b370");
    }

}
