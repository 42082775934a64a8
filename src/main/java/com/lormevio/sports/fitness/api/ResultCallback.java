/*
 * Single-method callback; followStatus is an Integer, so it may be null.
 */
package com.lormevio.sports.fitness.api;

/**
 * 列表中关注按钮的点击：code、用户id、当前关注状态
 */
public interface ResultCallback {
    void onResult(int code, String userId, Integer followStatus);
}
