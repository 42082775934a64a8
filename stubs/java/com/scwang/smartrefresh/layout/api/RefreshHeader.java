/*
 * Stand-in for SmartRefreshLayout 1.1's com.scwang.smartrefresh.layout.api.RefreshHeader: the header a refresh
 * layout pulls down, as the listeners' callbacks name it (the project calls none of its members).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
