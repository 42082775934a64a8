/*
 * A process-wide singleton that tracks added activities through weak references, so adding one
 * does not keep it alive. popAll finishes every live activity that is not already finishing, then
 * empties the list.
 */
package com.pelrorex.tryfits.common.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 加入任务栈的页面，popAll 一次关闭
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public int size() {
        return activities.size();
    }

    public void popAll() {
        // Iterates over a copy, so changes to the list during finish do not break the loop.
        for (WeakReference<Activity> ref : new ArrayList<>(activities)) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
