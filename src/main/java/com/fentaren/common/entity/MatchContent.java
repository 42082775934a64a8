/*
 * Holds a current count and a maximum count of hit matches, read-only.
 */
package com.fentaren.common.entity;

/**
 * 命中场次
 */
public class MatchContent {

    private int currentNum;
    private int maxNum;

    public int getCurrentNum() {
        return currentNum;
    }

    public int getMaxNum() {
        return maxNum;
    }
}
