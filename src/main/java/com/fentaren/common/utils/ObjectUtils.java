/*
 * Null-tolerant helpers for equality, string conversion and ordering, plus element-by-element
 * copies between primitive and boxed long and int arrays. The class cannot be instantiated because
 * its constructor throws.
 */
package com.fentaren.common.utils;

/**
 * 处理对象的 Utils 方法
 */
public class ObjectUtils {

    private ObjectUtils() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    public static boolean isEqualSafe(Object s1, Object s2) {
        // The identity check covers two nulls and the same instance; when s1 is null and s2 is
        // not, the result is false without calling equals.
        return s1 == s2 || (s1 != null && s1.equals(s2));
    }

    public static String toStringSafe(Object s) {
        if (s == null) {
            return "";
        }
        if (s instanceof String) {
            return (String) s;
        }

        return s.toString();
    }

    public static Long[] boxLongs(long[] longs) {
        Long[] res = new Long[longs.length];
        for (int i = 0; i < longs.length; i++) {
            res[i] = longs[i];
        }
        return res;
    }

    /**
     * Unboxing a null element throws NullPointerException, here and in unboxInts, and a null array
     * throws before any copying.
     */
    public static long[] unboxLongs(Long[] longs) {
        long[] res = new long[longs.length];
        for (int i = 0; i < longs.length; i++) {
            res[i] = longs[i];
        }
        return res;
    }

    public static Integer[] boxInts(int[] ints) {
        Integer[] res = new Integer[ints.length];
        for (int i = 0; i < ints.length; i++) {
            res[i] = ints[i];
        }
        return res;
    }

    public static int[] unboxInts(Integer[] ints) {
        int[] res = new int[ints.length];
        for (int i = 0; i < ints.length; i++) {
            res[i] = ints[i];
        }
        return res;
    }

    /**
     * 比较两个 nullable 的对象
     * 一个 null 值小于一个非 null 值, 两个 null 值相等
     * 如果两个都是 null 之外的值, 返回 <code>s1.compareTo(s2)</code>
     */
    public static <V> int compareNullable(V v1, V v2) {
        // Example: (null, 5) gives -1 and (5, null) gives 1; two non-null values go to
        // Comparable.compareTo, which throws ClassCastException if v1 does not implement
        // Comparable.
        if (v1 == null) {
            return v2 == null ? 0 : -1;
        }
        if (v2 == null) {
            return 1;
        }

        // V 未声明为 Comparable, 此处强转
        //noinspection unchecked,rawtypes
        return ((Comparable) v1).compareTo(v2);
    }

}
