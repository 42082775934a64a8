/*
 * Builds an SSL config that trusts the platform's default certificate authorities. It takes the
 * first X509TrustManager from the default TrustManagerFactory and wraps a TLS SSLContext around
 * it. Any exception, or having no X509 manager, returns null, so callers must handle null. The
 * context argument is not read.
 */
package com.pelrorex.tryfits.common.http.ssl;

import android.content.Context;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 默认 SSL 配置：系统信任的证书
 */
public class HttpClientFactory {

    public static HttpConfig create(Context context) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore selects the system default trust store.
            factory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            if (trustManager == null) {
                return null;
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return new HttpConfig(sslContext.getSocketFactory(), trustManager);
        } catch (Exception e) {
            return null;
        }
    }
}
