/*
 * onReload defaults to calling onLoadMore, and onNoMoreShowLoading does nothing unless overridden.
 */
package com.lormevio.sports.fitness.adapter.baseadapter;

/**
 * 加载更多：滑到底部、点击重试、没有更多时的额外加载
 */
public abstract class LoadMoreListener {

    public abstract void onLoadMore();

    public void onReload() {
        onLoadMore();
    }

    public void onNoMoreShowLoading() {
    }
}
