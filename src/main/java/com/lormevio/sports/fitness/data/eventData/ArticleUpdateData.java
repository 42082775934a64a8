/*
 * Event payload carrying one int change type, set once in the constructor with no setter.
 */
package com.lormevio.sports.fitness.data.eventData;

/**
 * 文章有变化(如被删除)时发出，type 为变化类型
 */
public class ArticleUpdateData {
    private final int type;

    public ArticleUpdateData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
