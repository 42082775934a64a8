/*
 * Stand-in for RetrofitUrlManager 1.4 (me.jessyan.retrofiturlmanager.RetrofitUrlManager; the library is not served
 * here): an OkHttp interceptor that sends a request carrying a "Domain-Name: <domain>" header to the base URL put
 * for that domain (scheme, host, port and the base path in front of the request's path), and drops the header.
 * Requests without the header go to the global domain when one is set. with(builder) adds the interceptor.
 */
package me.jessyan.retrofiturlmanager;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitUrlManager {
    public static final String DOMAIN_NAME = "Domain-Name";
    private static final String GLOBAL_DOMAIN_NAME = "me.jessyan.retrofiturlmanager.globalDomainName";
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> domains = new ConcurrentHashMap<>();
    private final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(processRequest(chain.request()));
        }
    };

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(interceptor);
    }

    public void putDomain(String domainName, String domainUrl) {
        HttpUrl url = HttpUrl.parse(domainUrl);
        if (url == null) {
            throw new IllegalArgumentException("Not a URL: " + domainUrl);
        }
        domains.put(domainName, url);
    }

    public void setGlobalDomain(String globalDomain) {
        putDomain(GLOBAL_DOMAIN_NAME, globalDomain);
    }

    public Request processRequest(Request request) {
        String domainName = request.header(DOMAIN_NAME);
        HttpUrl base = domains.get(domainName != null ? domainName : GLOBAL_DOMAIN_NAME);
        Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_NAME);
        if (base == null) {
            return builder.build();
        }
        HttpUrl old = request.url();
        HttpUrl.Builder url = old.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port());
        // The base URL's own path segments go in front of the request's path.
        List<String> basePath = base.pathSegments();
        if (!(basePath.size() == 1 && basePath.get(0).isEmpty()) && !old.encodedPath().startsWith(base.encodedPath())) {
            for (int i = old.pathSize() - 1; i >= 0; i--) {
                url.removePathSegment(i);
            }
            for (String segment : basePath) {
                if (!segment.isEmpty()) {
                    url.addEncodedPathSegment(segment);
                }
            }
            for (String segment : old.encodedPathSegments()) {
                url.addEncodedPathSegment(segment);
            }
        }
        return builder.url(url.build()).build();
    }
}
