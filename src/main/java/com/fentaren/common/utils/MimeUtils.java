/*
 * Finds a named cache subdirectory and guesses a MIME type from a path's extension.
 */
package com.fentaren.common.utils;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 文件类型与缓存目录
 */
public class MimeUtils {

    private MimeUtils() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    /**
     * 缓存目录下的子目录(优先外部存储), 不存在时创建
     */
    public static File getDiskCacheDir(Context context, String name) {
        // getExternalCacheDir is null when external storage is not available, so the internal
        // cache is used instead; mkdirs leaves an existing directory as it is.
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, name);
        dir.mkdirs();
        return dir;
    }

    public static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        // The extension is lowercased before lookup, and a path with no known type falls back to
        // application/octet-stream.
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "application/octet-stream" : type;
    }
}
