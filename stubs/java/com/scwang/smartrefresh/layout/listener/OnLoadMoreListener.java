/*
 * Stand-in for SmartRefreshLayout 1.1's com.scwang.smartrefresh.layout.listener.OnLoadMoreListener.
 * Its one method, onLoadMore(RefreshLayout), is declared by the tree's own copy of this listener,
 * com.scwang.smartrefresh.layout.c.a, which this real-named type joins.
 */
package com.scwang.smartrefresh.layout.listener;

public interface OnLoadMoreListener extends com.scwang.smartrefresh.layout.c.a {
}
