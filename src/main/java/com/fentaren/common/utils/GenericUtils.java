/*
 * Creates an instance of a type argument that a subclass fixed when extending a generic class,
 * using that type's no-argument constructor.
 */
package com.fentaren.common.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericUtils {

    private GenericUtils() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    /**
     * 用无参构造创建对象所属类(或其父类)声明的第 index 个泛型参数的实例; 没有或无法创建时返回null
     */
    @SuppressWarnings("unchecked")
    public static <T> T getTypeArgument(Object object, int index) {
        // Walks from the object's class upward and uses the first generic superclass found; for
        // class A extends Base<Foo, Bar>, index 1 gives new Bar(). For an argument like
        // List<String> its raw type is used, and a type variable sends the search on to the next
        // superclass.
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[index];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (arg instanceof Class) {
                    try {
                        return ((Class<T>) arg).newInstance();
                    } catch (InstantiationException | IllegalAccessException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
