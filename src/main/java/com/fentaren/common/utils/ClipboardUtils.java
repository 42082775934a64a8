/*
 * Puts non-empty text on the system clipboard as a plain-text clip with no label, returning false
 * when the service is missing or the text is null or empty.
 */
package com.fentaren.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipboardUtils {

    private ClipboardUtils() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    /**
     * @return 是否已复制 (空文本不复制)
     */
    public static boolean copyText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || TextUtils.isEmpty(text)) {
            return false;
        }
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
        return true;
    }
}
