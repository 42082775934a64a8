/*
 * Calls HttpClientFactory with a null context. The result is the system-trust SSL config, or null
 * if setup fails.
 */
package com.pelrorex.tryfits.common.http.converter;

import com.pelrorex.tryfits.common.http.ssl.HttpConfig;
import com.pelrorex.tryfits.common.http.ssl.HttpClientFactory;

/**
 * 自定义 SSL 配置；没有自带证书，与默认配置相同
 */
public class SslFactoryProvider {

    public static HttpConfig create() {
        return HttpClientFactory.create(null);
    }
}
