/*
 * Maps the two betting modes of this lottery to Chinese display labels and finds a mode by list
 * index or identifier. Each constant stores its ordinal as position, so getNames, getPosition and
 * getTypeByPosition share one index order. Any lookup that matches nothing returns common.
 */
package com.fentaren.tips.tools.playtype;

import android.text.TextUtils;

/**
 * 大乐透
 */
public enum DLTPlayType {


    common("普通投注"),
    dantuo("胆拖投注");


    DLTPlayType(String name) {
        this.name = name;
        this.position = ordinal();
    }

    private int position;
    private String name;


    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }


    public static String[] getNames() {
        DLTPlayType[] dltPlayTypes = values();
        String[] names = new String[dltPlayTypes.length];
        int i = 0;
        for (DLTPlayType type : dltPlayTypes) {
            names[i++] = type.getName();
        }
        return names;
    }

    /**
     * Matches against name(), the constant identifier such as "dantuo", not the label field; null,
     * empty or unmatched input yields common.
     */
    public static DLTPlayType getTypeByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return common;
        }
        DLTPlayType[] types = values();
        for (DLTPlayType type : types) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return common;
    }

    public static DLTPlayType getTypeByPosition(int position) {
        DLTPlayType[] types = values();
        for (DLTPlayType type : types) {
            if (type.ordinal() == position) {
                return type;
            }
        }
        return common;
    }
}
