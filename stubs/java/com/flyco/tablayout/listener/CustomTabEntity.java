/*
 * Stand-in for FlycoTabLayout 2.1's com.flyco.tablayout.listener.CustomTabEntity: one tab of a CommonTabLayout,
 * shown by its title.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();
}
