/*
 * Keeps one shared instance holding string lists by type name plus an int kind that starts at 1;
 * callers reach it through getInstance.
 */
package com.fentaren.tips.event.utils;

import android.support.v4.util.ArrayMap;

import java.util.ArrayList;

public class EventListCache {
    private static EventListCache instance;
    private ArrayMap<String, ArrayList<String>> lists;
    private int kind;

    private EventListCache() {
        this.lists = new ArrayMap<>();
        this.kind = 1;
    }

    public static synchronized EventListCache getInstance() {
        if (instance == null) {
            synchronized (EventListCache.class) {
                if (instance == null) {
                    instance = new EventListCache();
                }
            }
        }
        return instance;
    }

    public ArrayList<String> getList(String type) {
        // Returns null for a type never stored; the stored list object itself is returned, so
        // changes made to it show up in later calls.
        return lists.containsKey(type) ? lists.get(type) : null;
    }

    public void putList(String type, ArrayList<String> list) {
        lists.put(type, list);
    }

    /**
     * Empties the lists only; kind keeps its current value.
     */
    public void clear() {
        lists.clear();
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}
