/*
 * Five plain constants with no fields or behaviour of their own.
 */
package com.lormevio.sports.fitness.adapter.baseadapter;

/**
 * 列表无数据时整页的状态
 */
public enum CommonViewState {
    Loading, Normal, Empty, NetError, ServiceError
}
