/*
 * Shared constants: a page size of 100 items and two string keys for league data.
 */
package com.fentaren.tips.data.utils;

public class DataConstants {
    //每页条目数
    public static final int PAGE_SIZE = 100;

    //联赛列表key
    public static final String LEAGUES_LIST_KEY = "leagues_list";
    //全部联赛key
    public static final String LEAGUES_ALL_KEY = "leagues_all";
}
