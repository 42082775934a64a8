package com.scwang.smartrefresh.layout.c;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 简单的监听器
 */
public class f implements b {
    /**
     * Every method here has an empty body, so a subclass overrides only the callbacks it needs and
     * the rest do nothing.
     */
    @Override
    public void a(com.scwang.smartrefresh.layout.a.d component, float percent, int offset, int height, int maxDragHeight) {}

    @Override
    public void a(com.scwang.smartrefresh.layout.a.d component, int height, int maxDragHeight) {}

    @Override
    public void a(com.scwang.smartrefresh.layout.a.d component, boolean success) {}

    /**
     * These overloads match the ones above but take an e component instead of a d component.
     */
    @Override
    public void a(com.scwang.smartrefresh.layout.a.e component, float percent, int offset, int height, int maxDragHeight) {}

    @Override
    public void a(com.scwang.smartrefresh.layout.a.e component, int height, int maxDragHeight) {}

    @Override
    public void a(com.scwang.smartrefresh.layout.a.e component, boolean success) {}

    @Override
    public void b(com.scwang.smartrefresh.layout.a.d component, float percent, int offset, int height, int maxDragHeight) {}

    @Override
    public void b(com.scwang.smartrefresh.layout.a.d component, int height, int maxDragHeight) {}

    @Override
    public void b(com.scwang.smartrefresh.layout.a.e component, float percent, int offset, int height, int maxDragHeight) {}

    @Override
    public void b(com.scwang.smartrefresh.layout.a.e component, int height, int maxDragHeight) {}

    /**
     * The listener callbacks are empty too, so one instance can be passed wherever b is expected.
     */
    @Override
    public void onLoadMore(@NonNull h refreshlayout) {}

    @Override
    public void onRefresh(@NonNull h refreshlayout) {}

    @Override
    public void onStateChanged(@NonNull h refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {}
}
