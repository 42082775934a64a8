/*
 * Stand-in for SmartRefreshLayout 1.1's com.scwang.smartrefresh.layout.constant.RefreshState: the states the
 * stand-in layout goes through (also named by the tree's OnStateChangedListener).
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    Refreshing,
    Loading;

    public boolean isOpening() {
        return this == Refreshing || this == Loading;
    }
}
