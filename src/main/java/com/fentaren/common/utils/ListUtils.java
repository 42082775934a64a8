/*
 * Null-tolerant static helpers for lists. A null list counts as empty, and elements are compared
 * with ObjectUtils.isEqualSafe or with the list's own contains. The add and remove helpers change
 * the list passed in and return what they added or removed.
 */
package com.fentaren.common.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {


    public static final String SEPARATOR = ",";

    private ListUtils() {
        throw new UnsupportedOperationException(
                "Instantiation operation is not supported.");
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> asList(Object object) {
        // Non-List input gives null. The cast is unchecked, so a wrong element type fails only
        // when an element is read.
        if (object == null || !(object instanceof List)) {
            return null;
        }

        return (List<T>) object;
    }

    public static <V> int sizeOf(List<V> list) {
        return list == null ? 0 : list.size();
    }

    public static <V> boolean isEmpty(List<V> list) {
        return list == null || list.size() == 0;
    }

    /**
     * Equal only if both are null, or both have the same size and pairwise-equal elements in
     * order, so [a, b] and [b, a] differ.
     */
    public static <V> boolean isSameContent(List<V> lhs, List<V> rhs) {
        if (lhs == null) {
            return rhs == null;
        } else if (rhs == null) {
            return false;
        }

        if (lhs.size() != rhs.size()) {
            return false;
        }

        for (int i = 0; i < lhs.size(); ++i) {
            if (!ObjectUtils.isEqualSafe(lhs.get(i), rhs.get(i))) {
                return false;
            }
        }

        return true;
    }

    public static String joinWithComma(List<String> list) {
        return joinStrings(list, SEPARATOR);
    }

    public static String joinChars(List<String> list, char c) {
        return joinStrings(list, new String(new char[]{c}));
    }

    public static String joinStrings(List<String> list, String separator) {
        // A null list joins to "".
        return list == null ? "" : TextUtils.join(separator, list);
    }

    public static <V> boolean addIfAbsent(List<V> list, V element) {
        return list != null && !list.contains(element) && list.add(element);
    }

    public static <V> int addAllAbsent(List<V> dst, List<V> src) {
        if (dst == null || isEmpty(src)) {
            return 0;
        }

        int size = dst.size();

        // Each added element is seen by later contains checks, so src [x, x] adds x once and
        // returns 1.
        for (V e : src) {
            if (!dst.contains(e)) {
                dst.add(e);
            }
        }

        return dst.size() - size;
    }

    public static <V> int removeDuplicates(List<V> list) {
        if (isEmpty(list)) {
            return 0;
        }

        int size = list.size();

        // Keeps the first of each group of equal elements. j steps back after a removal because
        // later items shift down. Example: [a, b, a, a] loses index 2 twice and returns 2.
        for (int i = 0, j; i < list.size(); i++) {
            for (j = i + 1; j < list.size(); j++) {
                if (ObjectUtils.isEqualSafe(list.get(i), list.get(j))) {
                    list.remove(j);
                    j = j - 1;
                }
            }
        }

        return size - list.size();
    }

    public static <V> boolean addNonNull(List<V> list, V element) {
        if (list == null || element == null) {
            return false;
        }

        return list.add(element);
    }

    public static <V> List<V> reversed(List<V> list) {
        if (isEmpty(list)) {
            // Null or empty input comes back as the same object, and any other input gets a new
            // reversed list.
            return list;
        }

        List<V> result = new ArrayList<>(list.size());

        for (int i = list.size() - 1; i >= 0; --i) {
            result.add(list.get(i));
        }

        return result;
    }
}
