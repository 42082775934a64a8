/*
 * Event payload carrying one int change type, set once in the constructor with no setter.
 */
package com.lormevio.sports.fitness.data.eventData;

/**
 * 回答有变化(如被删除)时发出，type 为变化类型
 */
public class AnswerUpdateData {
    private final int type;

    public AnswerUpdateData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
