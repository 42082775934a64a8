/*
 * Holds string constants: the sentinel id "-1" and five key strings, each with a distinct value so
 * none can collide with another.
 */
package com.fentaren.tips.event.utils;

public class EventKeys {
    //无效id
    public static final String NO_ID = "-1";
    public static final String KIND_KEY = "event_kind";
    public static final String TYPE_KEY = "event_type";
    public static final String GAME_TYPE_KEY = "event_game_type";
    public static final String SELECT_LIST_KEY = "event_select_list";
    public static final String LEAGUES_SELECT_KEY = "key_leagues_select";
}
