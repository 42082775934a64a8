/*
 * Stand-in for SmartRefreshLayout 1.1's com.scwang.smartrefresh.layout.listener.OnRefreshListener.
 * Its one method, onRefresh(RefreshLayout), is declared by the tree's own copy of this listener,
 * com.scwang.smartrefresh.layout.c.c, which this real-named type joins.
 */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshListener extends com.scwang.smartrefresh.layout.c.c {
}
