/*
 * Contract for one bottom-tab set: matching lists of titles, icons and fragments, a badge list and
 * a text color resource.
 */
package com.fentaren.tips.android.tabs;

import android.support.v4.app.Fragment;

import java.util.List;

public interface TabProvider {

    int TABS_COUNT = 5;

    List<String> getTabTitles();

    List<Integer> getTabIcons();

    List<Fragment> getTabFragments();

    List<Integer> getTabBadges();

    int getTabTextColor();
}
