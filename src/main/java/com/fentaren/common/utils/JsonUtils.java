/*
 * Wraps one shared, thread-safe Gson instance to convert objects to and from JSON; parse errors
 * give a null result instead of an exception.
 */
package com.fentaren.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson 序列化, 无法解析时返回null
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJson(json, (Type) clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        // Builds the runtime type List<clazz> so elements are created as clazz and not as generic
        // maps.
        return fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
