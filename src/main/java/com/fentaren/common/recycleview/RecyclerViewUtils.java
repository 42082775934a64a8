package com.fentaren.common.recycleview;

import android.support.v7.widget.RecyclerView;

import java.lang.reflect.Field;

/**
 * RecyclerView settings the support library keeps private.
 */
public class RecyclerViewUtils {

    private RecyclerViewUtils() {
    }

    /**
     * Caps the fling speed (pixels per second); the field is private, so it is set by reflection
     * and left as it is when that fails.
     */
    public static void setMaxFlingVelocity(RecyclerView recyclerView, int velocity) {
        try {
            Field field = RecyclerView.class.getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.setInt(recyclerView, velocity);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // keeps the system maximum
        }
    }
}
