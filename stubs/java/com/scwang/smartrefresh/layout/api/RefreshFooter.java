/*
 * Stand-in for SmartRefreshLayout 1.1's com.scwang.smartrefresh.layout.api.RefreshFooter: the footer a refresh
 * layout pulls up, as the listeners' callbacks name it (the project calls none of its members).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
