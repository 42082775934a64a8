/*
 * One page of match groups, with links to the previous and next pages.
 */
package com.fentaren.common.entity;

import java.util.List;

/**
 * 按日期分组的比赛分页; preLink/nextLink 是前后一页的路径, 没有时为空
 */
public class MatchPage extends PageRecord<List<MatchGroup>> {

    private String preLink;
    private String nextLink;

    public String getPreLink() {
        return preLink;
    }

    public String getNextLink() {
        return nextLink;
    }

    /**
     * True for both a null and an empty list, so callers need not null-check getDatas() first.
     */
    public boolean isEmpty() {
        return getDatas() == null || getDatas().isEmpty();
    }
}
