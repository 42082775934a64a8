/*
 * Stand-in for FlycoTabLayout 2.1's com.flyco.tablayout.listener.OnTabSelectListener: told when the user taps a
 * tab (onTabSelect) or taps the tab already selected (onTabReselect).
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
