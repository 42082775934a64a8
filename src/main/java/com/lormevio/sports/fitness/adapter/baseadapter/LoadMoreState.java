/*
 * Six constants with no fields or methods, compared by identity.
 */
package com.lormevio.sports.fitness.adapter.baseadapter;

/**
 * 列表底部“加载更多”的状态
 */
public enum LoadMoreState {
    Loading, NoMore, NotShowNoMore, NoMoreShowLoading, NetError, ServiceError
}
