/*
 * Implements OkHttp's CookieJar with an in-memory cache and a SharedPreferences-backed store. The
 * constructor fills the cache from the store. Cookies from a response go into the cache, and only
 * the persistent ones are also written to disk. A request first removes expired cookies from both
 * places, then returns the cookies that match its URL.
 */
package com.pelrorex.tryfits.common.http.cookie;

import com.pelrorex.tryfits.common.http.cache.MemoryCookieCache;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 内存缓存 + 持久化的CookieJar；持久cookie写入存储，过期的被清除
 */
public class PersistentCookieJar implements CookieJar {

    private final MemoryCookieCache cache;
    private final PersistentCookieStore store;

    public PersistentCookieJar(MemoryCookieCache cache, PersistentCookieStore store) {
        this.cache = cache;
        this.store = store;
        cache.addAll(store.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        List<Cookie> persistent = new ArrayList<>();
        for (Cookie cookie : cookies) {
            // Session cookies stay in memory only, so they are gone when the process ends.
            if (cookie.persistent()) persistent.add(cookie);
        }
        store.saveAll(persistent);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> valid = new ArrayList<>();
        for (Cookie cookie : cache) {
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                expired.add(cookie);
                // Removing during the loop works because iterating the cache walks a copy.
                cache.remove(cookie);
            } else if (cookie.matches(url)) {
                valid.add(cookie);
            }
        }
        store.removeAll(expired);
        return valid;
    }
}
