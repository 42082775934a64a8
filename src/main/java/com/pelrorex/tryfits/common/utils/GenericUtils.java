/*
 * Walks up the class chain of an object to a superclass declared with type arguments and builds
 * the argument at the given index through its no-argument constructor.
 */
package com.pelrorex.tryfits.common.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 由类声明的泛型参数创建实例（页面的 ViewModel）
 */
public class GenericUtils {

    /**
     * 创建 object 所属类（或其最近的带泛型参数的父类）第 index 个泛型参数的实例；无法创建时返回 null
     */
    public static Object newInstance(Object object, int index) {
        Class<?> clazz = object.getClass();
        while (clazz != null && clazz != Object.class) {
            Type type = clazz.getGenericSuperclass();
            // A parameterized superclass whose argument at index is not a plain Class, such as a
            // type variable or a generic type, is skipped and the walk goes on upward. An index
            // past the argument count throws here, outside the try.
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[index];
                if (arg instanceof Class) {
                    try {
                        // Construction failures are logged under the tag GenericUtils and give
                        // null.
                        return ((Class<?>) arg).newInstance();
                    } catch (Exception e) {
                        LogUtils.e("GenericUtils", e);
                        return null;
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }
}
