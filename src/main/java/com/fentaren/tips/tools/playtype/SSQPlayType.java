/*
 * Maps three betting modes, including the rotation matrix, to display labels and finds a mode by
 * list index or identifier. Position is copied from the ordinal, so getNames output lines up with
 * getTypeByPosition. Misses fall back to common.
 */
package com.fentaren.tips.tools.playtype;

import android.text.TextUtils;

public enum SSQPlayType {

    common("普通投注"),
    dantuo("胆拖投注"),
    spinmatrix("旋转矩阵");


    SSQPlayType(String name) {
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
        SSQPlayType[] ssqPlayTypes = values();
        String[] names = new String[ssqPlayTypes.length];
        int i = 0;
        for (SSQPlayType type : ssqPlayTypes) {
            names[i++] = type.getName();
        }
        return names;
    }

    /**
     * Matches identifiers via name(), so "spinmatrix" resolves but its label does not; null, empty
     * or unmatched text returns common.
     */
    public static SSQPlayType getTypeByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return common;
        }
        SSQPlayType[] types = values();
        for (SSQPlayType type : types) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return common;
    }

    /**
     * Position 2 yields spinmatrix; any index outside 0 to 2 returns common.
     */
    public static SSQPlayType getTypeByPosition(int position) {
        SSQPlayType[] types = values();
        for (SSQPlayType type : types) {
            if (type.ordinal() == position) {
                return type;
            }
        }
        return common;
    }
}
