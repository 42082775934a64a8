/*
 * Supplies two SlidingTabLayout instances, one for the top and one for the bottom.
 */
package com.fentaren.tips.event.utils;

import com.flyco.tablayout.SlidingTabLayout;

public interface TabLayoutProvider {

    SlidingTabLayout getTopTabLayout();

    SlidingTabLayout getBottomTabLayout();

}
