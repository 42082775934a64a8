/*
 * Stand-in for SmartRefreshLayout 1.1's com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener:
 * one listener for both pull-down refresh and pull-up load-more.
 */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
