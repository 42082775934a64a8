/*
 * Translates Chinese tab names into category codes through two fixed lookup tables. One table
 * covers the main categories and the other covers the follow subcategories.
 */
package com.fentaren.tips.user.utils;

import java.util.HashMap;

public class SportsCategoryMap {
    public static final String CATEGORY_FOLLOW = "zjgz";
    public static final String CATEGORY_FOOTBALL = "zjzq";
    public static final String CATEGORY_BASKETBALL = "zjlq";
    public static final String CATEGORY_NUMBER = "zjxh";
    public static final String CATEGORY_FOLLOW_SPORTS = "zjgzty";
    public static final String CATEGORY_FOLLOW_NUMBER = "zjgzxh";
    /**
     * The anonymous subclass's initializer fills the table once, when the class loads.
     */
    private static final HashMap<String, String> CATEGORY_BY_NAME = new HashMap<String, String>() {
        {
            put("关注", CATEGORY_FOLLOW);
            put("足球", CATEGORY_FOOTBALL);
            put("篮球", CATEGORY_BASKETBALL);
            put("选号", CATEGORY_NUMBER);
        }
    };

    /**
     * The name 选号 appears in both tables but gives a different code in each, so the caller must
     * choose the right lookup.
     */
    private static final HashMap<String, String> FOLLOW_CATEGORY_BY_NAME = new HashMap<String, String>() {
        {
            put("体育", CATEGORY_FOLLOW_SPORTS);
            put("选号", CATEGORY_FOLLOW_NUMBER);
        }
    };

    /**
     * A name missing from the table returns null, so callers must handle an unknown tab.
     */
    public static String getCategoryByName(String categoryName) {
        return CATEGORY_BY_NAME.get(categoryName);
    }

    public static String getFollowCategoryByName(String categoryName) {
        return FOLLOW_CATEGORY_BY_NAME.get(categoryName);
    }
}
