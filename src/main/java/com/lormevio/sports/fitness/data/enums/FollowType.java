/*
 * Int codes for follow relations; friend's 3 equals follow 1 OR fan 2, so bit tests on getValue
 * work.
 */
package com.lormevio.sports.fitness.data.enums;

/**
 * 关注关系(位标记)：follow 我关注了对方，fan 对方关注了我，friend 互相关注，clean 无关系
 */
public enum FollowType {
    clean(0), follow(1), fan(2), friend(3);

    private final int value;

    FollowType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
