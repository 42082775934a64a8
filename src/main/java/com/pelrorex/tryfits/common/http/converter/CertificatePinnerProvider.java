/*
 * Returns OkHttp's default pinner, which has no pins, so no host gets certificate pinning.
 */
package com.pelrorex.tryfits.common.http.converter;

import okhttp3.CertificatePinner;

/**
 * 证书锁定；没有登记的证书指纹，不锁定任何域名
 */
public class CertificatePinnerProvider {

    public static CertificatePinner create() {
        return CertificatePinner.DEFAULT;
    }
}
