/*
 * Stand-in for SmartRefreshLayout 1.1's com.scwang.smartrefresh.layout.listener.CoordinatorLayoutListener: told
 * whether refresh and load-more may start while a CoordinatorLayout's app bar moves (DesignUtil).
 */
package com.scwang.smartrefresh.layout.listener;

public interface CoordinatorLayoutListener {

    void onCoordinatorUpdate(boolean enableRefresh, boolean enableLoadMore);
}
