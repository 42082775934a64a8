/*
 * Two list indices fixed at construction with no setters; for example (2, 0) names the first item
 * inside outer row 2.
 */
package com.lormevio.sports.fitness.data.response;

/**
 * 推荐用户关注结果：外层与内层列表位置
 */
public class UserFollowInfo {
    private int position;
    private int childPos;

    public int getPosition() {
        return position;
    }

    public int getChildPos() {
        return childPos;
    }

    public UserFollowInfo(int position, int childPos) {
        this.position = position;
        this.childPos = childPos;
    }
}
