/*
 * Pair of moment id and list position, set once in the constructor and exposed only through
 * getters.
 */
package com.lormevio.sports.fitness.data.response;

/**
 * 点赞结果：动态id与列表位置
 */
public class LikeInfo {
    private String id;
    private int position;

    public String getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public LikeInfo(String id, int position) {
        this.id = id;
        this.position = position;
    }
}
