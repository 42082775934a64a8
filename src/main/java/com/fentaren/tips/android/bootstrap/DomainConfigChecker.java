/*
 * Fetches a domain configuration JSON by trying a list of endpoints in turn and stopping at the
 * first usable answer. The list comes from the requestUrl entries of the payload cached under
 * DOMAIN_CONFIG, or else from three built-in addresses chosen by the debug flag. Each OkHttp
 * failure, missing body or unusable payload moves on through tryNextUrl, and handleResponse caches
 * a new payload and passes its first domain entry to UrlConfig. The check ends in finish, which
 * notifies the stored callback and drops the HTTP client.
 */
package com.fentaren.tips.android.bootstrap;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.fentaren.common.BaseApplication;
import com.fentaren.common.config.BuildConfigProvider;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.entity.DomainConfig;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.utils.CacheHelper;
import com.fentaren.common.utils.JsonUtils;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.tips.android.entity.DomainData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 域名下发配置解析器
 */
public class DomainConfigChecker {

    private static final String logTag = "DomainConfigCheck";

    private static final String primaryConfigUrl = "https://host-one.example/config/domain_config.json";
    private static final String secondaryConfigUrl = "https://host-two.example/config/domain_config.json";
    private static final String tertiaryConfigUrl = "https://host-three.example/config/domain_config.json";
    private static final String fallbackUrl1 = "http://test.example/data/config/domain1.json";
    private static final String fallbackUrl3 = "http://test.example/data/config/domain3.json";
    private static final String fallbackUrl2 = "http://test.example/data/config/domain2.json";

    /**
     * Parsed copy of the cached payload, read once in the constructor and never refreshed, so
     * later checks on the same instance compare updateTime against it.
     */
    private BaseEntity<DomainData> cachedConfig = null;
    private Context context;
    private List<String> urls;
    private int domainIndex;
    /**
     * Built lazily by checkDomains with a one-second connect timeout and set to null by finish, so
     * each new check gets a fresh client.
     */
    private OkHttpClient httpClient;

    public DomainConfigChecker() {
        context = BaseApplication.getInstance();
        urls = new ArrayList<>();
        String configCache = CacheHelper.getInstance(context).getAsString("DOMAIN_CONFIG");
        if (!TextUtils.isEmpty(configCache)) {
            cachedConfig = JsonUtils.fromJson(configCache,
                    new TypeToken<BaseEntity<DomainData>>() {}.getType());
            // Addresses sent in the cached payload replace the built-in ones, and the defaults are
            // added below only when none were found.
            if (cachedConfig.getData() != null
                    && cachedConfig.getData().getRequestUrl() != null) {
                urls.addAll(cachedConfig.getData().getRequestUrl());
            }
        }
        if (urls.size() == 0) {
            addDefaultUrls();
        }
    }

    private void addDefaultUrls() {
        // Release builds get the three HTTPS addresses, while debug builds get the plain HTTP ones
        // in the order fallbackUrl1, fallbackUrl3, fallbackUrl2.
        boolean useHttps = !BuildConfigProvider.isDebug();
        urls.add(useHttps ? primaryConfigUrl : fallbackUrl1);
        urls.add(useHttps ? secondaryConfigUrl : fallbackUrl3);
        urls.add(useHttps ? tertiaryConfigUrl : fallbackUrl2);
    }

    public void checkDomains() {
        checkDomains(null);
    }

    /**
     *开始检查域名配置
     */
    public void checkDomains(DomainCheckCallback callback) {
        this.callback = callback;
        // Without a network no request is made and the callback runs at once on the calling
        // thread; otherwise it runs later on an OkHttp worker thread.
        if (!NetworkHelper.isNetworkAvailable(context)) {
            finish();
            return;
        }
        domainIndex = 0;//每次调用都从0开始
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(1000, TimeUnit.MILLISECONDS)
                    .build();
        }
        requestDomainConfig(urls.get(domainIndex));
    }

    private void requestDomainConfig(String url) {
        // The random rn parameter makes each request URL differ, so no HTTP cache can answer with
        // an earlier copy.
        url = url + "?rn=" + Math.random();
        LogUtils.log(logTag, "域名下发Url：" + url);
        Request request = new Request.Builder().url(url).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                tryNextUrl();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    // Any response with a body, whatever its status code, is handed to
                    // handleResponse, which judges the content.
                    handleResponse(body.string());
                } else {
                    tryNextUrl();
                }
            }
        });
    }

    private void tryNextUrl() {
        domainIndex++;
        // With three addresses, the third failure raises domainIndex to 3, which is past the last
        // index 2, so the check ends.
        if (domainIndex > urls.size() - 1) {
            finish();
            return;
        }
        requestDomainConfig(urls.get(domainIndex));
    }

    private void handleResponse(String responseString) {
        LogUtils.log(logTag, "域名下发Response：" + responseString);
        if (responseString == null || TextUtils.isEmpty(responseString)) {
            tryNextUrl();
            return;
        }
        try {
            BaseEntity<DomainData> domainConfig = JsonUtils.fromJson(responseString,
                    new TypeToken<BaseEntity<DomainData>>() {}.getType());
            // A payload with no data or an empty domains list counts as a failed request and moves
            // on to the next address.
            if (domainConfig == null
                    || domainConfig.getData() == null
                    || domainConfig.getData().getDomains() == null
                    || domainConfig.getData().getDomains().size() == 0) {
                tryNextUrl();
                return;
            }
            // An unchanged updateTime means the cached configuration is current, so nothing is
            // written and the remaining addresses are skipped.
            if (cachedConfig != null
                    && TextUtils.equals(
                    domainConfig.getData().getUpdateTime(), cachedConfig.getData().getUpdateTime())) {
                finish();
                return;
            }
            CacheHelper.getInstance(context).put(
                    "DOMAIN_CONFIG", responseString);
            // Only the first domain entry is applied; the check above guarantees one exists.
            DomainConfig config = domainConfig.getData().getDomains().get(0);
            UrlConfig.getInstance().saveDomains(config);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private DomainCheckCallback callback;

    private void finish() {
        if (callback != null) {
            callback.onFinished();
        }
        httpClient = null;
    }

    /**
     * Reports only that a check ended, not whether a new configuration was saved.
     */
    public interface DomainCheckCallback {
        void onFinished();
    }
}
