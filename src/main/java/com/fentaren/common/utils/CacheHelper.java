/*
 * Process-wide singleton that stores each key as a file under the app cache directory. The first
 * line holds an absolute expiry time in milliseconds and the value follows it. put writes,
 * getAsString reads and deletes entries that have expired or have no first line, and remove
 * deletes. All three are synchronized on the instance, so they never run at the same time.
 */
package com.fentaren.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 文件缓存: 每个key一个文件, 可带有效期(秒). 过期或不存在时读到null
 */
public class CacheHelper {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Double-checked locking on this volatile field creates the instance once; later calls ignore
     * their context.
     */
    private static volatile CacheHelper instance;

    private final File dir;

    private CacheHelper(Context context) {
        dir = new File(context.getApplicationContext().getCacheDir(), "CacheHelper");
    }

    public static CacheHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheHelper.class) {
                if (instance == null) {
                    instance = new CacheHelper(context);
                }
            }
        }
        return instance;
    }

    private File file(String key) {
        // Files are named by the key's hashCode, so keys with equal hash codes map to the same
        // file.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        put(key, value, -1);
    }

    /**
     * @param saveSeconds 有效期, 小于0时不过期
     */
    public synchronized void put(String key, String value, int saveSeconds) {
        // A null value deletes the entry instead of storing it.
        if (value == null) {
            remove(key);
            return;
        }
        // With saveSeconds 60 at time T the stored expiry is T + 60000; 1000L keeps the product in
        // long arithmetic. A negative value never expires, and 0 expires once the clock passes T.
        long expire = saveSeconds < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + saveSeconds * 1000L;
        // The folder is created on each write because the system may clear the cache directory.
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write((expire + "\n" + value).getBytes(UTF_8));
        } catch (IOException e) {
            // A failed write deletes the partial file so a later read does not find a truncated
            // entry.
            file(key).delete();
        }
    }

    public synchronized String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            // Reads in a loop because a single read may return fewer bytes than asked.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return null;
        }
        String content = new String(data, UTF_8);
        int line = content.indexOf('\n');
        // A file with no newline, or with an expiry time already passed, is deleted and reads as
        // null.
        if (line < 0 || System.currentTimeMillis() > Long.parseLong(content.substring(0, line))) {
            file.delete();
            return null;
        }
        return content.substring(line + 1);
    }

    public synchronized void remove(String key) {
        file(key).delete();
    }
}
