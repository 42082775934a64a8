/*
 * Mutable bean for one item; createTime is a long so millisecond times fit, and it reads 0 when
 * never set.
 */
package com.fentaren.tips.event.entity;

/**
 * 赛前情报的一条：内容与发布时间（毫秒）。
 */
public class IntelligenceInfo {

    private String content;
    private long createTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
