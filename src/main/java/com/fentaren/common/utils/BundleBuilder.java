/*
 * Chained builder over one Bundle; build returns that same Bundle, so later puts still change it.
 */
package com.fentaren.common.utils;

import android.os.Bundle;

public class BundleBuilder {

    private final Bundle bundle = new Bundle();

    public static BundleBuilder create() {
        return new BundleBuilder();
    }

    public BundleBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}
