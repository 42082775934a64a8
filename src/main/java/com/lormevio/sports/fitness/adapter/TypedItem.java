/*
 * Pairs a value with an int type tag that callers can use to choose a view type. The one-argument
 * constructor tags the value with TYPE_ONE, not TYPE_DEFAULT.
 */
package com.lormevio.sports.fitness.adapter;

public class TypedItem<T>  {
    public static final int TYPE_NONE = -1;
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public T value;
    public int type = TYPE_ONE;

    public TypedItem(T value) {
        this.value = value;
    }

    public TypedItem(T value, int type) {
        this.value = value;
        this.type = type;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
