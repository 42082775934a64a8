/*
 * Implements OnMultiPurposeListener with an empty body for every method. A subclass overrides only
 * the callbacks it cares about and needs no super call, since the base versions do nothing.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 简单的监听器
 */
public class SimpleMultiPurposeListener implements OnMultiPurposeListener {
    /**
     * Footer drag, release and finish events are ignored; none of the percent, offset or height
     * arguments is read.
     */
    @Override
    public void onFooterPulling(RefreshFooter component, float percent, int offset, int height, int maxDragHeight) {}

    @Override
    public void onFooterReleased(RefreshFooter component, int height, int maxDragHeight) {}

    @Override
    public void onFooterFinish(RefreshFooter component, boolean success) {}

    /**
     * These overloads match the ones above but take a RefreshHeader instead of a RefreshFooter.
     */
    @Override
    public void onHeaderPulling(RefreshHeader component, float percent, int offset, int height, int maxDragHeight) {}

    @Override
    public void onHeaderReleased(RefreshHeader component, int height, int maxDragHeight) {}

    /**
     * The success flag is ignored too, so nothing here reacts to a finished header.
     */
    @Override
    public void onHeaderFinish(RefreshHeader component, boolean success) {}

    /**
     * The releasing and start-animator callbacks are no-ops as well, for footer and header alike.
     */
    @Override
    public void onFooterReleasing(RefreshFooter component, float percent, int offset, int height, int maxDragHeight) {}

    @Override
    public void onFooterStartAnimator(RefreshFooter component, int height, int maxDragHeight) {}

    @Override
    public void onHeaderReleasing(RefreshHeader component, float percent, int offset, int height, int maxDragHeight) {}

    @Override
    public void onHeaderStartAnimator(RefreshHeader component, int height, int maxDragHeight) {}

    /**
     * The listener callbacks are empty too, so one instance can be passed wherever a refresh, load-more or state listener is expected.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {}

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {}

    /**
     * Both states are discarded, so a subclass that tracks transitions must override this method
     * itself.
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {}
}
