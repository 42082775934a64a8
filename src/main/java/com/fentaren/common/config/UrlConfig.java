/*
 * Keeps the app's server addresses and per-user settings in a lazily created singleton backed by
 * SharedPreferences. saveDomains takes a DomainConfig, caches its five addresses in fields,
 * persists them and pushes them into HttpManager and RetrofitUrlManager. Each address getter
 * returns the cached field, or else reloads the value from preferences, or else falls back to a
 * built-in default. The token, app id, review flag, service phone and protocol URLs are read
 * straight from preferences on every call. The debug or release defaults are fixed when the class
 * loads, from BuildConfigProvider.isDebug.
 */
package com.fentaren.common.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import com.fentaren.common.BaseApplication;
import com.fentaren.common.db.AppDatabase;
import com.fentaren.common.db.LoginRecordEntity;
import com.fentaren.common.entity.DomainConfig;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.utils.AppUtils;
import com.fentaren.common.utils.ChannelHelper;
import com.fentaren.common.utils.PreferenceUtils;

import java.util.HashMap;

import javax.annotation.Nullable;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * 服务器地址及用户配置
 */
public class UrlConfig {
    private static final String TAG = "Config";
    private static final String EMPTY = ""; // 空字符串

    public static final String API_URL = "https://api.apphost.example"; //接口主地址

    public static final String IP_URL = "http://121.gs.apphost-backup.example";

    public static final String STATIC_FILE_URL = "https://file.apphost.example/"; //静态文件、图片地址
    public static final String DYNAMIC_FILE_URL = "http://dynfile.gs.apphost.example/"; //动态文件、图片地址
    public static final String MOBILE_URL = "https://m.apphost.example/"; //m端地址
    public static final String FILE_URL_BACKUP = "http://dynfile.gs.apphost.example/"; //静态文件、图片地址备份
    public static final String LO_URL = "https://lo.apphost.example/"; //lo地址
    public static final String ZLK_URL = "https://zlk.apphost.example/";

    public static final String WEB_URL = "https://www.apphost.example/"; //网站
    public static final String M_URL = "https://m.apphost.example/";
    public static final String EXPERT_URL = "https://www.apphost.example/expert";

    public static final String WEIXIN_PAY_TYPE = "weixin";
    public static final String ALIPAY_PAY_TYPE = "alipay";
    public static final String RESULT_URL = M_URL + "#/result";
    public static final String PAY_SUCCESS_URL = M_URL + "paySuccess";

    public static final String LIVE_CHAT_URL = "https://chat16.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&jid=YOUR_JID&pagereferrer=appbrand";
    /**
     * Prefix for a request header that names which registered domain RetrofitUrlManager should
     * use. The DOMAIN_*_KEY values equal the names that saveDomains registers.
     */
    public static final String DOMAIN_NAME_HEADER = "Domain-Name: ";
    public static final String DOMAIN_STATIC_FILE_KEY = "domain-static-file";
    public static final String DOMAIN_DYNAMIC_FILE_KEY = "domain-dynamic-file";
    public static final String DOMAIN_STATIC_LO_KEY = "domain-static-lo";
    public static final String DOMAIN_STATIC_ZLK_KEY = "domain-static-zlk";

    public static final String TIPS_SCHEME = "tips";
    public static final String APP_SCHEME = "appbrand";
    public static final String HTTP_SCHEME = "http";
    public static final String HTTPS_SCHEME = "https";
    //用户协议
    public static HashMap<String, String> PROTOCOL_URLS = new HashMap<String, String>() {
        {
            put("protocol_regist", "https://m.apphost.example/protocol");//注册协议
            put("protocol_pay", "https://m.apphost.example/payProtocol");//投注协议
            put("protocol_recharge", "https://m.apphost.example/rechargeProtocol");//充值协议
        }
    };

    /**
     * 体育App默认的服务器接口地址
     */
    private static final String DEFAULT_API_URL = BuildConfigProvider.isDebug() ? "http://test.lotteryhost.example" : 
            "https://api.sportsapp.example";
    /**
     * 体育App默认的服务器静态文件地址
     */
    private static final String DEFAULT_STATIC_URL = BuildConfigProvider.isDebug() ? "http://test.lotteryhost.example" : 
            "https://api.sportsapp.example";

