/*
 * Immutable pair of an SSLSocketFactory and the X509TrustManager its SSLContext was initialized
 * with, as HttpClientFactory builds them.
 */
package com.pelrorex.tryfits.common.http.ssl;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSL 配置：socket工厂与证书信任管理
 */
public class HttpConfig {

    private final SSLSocketFactory sslSocketFactory;

    private final X509TrustManager trustManager;

    public HttpConfig(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
        this.sslSocketFactory = sslSocketFactory;
        this.trustManager = trustManager;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }
}
