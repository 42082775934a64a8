/*
 * Builds a TLS socket factory and its matching X509 trust manager from the platform's default
 * trust store, the pair OkHttpClient.Builder.sslSocketFactory takes. create() does all the work
 * and wraps any failure in an IllegalStateException, so callers get an unchecked exception.
 */
package com.fentaren.common.http.config;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * https 配置: 使用系统信任的证书
 */
public class SslConfig {

    private final SSLSocketFactory sslSocketFactory;

    private final X509TrustManager trustManager;

    private SslConfig(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
        this.sslSocketFactory = sslSocketFactory;
        this.trustManager = trustManager;
    }

    public static SslConfig create() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system default trust store.
            factory.init((KeyStore) null);
            // The first trust manager is cast to X509; another type fails the cast, which the
            // catch turns into IllegalStateException.
            X509TrustManager trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext context = SSLContext.getInstance("TLS");
            // No key managers, so no client certificate is sent; a null SecureRandom uses the
            // default source.
            context.init(null, new TrustManager[]{trustManager}, null);
            return new SslConfig(context.getSocketFactory(), trustManager);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }
}