    /**
     * 体育App默认的服务器动态文件地址
     */
    private static final String DEFAULT_DYNAMIC_URL = BuildConfigProvider.isDebug() ? "http://file.test.sportsapp.example/" : 
            "https://file.sportsapp.example/";

    private final Context context;
    private final Resources resources;
    private final SharedPreferences preferences;

    private String apiUrl; // 服务器接口地址
    private String staticFileUrl; // 服务器静态文件地址
    private String dynamicFileUrl; // 服务器动态文件地址

    private String loFileUrl; // lo接口地址
    private String zlkFileUrl; // zlk接口地址

    /**
     * The constructor must run after BaseApplication has an instance, because it reads that
     * context's resources and the shared preferences straight away.
     */
    private UrlConfig() {
        this.context = BaseApplication.getInstance();
        this.resources = context.getResources();
        this.preferences = PreferenceUtils.getInstance().getPreferences();
    }

    /**
     * volatile, so the double-checked lock in getInstance makes a fully built object visible to
     * other threads.
     */
    private static volatile UrlConfig instance = null;

    public static UrlConfig getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (UrlConfig.class) {
                if (instance == null) {
                    instance = new UrlConfig();
                }
            }
        }
        return instance;
    }

    public Resources getResources() {
        return resources;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * 保存域名配置
     */
    public void saveDomains(DomainConfig domainConfig) {
        // A null config, or one with an empty API address, is ignored completely, so no field,
        // preference or client changes. The other four addresses may still be empty or null, and
        // they are stored as given.
        if (domainConfig == null || TextUtils.isEmpty(domainConfig.getApiUrl()))
            return;
        this.apiUrl = domainConfig.getApiUrl();
        this.staticFileUrl = domainConfig.getStaticFileUrl();
        this.dynamicFileUrl = domainConfig.getDynamicFileUrl();
        this.loFileUrl = domainConfig.getLoFileUrl();
        this.zlkFileUrl = domainConfig.getZlkFileUrl();

        // apply writes in the background, but the fields are already set, so the getters see the
        // new values at once.
        preferences.edit()
                .putString("apiUrl", apiUrl)
                .putString("staticFileUrl", staticFileUrl)
                .putString("dynamicFileUrl", dynamicFileUrl)
                .putString("loFileUrl", loFileUrl)
                .putString("zlkFileUrl", zlkFileUrl)
                .apply();

        // 更新接口地址
        HttpManager.getInstance().setBaseUrl(apiUrl);
        // 更新静态文件域名
        RetrofitUrlManager.getInstance().putDomain("domain-static-file", staticFileUrl);
        // 更新动态文件域名
        RetrofitUrlManager.getInstance().putDomain("domain-dynamic-file", dynamicFileUrl);
        // 更新lo接口
        RetrofitUrlManager.getInstance().putDomain("domain-static-lo", loFileUrl);
        // 更新zlk接口
        RetrofitUrlManager.getInstance().putDomain("domain-static-zlk", zlkFileUrl);
    }

    /**
     * 获取接口地址
     */
    public String getApiUrl() {
        // An empty cache falls back to preferences and then to DEFAULT_API_URL. The loaded value
        // is kept in the field, so later calls skip the preferences lookup.
        if (TextUtils.isEmpty(apiUrl)) {
            apiUrl = preferences.getString("apiUrl", DEFAULT_API_URL);
            return apiUrl;
        } else {
            return apiUrl;
        }
    }

    public String getStaticFileUrl() {
        if (TextUtils.isEmpty(staticFileUrl)) {
            staticFileUrl = preferences.getString("staticFileUrl", DEFAULT_STATIC_URL);
            return staticFileUrl;
        } else {
            return staticFileUrl;
        }
    }

    public String getDynamicFileUrl() {
        if (TextUtils.isEmpty(dynamicFileUrl)) {
            dynamicFileUrl = preferences.getString("dynamicFileUrl", DEFAULT_DYNAMIC_URL);
            return dynamicFileUrl;
        } else {
            return dynamicFileUrl;
        }
    }

    public String getLoFileUrl() {
        if (TextUtils.isEmpty(loFileUrl)) {
            // The lo and zlk defaults are the constants at the end of the class. They are
            // compile-time constants, so they can be used here even though they are declared
            // later.
            loFileUrl = preferences.getString("loFileUrl", LO_DEFAULT_URL);
            return loFileUrl;
        } else {
            return loFileUrl;
        }
    }

    public String getZlkFileUrl() {
        if (TextUtils.isEmpty(zlkFileUrl)) {
            zlkFileUrl = preferences.getString("zlkFileUrl", ZLK_DEFAULT_URL);
            return zlkFileUrl;
        } else {
            return zlkFileUrl;
        }
    }

    /**
     * 保存用户token&appid值
     */
    public void saveUserToken(@Nullable String token, @Nullable String appId) {
        // Passing null for either value removes that key, which is how SharedPreferences treats
        // putString with null. getUserToken or getUserAppId then returns the empty default, and
        // isLoggedIn is false.
        preferences.edit().putString("user_token", token).putString("user_appid", appId).apply();
    }

    /**
     * 获取用户token值
     */
    public String getUserToken() {
        return preferences.getString("user_token", EMPTY);
    }

    /**
     * 获取用户appid值
     */
    public String getUserAppId() {
        return preferences.getString("user_appid", EMPTY);
    }

    /**
     * 是否已经登录（token与appid均不为空）
     */
    public boolean isLoggedIn() {
        // These reads default to null, but TextUtils.isEmpty treats null and "" alike, so both
        // values must be non-empty.
        String token = preferences.getString("user_token", null);
        String appId = preferences.getString("user_appid", null);
        return !TextUtils.isEmpty(token) && !TextUtils.isEmpty(appId);
    }

    /**
     * 在线客服电话（去掉分隔符）
     */
    public String getServicePhone() {
        String phone = preferences.getString("service_phone", EMPTY);
        // Removes every hyphen, so "400-123-4567" becomes "4001234567". An empty number, or one
        // without hyphens, is returned unchanged.
        if (!TextUtils.isEmpty(phone) && phone.contains("-")) {
            return phone.replace("-", "");
        }
        return phone;
    }


    /**
     * 在线客服电话（插入分隔符）
     */
    public String getFormattedServicePhone() {
        String phone = preferences.getString("service_phone", EMPTY);
        // Only a number with no hyphens is formatted. One that already has any hyphen is returned
        // as it is.
        if (!TextUtils.isEmpty(phone) && !phone.contains("-")) {
            StringBuilder builder = new StringBuilder(phone);
            // The first hyphen goes after the third digit, and "12345" becomes "123-45".
            if (builder.length() > 3) {
                builder.insert(3, '-');
            }
            if (builder.length() > 8) {
                // Index 8 counts the hyphen already inserted, so the second one falls after the
                // seventh digit: "4001234567" becomes "400-1234-567".
                builder.insert(8, '-');
            }
            return builder.toString();
        }
        return phone;
    }

    /**
     * 是否处于审核状态
     */
    public boolean isReviewState() {
        // Defaults to false until setReviewState has stored a value.
        return preferences.getBoolean("control_state_review", false);
    }

    /**
     * 设置审核状态
     */
    public void setReviewState(boolean isReview) {
        preferences.edit().putBoolean("control_state_review", isReview).apply();
    }

    /**
     * 获取配置中WebUrl地址
     */
    public String getPrefString(String key) {
        // A stored value wins over the entry for the same key in PROTOCOL_URLS.
        return preferences.getString(key, PROTOCOL_URLS.get(key));
    }

    /**
     * 在线客服地址
     */
    public String getCustomerServiceUrl() {
        // The latest login record's user id goes into the page title, or "unknown" when there is
        // no record.
        LoginRecordEntity loginRecord = AppDatabase.Companion.getDatabase().getLoginRecordDao().queryLatest();
        String mobile = loginRecord == null ? "unknown" : loginRecord.getUserId();
        // A stored service_url overrides the built-in base. The appended title joins the version,
        // user id and source id with underscores, and it starts with "&", so the base needs to
        // carry a query string already.
        return getPreferences().getString("service_url",
                "https://chat16.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&jid=YOUR_JID&pagereferrer=sample") +
                "&pagetitle=" + ("sample_Android_v" + AppUtils.getVersionName(context)) +
                "_" + mobile +
                "_" + ChannelHelper.getSourceId();
    }

    /**
     * 体育App默认的lo接口地址
     */
    private static final String LO_DEFAULT_URL = "https://lo.sportsapp.example/";

    /**
     * 体育App默认的zlk接口地址
     */
    private static final String ZLK_DEFAULT_URL = "https://zlk.sportsapp.example/";
}
