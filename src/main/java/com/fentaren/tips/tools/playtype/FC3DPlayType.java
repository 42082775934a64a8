/*
 * Lists six direct and group betting modes with Chinese display labels, each constant keeping its
 * ordinal as position. getNames returns the labels in declaration order, so a list index i maps
 * back through getTypeByPosition(i). Lookups that match nothing return zhixuan.
 */
package com.fentaren.tips.tools.playtype;

import android.text.TextUtils;

public enum FC3DPlayType {

    zhixuan("直选"),
    zhixuanhezhi("直选和值"),
    zu3danshi("组三单式"),
    zu3fushi("组三复式"),
    zu6danshi("组六单式"),
    zu6fushi("组六复式");

    FC3DPlayType(String name) {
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
        FC3DPlayType[] fc3DPlayTypes = values();
        String[] names = new String[fc3DPlayTypes.length];
        int i = 0;
        for (FC3DPlayType type : fc3DPlayTypes) {
            names[i++] = type.getName();
        }
        return names;
    }

    /**
     * Keys are constant identifiers like "zu3fushi", checked with name(); null, empty or unknown
     * text gives zhixuan.
     */
    public static FC3DPlayType getTypeByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return zhixuan;
        }
        FC3DPlayType[] types = values();
        for (FC3DPlayType type : types) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return zhixuan;
    }

    /**
     * Position 5 gives zu6fushi; negative or larger values fall through to zhixuan.
     */
    public static FC3DPlayType getTypeByPosition(int position) {
        FC3DPlayType[] types = values();
        for (FC3DPlayType type : types) {
            if (type.ordinal() == position) {
                return type;
            }
        }
        return zhixuan;
    }
}
