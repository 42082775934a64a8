package com.fentaren.common.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * 对集合 java.util.Map 进行操作的 Utils
 */
public class MapUtils {

    /**
     * 在两个 map 间, 复制对应 key 的对应值
     *
     * @param target    复制的目标集合
     * @param targetKey 在目标集合中的目标条目 key
     * @param source    复制的源集合
     * @param sourceKey 在源集合的源条目 key
     */
    public static void copyMapValue(Map<String, String> target,
                                    String targetKey,
                                    Map<String, String> source,
                                    String sourceKey) {
        // When the key is missing or its value is null, the target is left untouched and any
        // existing entry stays.
        if (source.get(sourceKey) != null) {
            target.put(targetKey, source.get(sourceKey));
        }
    }

    /**
     * 向一个 [String, String] map 中加入一个值, 前提是值不为空
     *
     * @param target 目标集合
     * @param key    要加入的元素的 key
     * @param value  要加入的元素的值
     */
    public static void putNonEmpty(Map<String, String> target, String key, String value) {
        // A null or empty value is skipped, and it does not clear an existing entry for the key.
        if (!TextUtils.isEmpty(value)) {
            target.put(key, value);
        }
    }

}
