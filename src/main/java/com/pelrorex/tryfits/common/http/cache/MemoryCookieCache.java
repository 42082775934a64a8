/*
 * Keeps cookies in memory behind one lock. A new cookie replaces any cookie with the same name,
 * domain and path. Iteration works on a snapshot, so callers may remove entries while they loop.
 */
package com.pelrorex.tryfits.common.http.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;

/**
 * 内存中的cookie，同名同域同路径的后来者覆盖前者
 */
public class MemoryCookieCache implements Iterable<Cookie> {

    private final List<Cookie> cookies = new ArrayList<>();

    public synchronized void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                // This runs for each incoming cookie before it is added, so duplicates within one
                // batch also end with only the last one kept.
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            cookies.add(cookie);
        }
    }

    public synchronized void clear() {
        cookies.clear();
    }

    @Override
    public synchronized Iterator<Cookie> iterator() {
        // Because this returns a copy, PersistentCookieJar can call remove while it iterates
        // without a ConcurrentModificationException.
        return new ArrayList<>(cookies).iterator();
    }

    public synchronized void remove(Cookie cookie) {
        cookies.remove(cookie);
    }
}
